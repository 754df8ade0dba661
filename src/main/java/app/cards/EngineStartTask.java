package app.cards;

import app.game.CardAnimation;
import se.braravo.android.cards.CardGameEngine;

public final class EngineStartTask implements Runnable {
	public final CardGameEngine engine;

	public EngineStartTask(CardGameEngine engine) {
		this.engine = engine;
	}

	@Override
	public void run() {
		// The whole start sequence runs under engine.stateLock; the piles are built and laid out
		// only after the view size, the card images and the background are known.
		synchronized (engine.stateLock) {
			engine.updateSpacing();
			engine.updateDisplayMatrix();
			CardGameEngine.loadCardImages(engine);
			engine.onStateRestored(engine.dealer);
			// An engine that was already started keeps its game and is only refreshed. Otherwise
			// its animations are started; the game itself was made or restored before.
			boolean started = engine.enabled;
			engine.enabled = true;
			engine.needsRestore = true;
			engine.resetState();
			if (started) {
				engine.destroy();
			} else {
				for (CardAnimation listener : engine.listeners) {
					listener.onGameViewCreated();
				}
			}
		}
	}
}
