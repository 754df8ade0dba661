package app.rand;

import kotlin.random.Random;

public abstract class RandomDelegating extends Random {
	@Override
	public final int nextInt() {
		// The delegate is fetched again on every call, so subclasses may return a different
		// instance each time.
		return getDelegate().nextInt();
	}

	public abstract java.util.Random getDelegate();
}
