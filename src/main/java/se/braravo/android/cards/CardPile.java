package se.braravo.android.cards;

import java.io.Serializable;
import java.util.Vector;

/**
 * A card pile is a placeholder for cards.
 */
public class CardPile implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The last element is the top of the pile for push, pop and peek.
	 */
	public Vector<Card> mCards = new Vector<>();
	/**
	 * Starts at -1; the meaning of other values is left to the game using the pile.
	 */
	private int mEmptyPileDropRestriction = -1;

    public CardPile() {
    }

    public CardPile(boolean flag) {
    }

	public final boolean contains(Card c) {
		return mCards.contains(c);
	}

	/** Return the Card at the specified index, or null if the index
	 *  is outside the valid range. The Card is not removed from this
	 *  pile, just returned as a reference (the Card object is not
	 *  copied either).
	 */
	public final Card getCard(int index) {
		if (index < 0 || index >= mCards.size()) {
			return null;
		}
		return mCards.get(index);
	}

	public final int getEmptyPileDropRestriction() {
		return mEmptyPileDropRestriction;
	}

	/** Returns the number of cards on this pile.
	 */
	public final int size() {
		return mCards.size();
	}
	
	public final synchronized boolean isEmpty() {
		return mCards.size() == 0;
	}
	
	public final synchronized Card pop() {
		if (mCards.size() > 0) {
			return mCards.remove(mCards.size() - 1);
		}
		return null;
	}
	
	public final synchronized void push(Card c) {
		// Null cards are ignored, so the pile never holds null entries through push.
		if (c != null) {
			mCards.add(c);
		}
	}
	
	/**
	 * Returns the top card without removing it, or null when the pile is empty.
	 */
	public final synchronized Card peek() {
		if (mCards.size() > 0) {
			return mCards.lastElement();
		}
		return null;
	}
	
	public final void  setEmptyPileDropRestriction(int emptyPileDropRestriction) {
		this.mEmptyPileDropRestriction = emptyPileDropRestriction;
	}
		
}
