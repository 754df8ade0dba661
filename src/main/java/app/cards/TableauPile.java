/*
 * Card stack that fans its cards downward, each card offset from the one below by its height
 * divided by scale, times a face-up or face-down factor. expandedBounds is the pile's bounds
 * shifted down by the summed card offsets plus the top card's highlight offset, and it serves as
 * the bounds for callers and for overlap and hit tests. After position, size or contents change,
 * adjustScale recomputes these bounds; if the fan reaches bottomLimit or was squeezed before, it
 * recomputes scale so the pile fits, never below NORMAL_SCALE, and lays the cards out again.
 */
package app.cards;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import app.graphics.BoundsRect;
import se.braravo.android.cards.Card;
import se.braravo.android.cards.CardPile;

public final class TableauPile extends CardStack {
	/**
	 * Smallest divisor of card height, giving the widest fan; each step is height / 8.6 times the
	 * face factor.
	 */
	static final float NORMAL_SCALE = 8.6f;

	public float scale;
	public BoundsRect expandedBounds = new BoundsRect(); // bounds + actual height of pile
	/**
	 * Starts at 10000 in both axes; only y is read, as the lowest point the fan should reach.
	 */
	public Point bottomLimit;

	public TableauPile(Point size, CardPile pile) {
		super(size, pile);
		bottomLimit = new Point();
		bottomLimit.set(10000, 10000);
		scale = NORMAL_SCALE;
		// Cards are laid out before adjustScale, because updateBounds sums their positions.
		layoutCards();
		adjustScale();
	}

	@Override
	public final void setPosition(float x, float y) {
		// Moving the pile re-lays the cards before the fit, so bounds and offsets stay in step.
		super.setPosition(x, y);
		layoutCards();
		adjustScale();
	}

	@Override
	public final void resize(Point size) {
		super.resize(size);
		adjustScale();
	}

	@Override
	public final BoundsRect getBounds() {
		return expandedBounds;
	}

	@Override
	public final CardView removeCard(CardView card) {
		// Scale is refit only when a card was really taken off.
		CardView removed = super.removeCard(card);
		if (removed != null) adjustScale();
		return removed;
	}

	@Override
	public final void onCardAdded(CardView card) {
		// Positions are relative to the card below, as updateBounds sums each card's centre y; the
		// first card sits at 0.
		if (card.below != null) {
			float scaledHeight = card.bounds.height() / scale;
			int offset = (int) (scaledHeight * CardView.scaleFactor(card.below.card.isFrontUp()));
			card.setPosition(0, offset);
		} else {
			card.setPosition(0, 0);
		}
		adjustScale();
	}

	@Override
	public final boolean overlaps(CardSlot card) {
		return expandedBounds.overlaps(card.bounds, 0.3f);
	}

	@Override
	public final boolean containsPoint(Point p) {
		if (topCard != null) {
			BoundsRect b = new BoundsRect(bounds);
			b.union(expandedBounds);
			// Shrink the hit-test bounds by the top card's offset
			float scaledHeight = bounds.height() / scale;
			b.bottom -= scaledHeight * topCard.highlightScale();
			return b.contains(p.x, p.y);
		}
		return super.containsPoint(p);
	}

	@Override
	public final CardView cardAt(Point p) {
		// Locked or empty piles yield no card.
		if (topCard != null && !isLocked()) {
			CardView card = topCard, good = null;
			BoundsRect b = new BoundsRect(expandedBounds);
			// Walks from the top down, moving the test rectangle up one offset per card; a hit on
			// a face-down card returns the lowest face-up card passed above it, or null if none.
			while (card != null) {
				float scaledHeight = -bounds.height() / scale;
				float offset = scaledHeight * card.highlightScale();
				b.offset(0, offset);
				if (card.card.isFrontUp()) {
					good = card;
				}
				if (b.contains(p.x, p.y)) {
					if (card.card.isFrontUp()) {
						return card;
					}
					if (good != null) {
						return good;
					}
					return null;
				}
				card = card.below;
			}
		}
		return null;
	}

	@Override
	public final void draw(Canvas canvas) {
		if (topCard != null) {
			canvas.save();
			canvas.translate(getCenterX(), getCenterY());
			bottomCard.draw(canvas);
			canvas.restore();
		} else {
			// An empty pile shows resources.getTopBitmap() stretched over its bounds.
			Bitmap b = resources.getTopBitmap();
			canvas.drawBitmap(b, null, bounds, paint);
		}
	}

	/**
	 * Example: h 86, scale 8.6 and a top highlightScale of 1 add 10 px on top of the cards' summed
	 * y positions.
	 */
	public final void updateBounds() {
		expandedBounds.set(bounds);
		CardView card = bottomCard;
		if (card != null) {
			float offset = 0f;
			// Add (base) card offsets
			while (card != null) {
				offset += card.getCenterY();
				card = card.above;
			}
			// Add the top card's offset
			if (topCard != null) {
				float h = bounds.height();
				float fraction = topCard.highlightScale();
				float scaledHeight = h / scale;
				offset += scaledHeight * fraction;
			}
			expandedBounds.offset(0, offset);
		}
	}

	public final void layoutCards() {
		CardView card = bottomCard, previous = null;
		float offset = 0f;
		while (card != null) {
			if (card != bottomCard) {
				float scaledHeight = card.bounds.height() / scale;
				// Offsets are truncated to whole pixels and use the face of the card beneath, not
				// of the card placed.
				offset = (int) (scaledHeight * CardView.scaleFactor(previous.card.isFrontUp()));
				card.setPosition(0f, offset);
			}
			previous = card;
			card = card.above;
		}
	}

	public final void adjustScale() {
		updateBounds();
		// Also runs when scale was raised earlier, so a pile that has shrunk spreads back toward
		// NORMAL_SCALE.
		if ((pile.size() > 0) && ((expandedBounds.bottom >= bottomLimit.y) || (scale > NORMAL_SCALE))) {
			// The count starts at size + 1, so one extra face-up overlap is allowed for, and each
			// face-down card moves one from faceUpCount to faceDownCount.
			int faceUpCount = pile.size() + 1;
			int faceDownCount = 0;
			// Count face-down cards separately from the rest
			for (int i = 0; i < pile.size(); i++) {
				Card card = pile.getCard(i);
				if (!card.isFrontUp()) {
					faceDownCount++;
					faceUpCount--;
				}
			}

			float faceUpFactor = CardView.scaleFactor(true);
			float faceDownFactor = CardView.scaleFactor(false);
			float length = faceUpFactor * faceUpCount + faceDownFactor * (faceDownCount);
			float fullCount = faceUpCount + faceDownCount;

			// Fit the whole pile between the pile bounds and bottomLimit
			float maxHeight = bottomLimit.y - bounds.bottom;
			float maxLength = maxHeight / fullCount;
			float neededScale = maxLength / (length / fullCount);

			// This equals h * length / maxHeight; e.g. h 100, length 10, maxHeight 50 gives 20, so
			// each factor unit is 5 px and the fan spans 50.
			scale = bounds.height() / neededScale;
			scale = Math.max(scale, NORMAL_SCALE);

			// Cards are re-laid with the new scale before the bounds are rebuilt, so
			// expandedBounds matches what is drawn.
			layoutCards();
			updateBounds();
		}
	}
}
