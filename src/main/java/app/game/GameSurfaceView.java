/*
 * Creates the GameRenderer for the engine and registers it as the holder callback, so surface
 * lifecycle events reach it. The surface uses the 16-bit RGB_565 format.
 */
package app.game;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/** Surface view the game is drawn on */
public final class GameSurfaceView extends SurfaceView {

    public GameRenderer renderer = null;

    public GameSurfaceView(Context context, GameEngine gameEngine) {
        super(context);
        SurfaceHolder holder = getHolder();
        holder.setFormat(PixelFormat.RGB_565);
        renderer = new GameRenderer(gameEngine);
        holder.addCallback(renderer);
    }

    public void setTouchListener(View.OnTouchListener touchListener) {
        // GameLoop's constructor calls this to receive the surface's touches.
        setOnTouchListener(touchListener);
    }
}
