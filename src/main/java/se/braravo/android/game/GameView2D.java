package se.braravo.android.game;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * Canvas-based view; frames are drawn synchronously on the caller's thread through Renderer2D.
 */
public class GameView2D extends SurfaceView implements GameView {

	private Renderer2D mRenderer = null;
	
	public GameView2D(final Context context, final GameViewer2D gameViewer) {
		super(context);
		
		// Tell the surface to send its change events directly to the
		// renderer instead of dealing with them through the higher-level
		// View framework.
		SurfaceHolder holder = getHolder();
		// RGB_565 fixes a 16-bit surface format with no alpha.
		holder.setFormat(PixelFormat.RGB_565);
		
		mRenderer = new Renderer2D(gameViewer);
		// The renderer tracks surface creation, size and destruction through this callback.
		holder.addCallback(mRenderer);
	}

	public void addHolderCallback(SurfaceHolder.Callback callback) {
		getHolder().addCallback(callback);
	}
	
	public void setTouchListener(View.OnTouchListener onTouchListener) {
		setOnTouchListener(onTouchListener);
	}
	
	public void redraw(final double fps) {
		mRenderer.redraw(fps);
	}
	
	@Override
	public void pauseRendering() {
		// Nothing needs to be done for this kind of thread.
	}

	@Override
	public void resumeRendering() {
		// Nothing needs to be done for this kind of thread.
	}

}
