/*
 * Interface that the executor drives: touch registration, one redraw per loop pass, and pausing or
 * resuming rendering.
 */
package se.braravo.android.game;

import android.view.View;

public interface GameView {
	
	public abstract void setTouchListener(View.OnTouchListener onTouchListener);
	
	public abstract void redraw(final double fps);
	
	public abstract void pauseRendering();
	
	public abstract void resumeRendering();
	
}
