/*
 * Callbacks that GUIState invokes when its splash animation or game-over delay ends.
 */
package se.braravo.android.gui;

public interface GUIEventListener {
	public void onGameOverDelayEnded();
	public void onSplashEnded();
}
