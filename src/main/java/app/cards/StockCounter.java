package app.cards;

// ----------------------------------------------------------------------------
/** Listener notified by a card mover. */
public interface StockCounter 
{
	/**
	 * Called by a card mover during its move.
	 */
	public void onMoveBegin();
	public void onMoveEnd();
}

// ----------------------------------------------------------------------------
