/*
 * Holds a card, its destination pile and a time value, all set together by the constructor.
 */
package app.cards;

public final class PendingMove
{
	public CardView card;
	public CardStack pile;
	public double time;
	
	public PendingMove(CardView card, CardStack pile, double time)
	{
		this.card = card;
		this.pile = pile;
		this.time = time;
	}
}

// ----------------------------------------------------------------------------
