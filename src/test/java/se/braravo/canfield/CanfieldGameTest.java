package se.braravo.canfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

		assertTrue(game.moveCards(redSeven, waste, tableau));
		assertEquals(redSeven, tableau.peek());
		assertEquals(35, game.getScore().getPoints());

		assertFalse(game.moveCards(blackSeven, waste, tableau));
		assertEquals(blackSeven, waste.peek());
		assertEquals(35, game.getScore().getPoints());
	}
}
