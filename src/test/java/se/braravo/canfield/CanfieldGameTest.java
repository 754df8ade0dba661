/*
 * Robolectric tests of the Canfield game model alone, with no engine or views. Each test builds a
 * CanfieldGame, pushes hand-made face-up cards onto its piles, and checks the placement rules,
 * rule options, scoring, stock turning and the no-move check. Rule setters are switched within a
 * test so the same position is shown both allowed and refused.
 */
package se.braravo.canfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.braravo.android.cards.Card;
import se.braravo.android.cards.CardPile;

@RunWith(RobolectricTestRunner.class)
public class CanfieldGameTest {
	// Card indices: suit * 13 + value; suits spades, hearts, clubs, diamonds.
	private static Card faceUp(int index) {
		Card card = new Card(index);
		card.setFrontUp(true);
		return card;
	}

	@Test
	public void moveToTableauFollowsTheRulesAndScores() {
		CanfieldGame game = new CanfieldGame();
		CardPile tableau = game.getTableauPiles().get(0);
		CardPile waste = game.getWastePile();
		tableau.push(faceUp(7)); // black 8
		Card redSeven = faceUp(13 + 6);
		Card blackSeven = faceUp(26 + 6);
		waste.push(blackSeven);
		waste.push(redSeven);

		// Red 7 on black 8 is legal and scores 35 points.
		assertTrue(game.moveCards(redSeven, waste, tableau));
		assertEquals(redSeven, tableau.peek());
		assertEquals(35, game.getScore().getPoints());

		// The black 7 has the same value as the red 7 now on top, so it is refused, stays on the
		// waste and leaves the score unchanged.
		assertFalse(game.moveCards(blackSeven, waste, tableau));
		assertEquals(blackSeven, waste.peek());
		assertEquals(35, game.getScore().getPoints());
	}
	@Test
	public void foundationsTakeTheBaseThenTheSameSuitUpwardsWrappingKingToAce() {
		CanfieldGame game = new CanfieldGame();
		CardPile foundation = game.getFoundationPiles().get(0);
		// The base value is 0 (ace) before a deal.
		assertFalse(game.canPlaceOnFoundation(faceUp(1), foundation));
		assertTrue(game.canPlaceOnFoundation(faceUp(0), foundation));
		foundation.push(faceUp(12)); // king of spades
		// After a king, an ace of the same suit follows, so values wrap from 12 to 0. The ace of
		// clubs is refused because its suit differs.
		assertTrue(game.canPlaceOnFoundation(faceUp(0), foundation));
		assertFalse(game.canPlaceOnFoundation(faceUp(26), foundation)); // ace of clubs
		// A tableau pile is refused even for a base card, because the target must be a foundation.
		assertFalse(game.canPlaceOnFoundation(faceUp(0), game.getTableauPiles().get(0)));
	}

	@Test
	public void tableauxTakeAlternateColoursDownwardsAndAnyCardWhenEmpty() {
		CanfieldGame game = new CanfieldGame();
		CardPile tableau = game.getTableauPiles().get(0);
		// An empty tableau takes any card, here index 5, the 6 of spades.
		assertTrue(game.canPlaceOnTableau(faceUp(5), tableau));
		tableau.push(faceUp(7)); // black 8
		assertTrue(game.canPlaceOnTableau(faceUp(39 + 6), tableau)); // red 7
		assertFalse(game.canPlaceOnTableau(faceUp(26 + 6), tableau)); // black 7
		// Red 6 is two below the 8, so the value rule refuses it although the colour fits.
		assertFalse(game.canPlaceOnTableau(faceUp(13 + 5), tableau)); // red 6
		tableau.push(faceUp(13)); // red ace takes a black king
		// Values wrap downwards too, so a king follows an ace.
		assertTrue(game.canPlaceOnTableau(faceUp(12), tableau));
	}

	@Test
	public void splittingATableauAndDraggingFollowTheRuleOptions() {
		CanfieldGame game = new CanfieldGame();
		CardPile from = game.getTableauPiles().get(0);
		CardPile to = game.getTableauPiles().get(1);
		Card eight = faceUp(7), seven = faceUp(13 + 6);
		from.push(eight);
		from.push(seven);
		to.push(faceUp(39 + 8)); // red 9

		// With splitting off, only the lowest card may be dragged, and it takes the whole pile.
		// The red 9 then holds 9, 8 and 7, and from is empty.
		game.setAllowSplitTableau(false);
		assertFalse(game.canDragCard(seven, from));
		assertFalse(game.moveCards(seven, from, game.getTableauPiles().get(2)));
		assertTrue(game.canDragCard(eight, from));
		assertTrue(game.moveCards(eight, from, to));
		assertEquals(3, to.size());
		assertTrue(from.isEmpty());

		game.setAllowSplitTableau(true);
		// With splitting on, the red 7 alone leaves the top of to for the empty from tableau.
		assertTrue(game.canDragCard(seven, to));
		assertTrue(game.moveCards(seven, to, from));
		assertEquals(2, to.size());

		// Made without faceUp, this waste card can't be dragged, and neither can the stock's top
		// card.
		Card hidden = new Card(20);
		game.getWastePile().push(hidden);
		assertFalse(game.canDragCard(hidden, game.getWastePile()));
		assertFalse(game.canDragCard(game.getStockPile().peek(), game.getStockPile()));
	}

