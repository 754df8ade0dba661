/*
 * Draws one card of a Card model and links it into a doubly linked chain with the cards stacked on
 * top of it. Each card records its current parent pile and the pile it came from. draw renders the
 * face or back bitmap, with optional rotation and a marking outline. It then draws the next card
 * with the canvas translated to this card's position, so each linked card's location is relative
 * to the card below. The static offset helpers give the divisors that piles use to fan their
 * cards.
 */
package se.braravo.android.cards;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class UICard extends UIElement {

	// Pile config constants
	// -------------------------------------------------------------------------
	public static float getHorizontalOffsetDivisor() {
		// Piles divide the card width by this to get one fanning step; for example a width of 60
		// gives 10 px per card.
		return 6f;
	}

	public static float getVerticalOffsetDivisor() {
		// Vertical counterpart; for example a height of 86 gives 10 px per card.
		return 8.6f;
	}

	/**
	 * Static form for callers that know only the facing; the instance form below reads it from the
	 * wrapped card and returns 1 when no card is set.
	 */
	public static float getOffsetMultiplier(boolean isFacingUp) {
		if (isFacingUp) {
			// Double offset for front up cards
			return 2f;
		}

		return 1f;
	}

	public float getOffsetMultiplier() {
		if (mCard != null) {
			if (mCard.isFrontUp()) {
				// Double offset for front up cards
				return 2f;
			}
		}

		return 1f;
	}

	// -------------------------------------------------------------------------
	// Members
	// -------------------------------------------------------------------------
	// Card data
	private Card mCard;
	private UICard mNextCard = null;
	private UICard mPrevCard = null;
	private UIPile mParentPile = null;
	private UIPile mSourcePile = null;

	private boolean mUseRotation = false;
	private float mRotation = 0;
	private boolean mIsMarked = false;

	// =========================================================================
	public UICard(Card card, UIPile sourcePile) {
		// Starts with the source pile's area; the owning pile positions the card later.
		super(sourcePile.getArea());

		mSourcePile = sourcePile;
		mParentPile = sourcePile;
		mCard = card;
	}

	// =========================================================================
	public UICard copyContent() {
		// The copy gets the same Card and position, with this card's parent pile as both its
		// source and parent; the chain links are not copied, so the copy stands alone.
		UICard card = new UICard(mCard, mParentPile);
		card.setLocation(getX(), getY());

		return card;
	}

	// =========================================================================
	public void setCard(Card card) {
		mCard = card;
	}

	// =========================================================================
	public Card getCard() {
		return mCard;
	}

	// =========================================================================
	public UIPile getSourcePile() {
		return mSourcePile;
	}

	public UIPile getParentPile() {
		return mParentPile;
	}

	public void setParentPile(UIPile pile) {
		mParentPile = pile;

		// A null parent leaves the source unchanged, so the card keeps its last real pile while it
		// is detached.
		if (mParentPile != null) {
			mSourcePile = mParentPile;
		}
	}

	// =========================================================================
	public void linkNextCard(UICard card) {
		// Sets only this side of the link; the caller must also call linkPrevCard on the other
		// card.
		mNextCard = card;
	}

	// -------------------------------------------------------------------------
	public void linkPrevCard(UICard card) {
		mPrevCard = card;
	}

	// -------------------------------------------------------------------------
	public void unlinkNextCard() {
		// Clears both sides of the link, unlike linkNextCard.
		if (mNextCard != null)
			mNextCard.linkPrevCard(null);

		mNextCard = null;
	}

	// -------------------------------------------------------------------------
	public void unlinkPrevCard() {
		if (mPrevCard != null)
			mPrevCard.linkNextCard(null);

		mPrevCard = null;
	}

	public UICard getNextCard() {
		return mNextCard;
	}

	// -------------------------------------------------------------------------
	public UICard getPrevCard() {
		return mPrevCard;
	}

	// =========================================================================

	@Override
	public void draw(Canvas c) {
		if (!isVisible())
			return;

		// Draw self
		if (mCard != null) {
			Bitmap bitmap = null;

			// A face-up card uses the image at its card index; otherwise the shared back image is
			// used.
			if (mCard.isFrontUp()) {
				// TODO: Add variable card graphic
				int cardIndex = mCard.getIndex();
				bitmap = mCardGraphics.getCardImage(cardIndex);
			} else {
				// TODO: Add variable card back graphic
				bitmap = mCardGraphics.getBackImage();
			}

			// A missing bitmap skips only this card; linked cards are still drawn below.
			if (bitmap != null) {
				if (mUseRotation) {
					// Rotate before drawing
					c.save();
					// Pivots around the card's own x and y; save lets restore undo only the
					// rotation.
					c.rotate(mRotation, getX(), getY());
				}

				// A null source rect stretches the whole bitmap into the card's area.
				c.drawBitmap(bitmap, null, getArea(), getBitmapPaint());

				// draw card marking if any
				if (mIsMarked)
					UICardMarking.draw(c, this);

				if (mUseRotation) {
					c.restore();
				}
			}
		}

		// draw linked card if any
		if (mNextCard != null) {
			// Translations add up down the chain: with this card at x=0 and each following card
			// stored at x=10, the second card draws at 10 and the third at 20.
			c.save();

			// Translate to card draw location
			c.translate(getX(), getY());

			mNextCard.draw(c);

			c.restore();
		}
	}

	// =========================================================================
	
	public void drawSingle(Canvas c) {
		// Same rendering as draw but without following the chain, so only this card appears.
		if (!isVisible())
			return;

		// Draw self
		if (mCard != null) {
			Bitmap bitmap = null;

			if (mCard.isFrontUp()) {
				// TODO: Add variable card graphic
			    int cardIndex = mCard.getIndex();
			    bitmap = mCardGraphics.getCardImage(cardIndex);
			} else {
				// TODO: Add variable card back graphic
				bitmap = mCardGraphics.getBackImage();
			}

			if (bitmap != null) {
				if (mUseRotation) {
					// Rotate before drawing
					c.save();
					c.rotate(mRotation, getX(), getY());
				}

				c.drawBitmap(bitmap, null, getArea(), getBitmapPaint());

				// draw card marking if any
				if (mIsMarked)
					UICardMarking.draw(c, this);

				if (mUseRotation) {
					c.restore();
				}
			}
		}
	}
	// =========================================================================
	public final void setUseRotation(boolean use) {
		mUseRotation = use;
		// Toggling rotation always resets the angle to 0.
		mRotation = 0;
	}

	public final boolean getUseRotation() {
		return mUseRotation;
	}

	// -------------------------------------------------------------------------
	public final void setRotation(float rotation) {
		mRotation = rotation;

		// Wraps the angle into 0 to 360, so 725 becomes 5 and -30 becomes 330; exactly 360 is kept
		// as 360.
		while (mRotation > 360) {
			mRotation -= 360;
		}

		while (mRotation < 0) {
			mRotation += 360;
		}
	}

	public final float getRotation() {
		return mRotation;
	}

	// =========================================================================
	public boolean isMarked() {
		return mIsMarked;
	}

	// =========================================================================
	/**
	 * Method setMarked.
	 * 
	 * @param marked
	 *            boolean
	 */
	public void setMarked(boolean marked) {
		mIsMarked = marked;
	}

}
