/*
 * Base for pile listeners that pass each of the four PileListener events to one delegate set
 * through setListener, dropping them while none is set. The forwarding methods are final, so
 * subclasses supply only reset.
 */
package app.cards;

import se.braravo.android.cards.Card;
import se.braravo.android.cards.CardPile;

public abstract class PileEventForwarder implements PileListener {

	/**
	 * Null until setListener is called; setting null again stops forwarding.
	 */
	private PileListener mListener = null;

	@Override
	final public void onProgress(int progress) {
		if (mListener != null) mListener.onProgress(progress);
	}

	@Override
	final public void onCardDropped(Card card, CardPile src, CardPile dst) {
		if (mListener != null) mListener.onCardDropped(card, src, dst);
	}

	@Override
	final public void onCardSelected(Card card, CardPile pile) {
		if (mListener != null) mListener.onCardSelected(card, pile);
	}

	@Override
	final public void onCardMoved(Card card, CardPile src, CardPile dst) {
		if (mListener != null) mListener.onCardMoved(card, src, dst);
	}

	public abstract void reset();

	public final void setListener(PileListener listener) {
		this.mListener = listener;
	}

}
