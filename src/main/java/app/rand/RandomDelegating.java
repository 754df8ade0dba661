package app.rand;

import kotlin.random.Random;

public abstract class RandomDelegating extends Random {
	@Override
	public final int nextInt() {
		// The delegate is fetched again on every call, so subclasses may return a different
		// instance each time.
		return getDelegate().nextInt();
	}

	@Override
	public final int nextBits(int bitCount) {
		// The upper bitCount bits of the delegate's next int; 0 bits give 0.
		return getDelegate().nextInt() >>> (32 - bitCount) & -bitCount >> 31;
	}

	public abstract java.util.Random getDelegate();
}
