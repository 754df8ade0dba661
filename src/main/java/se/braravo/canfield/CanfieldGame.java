package se.braravo.canfield;

import app.cards.PileEventForwarder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

import se.braravo.android.cards.Card;
import se.braravo.android.cards.CardDeck;
import se.braravo.android.cards.CardPile;

/**
 * Run-time card logic and drag checks for the Canfield solitaire variant.
 */
public class CanfieldGame extends PileEventForwarder implements Serializable {
	private static final long serialVersionUID = 1L;

	private CanfieldScore mScore;
	private CardDeck stockPile;
	private CardPile wastePile;
	private CardPile reservePile;
	private Vector<CardPile> tableauPiles;
	private Vector<CardPile> foundationPiles;

	private int mNumCardsToTurn;
	private boolean canRecycleWaste;

	private boolean mAllowRecycleChange = false;
	private boolean mGameStarted = false;
	/**
	 * Stays 0 until dealInitialCards sets it from the first foundation card.
	 */
	private int mFoundationBaseValue = 0;

	private boolean mAllowMoveFromFoundation = true;
	private boolean mAllowSplitTableau = true;
	private boolean mAllowAnyCardOnEmptyTableau = true;

	/**
	 * Initializes a canfield game and creates a new (shuffled) deck.
	 */
	public CanfieldGame() {
		reset();
	}

	/**
	 * Shuffles the deck, creates new piles and resets game logic.
	 */
	@Override
	public final void reset() {
		// isGameWon returns false until dealInitialCards sets this again.
		mGameStarted = false;

		mScore = new CanfieldScore();
		tableauPiles = new Vector<CardPile>();
		for (int x = 0; x < 4; x++) {
			tableauPiles.add(new CardPile(false));
		}

		foundationPiles = new Vector<CardPile>();
		for (int x = 0; x < 4; x++) {
			foundationPiles.add(new CardPile(true));
		}
		wastePile = new CardPile(true);
		stockPile = new CardDeck();

		// Shuffle the deck three times
		ArrayList<Card> cards = new ArrayList<Card>();
		Random random = new Random();
		// The deck is emptied into a list, shuffled, then pushed back in list order.
		while (stockPile.mCards.size() > 0) {
			cards.add(stockPile.mCards.get(0));
			stockPile.mCards.remove(0);
		}
		int size = cards.size();
		for (int pass = 0; pass < 3; pass++) {
			// Fisher-Yates pass: j is drawn from 0..i, so each position takes a card from the part
			// not yet fixed.
			for (int i = size - 1; i >= 1; i--) {
				int j = random.nextInt(i + 1);
				Card tmpCard = cards.get(j);
				cards.set(j, cards.get(i));
				cards.set(i, tmpCard);
			}
		}
		while (cards.size() > 0) {
			stockPile.push(cards.remove(0));
		}

		reservePile = new CardPile();

		// Default rules
		mNumCardsToTurn = 3;
		// These defaults overwrite earlier setter calls, so rule setters must be applied after
		// reset, including the reset run by the constructor.
		mFoundationBaseValue = 0;
		canRecycleWaste = true;
		mAllowMoveFromFoundation = true;
		mAllowSplitTableau = true;
		mAllowAnyCardOnEmptyTableau = true;
	}

