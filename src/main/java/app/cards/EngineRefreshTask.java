/*
 * Runnable that, holding engine.stateLock, calls onStateRestored with the engine's dealer and then
 * destroy, in that order.
 */
package app.cards;

import se.braravo.android.cards.CardGameEngine;

public final class EngineRefreshTask implements Runnable {
	public final CardGameEngine engine;

	public EngineRefreshTask(CardGameEngine engine) {
		this.engine = engine;
	}

	@Override
	public void run() {
		synchronized (engine.stateLock) {
			engine.onStateRestored(engine.dealer);
			engine.destroy();
		}
	}
}