	@Test
	public void movesFromAFoundationAreRefusedOrCostPoints() {
		CanfieldGame game = new CanfieldGame();
		CardPile foundation = game.getFoundationPiles().get(0);
		CardPile tableau = game.getTableauPiles().get(0);
		Card redSeven = faceUp(13 + 6);
		foundation.push(redSeven);
		tableau.push(faceUp(7));

		// With foundation moves off, dragging, moving and moveToFoundation, which returns null,
		// are all refused for a foundation card.
		game.setAllowMoveFromFoundation(false);
		assertFalse(game.canDragCard(redSeven, foundation));
		assertFalse(game.moveCards(redSeven, foundation, tableau));
		assertNull(game.moveToFoundation(redSeven, foundation));

		// Allowed again, the same move succeeds but costs points.
		game.setAllowMoveFromFoundation(true);
		assertTrue(game.canDragCard(redSeven, foundation));
		assertTrue(game.moveCards(redSeven, foundation, tableau));
		assertEquals(0, game.getScore().getPoints()); // -100, never below 0
	}

	@Test
	public void stockTurnsTheSetNumberAndRecyclesOnlyWhenAllowed() {
		CanfieldGame game = new CanfieldGame();
		// The default turn is 3 cards. After setting 1, a single card follows, and the top waste
		// card is face up.
		game.dealFromStock();
		assertEquals(3, game.getWastePile().size());
		game.setNumCardsToTurn(1);
		game.dealFromStock();
		assertEquals(4, game.getWastePile().size());
		assertTrue(game.getWastePile().peek().isFrontUp());

		// With an empty stock, nothing moves while recycling is off. With recycling on, the 4
		// waste cards return face down.
		game.getStockPile().mCards.clear();
		game.setCanRecycleWaste(false);
		game.dealFromStock();
		assertEquals(4, game.getWastePile().size());
		game.setCanRecycleWaste(true);
		game.dealFromStock();
		assertEquals(4, game.getStockPile().size());
		assertFalse(game.getStockPile().peek().isFrontUp());
	}

	@Test
	public void gameIsOverOnlyWhenNoMoveIsLeft() {
		CanfieldGame game = new CanfieldGame();
		assertFalse(game.isGameWon()); // not dealt yet
		// The 18th card dealt, the queen of clubs, becomes the foundation base.
		java.util.List<Card> stock = game.getStockPile().mCards;
		Card queen = stock.stream().filter(c -> c.getIndex() == 26 + 11).findFirst().get();
		stock.remove(queen);
		// Inserting at size - 17 leaves 17 cards after the queen.
		stock.add(stock.size() - 17, queen);
		game.dealInitialCards();
		// Clearing stock and waste leaves no turn, so only tableau, reserve and foundation moves
		// count.
		game.getStockPile().mCards.clear();
		game.getWastePile().mCards.clear();
		for (CardPile pile : game.getTableauPiles()) {
			pile.mCards.clear();
			pile.push(faceUp(26 + 5)); // black 6 on every tableau: no tableau move
		}
		CardPile reserve = game.getReservePile();
		reserve.mCards.clear();
		reserve.push(faceUp(4)); // black 5: fits nowhere
		// isGameWon is true in each position below where no move is possible, and false as soon as
		// one is. Here the black 5 can't go on a black 6, and the foundation base is a queen.
		assertTrue(game.isGameWon());

		reserve.push(faceUp(13 + 4)); // red 5 fits on a black 6
		assertFalse(game.isGameWon());
		game.setAllowAnyCardOnEmptyTableau(false);
		assertTrue(game.isGameWon()); // the rule refuses reserve cards on a tableau
		game.setAllowAnyCardOnEmptyTableau(true);
		// Popping restores the lone black 5 before the next case.
		reserve.pop();

		CardPile foundation = game.getFoundationPiles().get(1);
		// A red 5 on a foundation could come back onto a black 6, but only while foundation moves
		// are allowed.
		foundation.push(faceUp(13 + 4));
		assertFalse(game.isGameWon());
		game.setAllowMoveFromFoundation(false);
		assertTrue(game.isGameWon());
		foundation.pop();

		CardPile tableau = game.getTableauPiles().get(0);
		// A red 5 over a black 6 on tableau 0 could reach another black 6 only by splitting the
		// pile.
		tableau.push(faceUp(13 + 4));
		assertFalse(game.isGameWon());
		game.setAllowSplitTableau(false);
		assertTrue(game.isGameWon()); // only the whole pile may move
		tableau.pop();

		// Even with recycling off and an empty stock, a playable waste card means a move is left.
		game.setCanRecycleWaste(false);
		game.getWastePile().push(faceUp(13 + 4));
		assertFalse(game.isGameWon()); // the waste card still fits on a black 6
	}
}