	/**
	 * Moves cards between piles (if allowed).
	 * 
	 * @param card
	 *            Card from source pile to move to destination
	 * @param fromPile
	 *            Source pile containing the dragged card
	 * @param toPile
	 *            Destination pile
	 * @return True if cards were moved
	 */
	public final boolean moveCards(Card card, CardPile fromPile, CardPile toPile) {
		if (foundationPiles.contains(fromPile) && !mAllowMoveFromFoundation)
			return false;
		
		if (tableauPiles.contains(toPile)) {
			if (tableauPiles.contains(fromPile)) {
				// With splitting off, only the card at index 0 may be dragged, which moves the
				// whole pile.
				if (!mAllowSplitTableau && card != fromPile.getCard(0))
					return false;
			}
			if (tableauPiles.contains(toPile)) {
				// With this flag off, waste and reserve cards are refused on every tableau pile,
				// empty or not.
				if (!mAllowAnyCardOnEmptyTableau
						&& (fromPile == wastePile || fromPile == reservePile))
					return false;
			}
			if (canPlaceOnTableau(card, toPile)) {
				CardPile cards;
				
				synchronized (fromPile) {
					// The card and every card after it are copied out, then the source is cut to
					// fromIndex. A card not in the pile gives -1, moves nothing and returns false.
					int fromIndex = fromPile.mCards.indexOf(card);
					cards = new CardPile();
					if (fromIndex < fromPile.mCards.size() && fromIndex >= 0) {
						for (int i = fromIndex; i < fromPile.mCards.size(); i++) {
							cards.push(fromPile.mCards.get(i));
						}
						
						fromPile.mCards.setSize(fromIndex);
					}
				}

				if (cards.size() > 0) {
					synchronized (toPile) {
						// Cards are appended in their original order, so the run keeps its
						// sequence.
						for (int i = 0; i < cards.size(); i++) {
							Card tmpCard = cards.getCard(i);
							if (tmpCard != null)
								toPile.mCards.add(tmpCard);
						}
					}

					// Exposing a face-down card on a tableau source scores a separate 40.
					flipTopCard(fromPile);

					if (tableauPiles.contains(toPile)) {
						// Waste or reserve to tableau scores 35. Foundation to tableau costs 100
						// and lowers the foundation count by one.
						if (fromPile == wastePile || fromPile == reservePile) {
							mScore.awardWasteToTableau();
							onProgress(35);
						} else if (foundationPiles.contains(fromPile)) {
							mScore.penalizeFoundationUndo();
							onProgress(-100);
						}
					}

					return true;
				}
			}
		} else {
			// Try foundation
			if (foundationPiles.contains(toPile)) {
				// Only the top card of the source may go to a foundation.
				if (card == fromPile.peek() && canPlaceOnFoundation(card, toPile)) {
					toPile.push(fromPile.pop());
					flipTopCard(fromPile);
					scoreMoveToFoundation(fromPile, toPile);
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Checks whether a card may be picked up from its pile for dragging.
	 * 
	 * @param card
	 *            The card to drag
	 * @param fromPile
	 *            The pile holding the card
	 * @return True if the card may be dragged
	 */
	public final boolean canDragCard(Card card, CardPile fromPile) {
		if (card == null || fromPile == null || fromPile == stockPile || !card.isFrontUp())
			return false;

		if (foundationPiles.contains(fromPile))
			return mAllowMoveFromFoundation && card == fromPile.peek();

		if (tableauPiles.contains(fromPile))
			return mAllowSplitTableau || card == fromPile.getCard(0);

		return card == fromPile.peek();
	}

	/**
	 * Checks the state of a started game.
	 * 
	 * @return True if all foundation piles are complete, or if no stock,
	 *         waste, foundation or tableau move remains and the reserve card
	 *         is missing or can be played nowhere.
	 */
	public final boolean isGameWon() {
		// Nothing counts as won before the deal.
		if (!mGameStarted)
			return false;

		// Check if the foundation is complete
		boolean foundationComplete = true;
		for (int i = 0; i < foundationPiles.size(); i++) {
			// A foundation with 13 cards holds a full sequence from the base value.
			if (foundationPiles.get(i).size() != 13) {
				foundationComplete = false;
				break;
			}
		}
		if (foundationComplete)
			return true;

		// We only care about the stock and waste now. Is the waste recyclable, or can its top
		// card still be played?
		Card wasteCard = wastePile.peek();
		boolean piecesLeft = !stockPile.isEmpty()
				|| (canRecycleWaste && !wastePile.isEmpty())
				|| canPlayToFoundation(wasteCard)
				|| (mAllowAnyCardOnEmptyTableau && canMoveToOtherTableau(wasteCard, -1));
		if (piecesLeft) {
			// The user hasn't exhausted the stock pile yet, so we continue and
			// see if we can find another solution.
			return false;
		}

		boolean foundationCardMovable = false;

		// Check every foundation pile
		for (int j = 0; j < foundationPiles.size(); j++) {
			CardPile sourcePile = foundationPiles.get(j);

			// Ignore empty foundations
			if (sourcePile.isEmpty())
				continue;

			Card sourceCard = sourcePile.peek();

			// If the rules let us move this card to another tableau, we cannot
			// yet complete the game.
			if (mAllowMoveFromFoundation && canMoveToOtherTableau(sourceCard, -1)) {
				foundationCardMovable = true;
				break;
			}

		}

		// If a foundation card can be legally moved, the game hasn't been won
		// yet.
		if (foundationCardMovable)
			return false;

		// When fullSolution is set, a move remains, so the game is not over.
		boolean fullSolution = false;

		// Loop through all tableau piles
		for (int i = 0; i < tableauPiles.size(); i++) {
			CardPile tableau = tableauPiles.get(i);

			if (tableauPiles.size() > 0) {
				Card tmpCard;

				// First check whether this tableau pile's top card can be
				// played to a foundation.
				tmpCard = tableau.peek();
				// An empty tableau gives a null top card, which is never playable.
				if (canPlayToFoundation(tmpCard)) {
					fullSolution = true;
					break;
				}

				// Loop through all front-up cards from the top of this tableau
				// pile to see if we can move any of them.
				boolean movable = false;
				// Walks from the top card down and stops at the first face-down card.
				for (int j = 0; j < tableau.size(); j++) {
					synchronized (tableau) {
						if (tableau.mCards.size() > j)
							tmpCard = tableau.mCards
									.elementAt(tableau.mCards.size() - 1 - j);
						else
							tmpCard = null;
					}

					if (!tmpCard.isFrontUp()) {
						// This card was face-down; no need to check
						// further...
						break;
					}

					// Look for one other tableau pile where the card can be
					// placed; without splitting only the bottom card may move.
					if ((mAllowSplitTableau || j == tableau.size() - 1)
							&& canMoveToOtherTableau(tmpCard, i)) {
						movable = true;
						break;
					}
				}

				// A card of this tableau pile can be moved to another tableau
				// pile, so we don't need to go any further...
				if (movable) {
					fullSolution = true;
					break;
				}
			}
		}

		// Did the above loop find a possible move?
		if (fullSolution)
			return false;

		// Reached only when no stock, waste, foundation or tableau move is left.
		Card reserveCard = reservePile.peek();
		boolean matchFound = false;

		if (reserveCard != null) {
			// Check if we can move the current reserve card to a foundation
			for (int i = 0; i < foundationPiles.size(); i++) {
				if (canPlayToFoundation(reserveCard)) {
					matchFound = true;
					break;
				}
			}

			// Check if we can move the current reserve card to any tableau
			if (!matchFound && mAllowAnyCardOnEmptyTableau) {
				for (int i = 0; i < tableauPiles.size(); i++) {
					if (canPlaceOnTableau(reserveCard, tableauPiles.get(i))) {
						matchFound = true;
						break;
					}
				}
			}
		}

		// The game is over when no match was found for the reserve card
		return !matchFound;
	}

	/**
	 * Adds logic after a card has been dropped on a pile. Updates score and
	 * progress etc.
	 * 
	 * @param fromPile
	 *            The pile where the card came from
	 * @param toPile
	 *            The tableau or foundation that the card was dropped on
	 */
	public final void scoreMoveToFoundation(CardPile fromPile, CardPile toPile) {
		// Waste, reserve or tableau to foundation scores 60 and reports progress. Any other source
		// scores nothing.
		if (foundationPiles.contains(toPile)) {
			if (fromPile == wastePile || fromPile == reservePile) {
				mScore.awardWasteToFoundation();
			} else if (tableauPiles.contains(fromPile)) {
				mScore.awardTableauToFoundation();
			} else
				return;

			onProgress(60);
		}
	}

	/**
	 * Set whether cards can be played from the foundation piles
	 */
	public final void setAllowMoveFromFoundation(boolean value) {
		mAllowMoveFromFoundation = value;
	}

	/**
	 * Set whether cards from the waste or reserve pile may be moved to the
	 * tableau
	 */
	public final void setAllowAnyCardOnEmptyTableau(boolean value) {
		mAllowAnyCardOnEmptyTableau = value;
	}

	/**
	 * Set whether part of a tableau pile may be moved to another tableau pile
	 */
	public final void setAllowSplitTableau(boolean value) {
		mAllowSplitTableau = value;
	}

	/**
	 * Set the number of cards from the stock pile that should be turned to the
	 * waste pile at a time
	 */
	public final void setNumCardsToTurn(int value) {
		mNumCardsToTurn = value;
	}

	/**
	 * Set if the stock pile should be refilled from the waste pile when empty
	 */
	public final void setCanRecycleWaste(boolean value) {
		canRecycleWaste = value;
	}

	/**
	 * Set whether the waste recycle rule may be changed in this game
	 */
	public final void setAllowRecycleChange(boolean value) {
		mAllowRecycleChange = value;
	}

	/**
	 * Turns the top card of a pile face-up, scoring a flip on tableau piles
	 * 
	 * @param tableauPile
	 *            The pile to flip
	 */
	public final void flipTopCard(CardPile tableauPile) {
		Card topCard = tableauPile.peek();
		if (topCard != null) {
			// Only exposing a face-down tableau card scores; turning up cards on other piles is
			// free.
			if (!topCard.isFrontUp() && tableauPiles.contains(tableauPile)) {
				mScore.awardTableauFlip();
				onProgress(40);
			}

			topCard.setFrontUp(true);
		}
	}

	/**
	 * Move <mNumCardsToTurn> cards from the stock pile to the waste, or move
	 * the waste back to the stock when the stock is empty
	 */
	public final void dealFromStock() {
		if (stockPile.size() > 0) {
			// Runs mNumCardsToTurn times even if fewer cards remain; null cards are skipped.
			for (int i = 0; i < mNumCardsToTurn; i++) {
				Card card = stockPile.pop();

				if (card != null) {
					card.setFrontUp(true);
					wastePile.push(card);
					onCardDropped(card, stockPile, wastePile);
				}
			}
		} else if (canRecycleWaste) {
			// Move all cards from the waste to the stock
			while (!wastePile.isEmpty()) {
				// Reached only with an empty stock and recycling on. Each card goes back
				// face-down.
				Card card = wastePile.pop();
				card.setFrontUp(false);
				stockPile.push(card);

				onCardMoved(card, wastePile, stockPile);
			}
		}
	}

	/**
	 * Check if a card can be placed on any of the foundation piles.
	 * 
	 * @param card
	 *            The card to play
	 * @return True if the card can be played to the foundation.
	 */
	public final boolean canPlayToFoundation(Card card) {
		for (int i = 0; i < foundationPiles.size(); i++) {
			if (canPlaceOnFoundation(card, foundationPiles.get(i)))
				return true;
		}

		return false;
	}

	/**
	 * Check if a card can be placed on a foundation pile.
	 * 
	 * @param card
	 *            The card to play
	 * @param foundationPile
	 *            The foundation pile where the card should be placed
	 * @return True if the card can be played to the foundation pile.
	 */
	public final boolean canPlaceOnFoundation(Card card, CardPile foundationPile) {
		if (foundationPiles.contains(foundationPile)) {
			if (card != null) {
				Card topCard = foundationPile.peek();
				if (topCard != null) {
					// Needs the same colour and a value one higher, wrapping King (12) to Ace (0).
					// With base 7 a pile runs 7..12, then 0..6, for 13 cards.
					if (topCard.hasSameColor(card)
							&& (topCard.getValue() == card.getValue() - 1 ||
							// Special case for base card King to
							// Ace
							(topCard.getValue() == 12 && card.getValue() == 0))) {
						// A card already on this pile is refused.
						return !(foundationPile.contains(card));
					}
				} else {
					// Empty space - it's time to place the base card
					return (card.getValue() == mFoundationBaseValue);
				}
			}
		}

		return false;
	}

	/**
	 * Checks if the card can be placed in any other tableau than the excluded.
	 * 
	 * @param card
	 *            The card to play
	 * @param excludedTableau
	 *            An exclusion value; use -1 to check all piles
	 * @return True if the card can be played on another tableau
	 */
	public final boolean canMoveToOtherTableau(Card card, int excludedTableau) {
		for (int j = 0; j < tableauPiles.size(); j++) {
			// -1 matches no index, so every pile is checked.
			if (j == excludedTableau)
				continue;

			if (canPlaceOnTableau(card, tableauPiles.get(j))) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Check if a card can be placed on a tableau pile
	 * 
	 * @param card
	 *            The card to play
	 * @param tableauPile
	 *            The tableau pile where the card should be placed
	 * @return True if the card(s) could be placed on the tableau pile
	 */
	public final boolean canPlaceOnTableau(Card card, CardPile tableauPile) {
		if (tableauPiles.contains(tableauPile)) {
			if (card != null) {
				Card topCard = tableauPile.peek();
				if (topCard != null) {
					// Needs a different colour group and a value one lower; an Ace (0) takes a
					// King (12). An empty tableau accepts any card.
					if (!topCard.isSameColorGroup(card)
							&& (topCard.getValue() == card.getValue() + 1 ||
							// Special case for base card King to
							// Ace
							(topCard.getValue() == 0 && card.getValue() == 12)))
						return !(tableauPile.contains(card));
				} else
					return true;
			}
		}

		return false;
	}

	/**
	 * Deals the initial cards of a new game
	 */
	public final void dealInitialCards() {
		// Reserve pile: 12 face-down cards topped by one face-up card
		for (int k = 0; k < 12; k++) {
			// Must follow reset. 18 cards are taken: 13 to the reserve, 4 to the tableau and 1 as
			// the foundation base.
			Card card = stockPile.pop();
			reservePile.push(card);
			onCardDropped(card, stockPile, reservePile);
		}

		Card card = stockPile.pop();
		card.setFrontUp(true);
		reservePile.push(card);
		onCardDropped(card, stockPile, reservePile);

		// Initial tableau piles which are dealt out face-up
		for (int j = 0; j < tableauPiles.size(); j++) {
			card = stockPile.pop();
			card.setFrontUp(true);
			tableauPiles.get(j).push(card);
			onCardDropped(card, stockPile, tableauPiles.get(j));
		}

		// Move the first card to the foundation to use as a base card for the
		// rest of the foundation sequences
		card = stockPile.pop();
		card.setFrontUp(true);

		foundationPiles.get(0).push(card);
		onCardDropped(card, stockPile, foundationPiles.get(0));

		// We have a base value for the foundation sequences
		mFoundationBaseValue = card.getValue();
		for (int i = 0; i < foundationPiles.size(); i++) {
			// Every foundation, including the empty ones, gets the base value as its empty-pile
			// restriction.
			foundationPiles.get(i).setEmptyPileDropRestriction(mFoundationBaseValue);
		}
		// Set last so isGameWon stays false during the deal.
		mGameStarted = true;
	}

	/**
	 * Moves a card to the foundation
	 * 
	 * @param fromCard
	 *            Card coming from the source pile
	 * @param fromPile
	 *            Source pile
	 * @return The destination foundation pile
	 */
	public final CardPile moveToFoundation(Card fromCard, CardPile fromPile) {
		// Only the top card can move. Returns null when it is not the top card, when moves from
		// foundations are off, or when no foundation fits.
		if (fromCard != fromPile.peek())
			return null;

		if (foundationPiles.contains(fromPile) && !mAllowMoveFromFoundation)
			return null;

		// Find a foundation pile where we can drop the card(s)
		for (int j = 0; j < foundationPiles.size(); j++) {
			// The first fitting foundation, in index order, takes the card.
			CardPile toPile = foundationPiles.get(j);

			Card topCard = toPile.peek();
			if (topCard != null) {
				if (topCard.hasSameColor(fromCard)
						&& (topCard.getValue() == fromCard.getValue() - 1 ||

						// Special case for base card King to Ace
						(topCard.getValue() == 12 && fromCard.getValue() == 0))) {
					toPile.push(fromPile.pop());
					flipTopCard(fromPile);
					scoreMoveToFoundation(fromPile, toPile);
					return toPile;
				}
			} else {
				// Empty space = it's time to place the base card
				if (fromCard.getValue() == mFoundationBaseValue) {
					toPile.push(fromPile.pop());
					flipTopCard(fromPile);
					scoreMoveToFoundation(fromPile, toPile);
					return toPile;
				}
			}
		}

		return null;
	}

	/**
	 * @return True if the waste recycle rule may be changed.
	 */
	public final boolean getAllowRecycleChange() {
		return mAllowRecycleChange;
	}

	/**
	 * @return True if the dealer can turn the waste pile back to the stock when
	 *         the stock is empty. The stock pile will have all cards face-down
	 *         and in the same order they were before.
	 */
	public final boolean getCanRecycleWaste() {
		return canRecycleWaste;
	}

	/**
	 * @return The foundation piles where the user should place cards
	 */
	public final Vector<CardPile> getFoundationPiles() {
		// The game's own vector is returned, so callers see and change the live piles.
		return foundationPiles;
	}

	/**
	 * @return Reserve pile with one face up card and 12 hidden cards
	 */
	public final CardPile getReservePile() {
		return reservePile;
	}

	/**
	 * @return Current score
	 */
	public final CanfieldScore getScore() {
		return mScore;
	}

	/**
	 * @return Cards not yet dealt or piled up after a recycle
	 */
	public final CardDeck getStockPile() {
		return stockPile;
	}

	/**
	 * @return The tableau piles
	 */
	public final Vector<CardPile> getTableauPiles() {
		return tableauPiles;
	}

	/**
	 * @return Number of stock cards that will be turned onto the waste pile
	 */
	public final int getNumCardsToTurn() {
		return mNumCardsToTurn;
	}

	/**
	 * @return The waste pile that stock cards are turned onto
	 */
	public final CardPile getWastePile() {
		return wastePile;
	}

	/**
	 * Takes all cards off the foundation piles, reporting each one through
	 * onCardSelected.
	 */
	public final void autoFinish() {
		// Each round pops one card from every non-empty foundation until all are empty, so cards
		// come off in turn across the piles.
		boolean progress = true;
		while (progress) {
			progress = false;
			for (int i = 0; i < foundationPiles.size(); i++) {
				if (foundationPiles.get(i).size() > 0) {
					// Take the top card off this foundation
					Card card = foundationPiles.get(i).pop();
					if (card != null)
						onCardSelected(card, foundationPiles.get(i));
					progress = true;
				}
			}
		}
	}
}
