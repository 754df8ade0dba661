package se.braravo.android.cards;

/**
 * Interface for games with game play visualizer.
 *
 */
public interface CardGameListener
{
	/**
	 * Called automatically when a card is dealt to a pile.
	 * 
	 * @param card The card which was dealt.
	 * @param sourcePile The pile from which the card was dealt from.
	 * @param targetPile The pile to which the card was dealt to.
	 */
	public void onCardDealt(Card card, CardPile sourcePile, CardPile targetPile);
	
	/**
	 * Called when a card is transfered from one pile to another.
	 * @param card
	 * @param sourcePile
	 * @param targetPile
	 */
	public void onCardTransfered(Card card, CardPile sourcePile, CardPile targetPile);
	
	/**
	 * Called when a card game awards points.
	 * 
	 * @param points
	 */
	public void onPointsAwarded(int points);
	
	/**
	 * Adds a new chained action, executed directly when the function ends in the time queue.
	 * 
	 * @param card
	 * @param fromPile
	 * @param toPile
	 */
	public void onAddChainedAction(Card card, CardPile fromPile, CardPile toPile);
	
	/**
	 * Activates all actions in the chain, with the current card movement action as a reference for timing, etc.
	 */
	public void onActivateChainedActions();
	
	/**
	 * Enques a new action after the current movement due ends.
	 * 
	 * @param card
	 * @param fromPile
	 * @param toPile
	 */
	public void onEnqueAction(Card card, CardPile fromPile, CardPile toPile);
	
	/**
	 * Initiates a random card movement animation to a new target, from a null pile reference in the card.
	 * 
	 * @param card
	 * @param pileMoveTo
	 */
	public void onInitiateRandomCardMovement(Card card, CardPile pileMoveTo);
	
	/**
	 * Performs a movement transfer between two piles, and sets up a animated card move with specified 'lag'.
	 * 
	 * @param card
	 * @param fromPile
	 * @param toPile
	 * @param lag
	 */
	public void onCreateMovementAction(Card card, CardPile fromPile, CardPile toPile, double lag);
}
