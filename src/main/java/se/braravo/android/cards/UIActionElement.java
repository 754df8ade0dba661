/*
 * Base for UI elements that start alive, advance through update each frame, can be asked to stop,
 * and are then flagged dead.
 */
package se.braravo.android.cards;

import android.graphics.RectF;

public abstract class UIActionElement extends UIElement {
	private boolean mAlive = true;
	
	public final boolean isAlive() {
		return mAlive;
	}
	
	public final void setDead() {
		mAlive = false;
	}
	
	public UIActionElement( RectF area ) {
		super( area );
	}
	
	public abstract void update( double timeSinceLastFrame );
	public abstract void onStopRequest();
}
