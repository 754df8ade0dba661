/*
 * Holds three Canfield rule options on top of the settings inherited from CardGameSettings, each
 * with a plain getter and setter.
 */
package se.braravo.canfield;

import se.braravo.android.cards.CardGameSettings;

/**
 * Settings which belong to canfield card game logic
 */
public class CanfieldSettings extends CardGameSettings {
	private static final long serialVersionUID = 1L;
	private boolean mAllowSplitTableau = true;
	/**
	 * Defaults to false, unlike CanfieldGame.reset, which sets moving from the foundation to true.
	 */
	private boolean mAllowMoveFromFoundation = false;
	private boolean mAllowAllCardsOnEmptyTableau = true;

	public final boolean getAllowAllCardsOnEmptyTableau() {
		return mAllowAllCardsOnEmptyTableau;
	}

	public final boolean getAllowMoveFromFoundation() {
		return mAllowMoveFromFoundation;
	}

	public final boolean getAllowSplitTableau() {
		return mAllowSplitTableau;
	}

	public final void setAllowAllCardsOnEmptyTableau(boolean value) {
		this.mAllowAllCardsOnEmptyTableau = value;
	}

	public final void setAllowMoveFromFoundation(boolean value) {
		this.mAllowMoveFromFoundation = value;
	}

	public final void setAllowSplitTableau(boolean mAllowSplitTableau) {
		this.mAllowSplitTableau = mAllowSplitTableau;
	}
}
