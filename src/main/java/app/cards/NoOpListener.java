package app.cards;

import se.braravo.android.version.ChangeLogListener;

/**
 * A change log listener that does nothing, for callers that need one.
 */
public final class NoOpListener implements ChangeLogListener
{
	/** Upon closing the change log. */
	@Override
	public void onChangeLogClosed()
	{

	}
}
