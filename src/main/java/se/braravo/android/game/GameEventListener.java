/*
 * Callbacks that GameEngine sends to each registered listener, with victory taken from its score.
 */
package se.braravo.android.game;

public interface GameEventListener {

	public abstract void onGameViewCreated();
	
	public abstract void onGameViewChanged();
	
	public abstract void onGameStarted();
	
	public abstract void onGameStopped(final boolean victory);
	
	public abstract void onGameOver(final boolean victory);
	
}
