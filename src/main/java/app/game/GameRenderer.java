/*
 * Tracks the drawing surface for GameLoop.render. The holder is kept only between surfaceCreated
 * and surfaceDestroyed, so render sees null while no surface exists. surfaceChanged records the
 * view size under the holder's lock, the same lock render takes. The paint is set up as white,
 * bold, monospace and left-aligned.
 */
package app.game;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.view.SurfaceHolder;

/** Holds the surface, canvas and view size used to draw the game */
public final class GameRenderer implements SurfaceHolder.Callback {
    public SurfaceHolder holder = null;

    public GameEngine engine;
    public Paint paint;
    public Point viewSize = new Point(1, 1);
    /**
     * This is the canvas last locked by GameLoop.render. It stays set until the next lock attempt.
     */
    public Canvas canvas = null;

    /**
     * Constructor
     */
    public GameRenderer(GameEngine engine) {
        this.engine = engine;
        this.paint = new Paint();
        this.paint.setColor(Color.WHITE);
        Typeface typeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD);
        this.paint.setTypeface(typeface);
        this.paint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        synchronized (holder) {
            // Sizes are clamped to at least 1. For example, 0 x 480 is stored as 1 x 480, so later
            // divisions by the size stay nonzero.
            width = (width < 1 ? 1 : width);
            height = (height < 1 ? 1 : height);
            viewSize.set(width, height);
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
    }

}
