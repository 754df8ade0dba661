/*
 * Callbacks for progress and for a card moved, dropped or selected between piles.
 */
package app.cards;

import se.braravo.android.cards.Card;
import se.braravo.android.cards.CardPile;

public interface PileListener {
	void onProgress(int progress);

	void onCardMoved(Card card, CardPile src, CardPile dst);

	void onCardDropped(Card card, CardPile src, CardPile dst);

	void onCardSelected(Card card, CardPile pile);
}
