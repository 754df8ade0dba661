/*
 * Scores a Canfield game. The award and penalty calls adjust a point total and a foundation card
 * count. getPoints then combines these with the elapsed time to give the shown score.
 */
package se.braravo.canfield;

import android.content.Context;

import se.braravo.android.game.Score;
import se.braravo.canfield.free.R;

public class CanfieldScore extends Score {
	private static final long serialVersionUID = 1L;

	private int mNumPoints = 0;
	/**
	 * Starts at 1 to match the base card that the deal puts on a foundation without scoring.
	 */
	private int mNumCardsOnFoundation = 1;

	private Bonus mBonus = Bonus.NORMALBONUS;

	public enum Bonus {
		NORMALBONUS, EXTRABONUS, MEGABONUS
	}

	public final void penalizeFoundationUndo() {
		mNumPoints -= 100;
		mNumCardsOnFoundation--;
	}

	public final void awardTableauToFoundation() {
		mNumPoints += 60;
		mNumCardsOnFoundation++;
	}

	public final void awardTableauFlip() {
		mNumPoints += 40;
	}

	public final void awardWasteToFoundation() {
		mNumPoints += 60;
		mNumCardsOnFoundation++;
	}

	public final void awardWasteToTableau() {
		mNumPoints += 35;
	}

	@Override
	public final String getTitle(Context c) {
		return " " + mNumCardsOnFoundation + " " + c.getString(R.string.cardsRemoved);
	}

	@Override
	public final String getSummary(Context c) {
		return " " + mNumCardsOnFoundation + " " + c.getString(R.string.cardsRemoved);
	}

	@Override
	public final int getPoints() {
		final int timeUnit = 10;
		double timeScore = (double) getElapsedTime() / timeUnit;

		final double timeWeight = -3.5;

		// Every ten time units cost 3.5 points; for example, 200 units give 20 * -3.5 = -70.
		double result = mNumPoints + (timeScore * timeWeight);

		if (getElapsedTime() > 0 && mNumCardsOnFoundation >= 52) {
			double award;
			if (mBonus == Bonus.MEGABONUS) {
				award = 20 * 60;
			} else if (mBonus == Bonus.EXTRABONUS) {
				award = 15 * 60;
			} else {
				award = 10 * 60;
			}
			// Only a complete game gets this bonus. For example, NORMALBONUS over 300 units adds
			// 600 / 300 = 2 points, and the elapsed-time check avoids dividing by zero.
			result += award / getElapsedTime();
		}

		// The int cast truncates toward zero, and negative totals are clamped to 0.
		return Math.max(0, (int) result);
	}

	@Override
	public final boolean isComplete() {
		return mNumCardsOnFoundation == 52;
	}

	public final void setBonus(Bonus bonus) {
		mBonus = bonus;
	}
}
