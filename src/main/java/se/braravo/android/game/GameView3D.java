/*
 * OpenGL view whose Renderer3D draws only on request, so each executor redraw produces one frame
 * and the fps value is ignored. Pause and resume forward to GLSurfaceView's lifecycle calls.
 */
package se.braravo.android.game;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.View;

public class GameView3D extends GLSurfaceView implements GameView {

	private Renderer3D renderer = null;
	
	public GameView3D(Context context, GameViewer3D gameViewer) {
		super(context);
		
		renderer = new Renderer3D(gameViewer);
		
		setRenderer(renderer);
		// Without this mode, the GL thread would render continuously, independent of the
		// executor's loop.
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		
	}

	@Override
	public void setTouchListener(View.OnTouchListener onTouchListener) {
		setOnTouchListener(onTouchListener);
	}
	
	@Override
	public void redraw(final double fps) {
		requestRender();
	}
	
	@Override
	public void pauseRendering() {
		onPause();
	}

	@Override
	public void resumeRendering() {
		onResume();
	}

}
