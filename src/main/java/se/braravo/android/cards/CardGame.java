package se.braravo.android.cards;

import se.braravo.android.game.Score;

/**
 * Abstract class for card games. Handle user input events and implement custom card transfer rules.
 * Should contain appropriate state/shared data such as current score-state.
 *
 */
abstract public class CardGame implements CardGameListener {
	/**
	 * Reference to an optional card game visualizer.
	 */
	private CardGameListener mListener = null;
	
	/**
	 * Sets a new visualizer for this card game.
	 * @param visualizer Card game visualizer, listens and visualizes important events. 
	 */
	public void setVisualizer(CardGameListener visualizer)
	{
		// Passing null turns the forwarding methods below into no-ops.
		mListener = visualizer;
	}
	
	/**
	 * Resets the game internal states.
	 */
	public abstract void reset();
	/**
	 * Decides whether card c may be picked up from pile cs under the game's own rules.
	 */
	public abstract boolean canPickUpCard(Card c, CardPile cs);
	public abstract Score getScore();

	// ----- BEGIN CARD GAME LISTENER METHODS ------
	
	@Override
	public void onCardDealt(Card card, CardPile sourcePile, CardPile targetPile) {
		// Every listener event is forwarded only when a visualizer is set, so a game can run with
		// none attached.
		if( mListener != null )
			mListener.onCardDealt(card, sourcePile, targetPile);
	}

	@Override
	public void onCardTransfered(Card card, CardPile sourcePile, CardPile targetPile) {
		if( mListener != null )
			mListener.onCardTransfered(card, sourcePile, targetPile);
	}

	@Override
	public void onPointsAwarded(int points) {
		if( mListener != null )
			mListener.onPointsAwarded(points);
	}

	@Override
	public void onAddChainedAction(Card card, CardPile sourcePile, CardPile targetPile) {
		if( mListener != null )
			mListener.onAddChainedAction(card, sourcePile, targetPile);
	}

	@Override
	public void onActivateChainedActions() {
		if( mListener != null )
			mListener.onActivateChainedActions();
	}

	@Override
	public void onEnqueAction(Card card, CardPile sourcePile, CardPile targetPile) {
		if( mListener != null )
			mListener.onEnqueAction(card, sourcePile, targetPile);
	}

	@Override
	public void onInitiateRandomCardMovement(Card card, CardPile pileMoveTo) {
		if( mListener != null )
			mListener.onInitiateRandomCardMovement(card, pileMoveTo);
	}

	@Override
	public void onCreateMovementAction(Card card, CardPile sourcePile, CardPile targetPile, double delay) {
		if( mListener != null )
			mListener.onCreateMovementAction(card, sourcePile, targetPile, delay);
	}

	// ----- END CARD GAME LISTENER METHODS ------
}
