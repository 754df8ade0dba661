package se.braravo.android.cards;

/** A card pile containing a full deck */
public class CardDeck extends CardPile {

	private static final long serialVersionUID = 1L;

	public CardDeck()
	{
		super(false);

		// Create the deck with all cards in the right order
		for (int i = 0; i < 52; ++i)
		{
			// Indexes 0 to 51 are pushed in order, so all spades come first and diamonds last.
			Card card = new Card(i);
			push(card);
		}
	}
}
