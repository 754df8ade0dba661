package app.cards;

import app.animation.CardAnimation;
import se.braravo.android.cards.CardGameEngine;

public final class EngineStartTask implements Runnable {
	public final CardGameEngine engine;

	public EngineStartTask(CardGameEngine engine) {
		this.engine = engine;
	}

	@Override
	public void run() {
		// The whole start sequence runs under engine.lock, and ready is set last, only after the
		// piles are laid out.
		synchronized (engine.lock) {
			engine.prepare();
			CardGameEngine.initialize(engine);
			engine.applyViewSize(engine.viewSize);
			engine.layoutPiles();
			// An engine that was already started keeps its game and is only refreshed. Otherwise a
			// new game is dealt and its animations are started.
			if (engine.started) {
				engine.updatePiles();
				engine.redraw();
			} else {
				// Not started yet: begin a new game and run its animations
				engine.newGame();
				engine.started = true;
				if (engine.started) {
					engine.updatePiles();
					for (CardAnimation anim : engine.animations) {
						anim.start();
					}
				}
			}
			engine.ready = true;
		}
	}
}
