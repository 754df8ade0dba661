package app.cards;

import app.rating.CompletionListener;

/**
 * A completion listener that does nothing, for callers that need one.
 */
public final class NoOpListener implements CompletionListener
{
	/** Upon completion. */
	@Override
	public void onComplete()
	{

	}
}
