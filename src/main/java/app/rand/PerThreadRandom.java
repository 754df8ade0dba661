/*
 * Random whose draws are delegated to the Random returned by storage.get() on every call.
 */
package app.rand;

import java.util.Random;

public final class PerThreadRandom extends RandomDelegating {
	public final ThreadStorage storage = new ThreadStorage();

	@Override
	public final Random getDelegate() {
		return storage.get();
	}
}
