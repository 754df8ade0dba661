package se.braravo.android.cards;

import android.graphics.Canvas;
import android.graphics.Point;

import se.braravo.android.gfx.RectFE;

/**
 * Tableau pile whose cards fan downward; the drop zone follows the last card and the vertical
 * spacing shrinks so the fan stays inside the display bound.
 */
public class UITableauPile extends UIPile {
	
	private RectFE	mDropZone;
	private Point mDisplayBound; // [X,Y] of the display, used to limit drop zone when pile is full
	private float mVOffsetDivisor;
	
	public UITableauPile(final Point size, final CardPile cardPile) {
		super(size, cardPile);
		
		mDropZone = new RectFE();
		
		mDisplayBound = new Point();
		// Large default keeps the fan from compressing until setDisplayBound supplies the real
		// size.
		mDisplayBound.set(10000, 10000); // Just a very large default number

		mVOffsetDivisor = UICard.getVerticalOffsetDivisor();
		
		// Cards must be positioned before the drop zone is measured, since the drop zone sums card
		// offsets.
		offsetCards();
		
		recalculateDropZone();
	}
	
	public void setDisplayBound(Point displaySize) {
		// Set the limit on where the pile could increase it's drop zone
		mDisplayBound.set(displaySize.x, displaySize.y);

		// Recalculate everything
		recalculateDropZone();
	}
	
	@Override
	public void draw(Canvas canvas) {
		if(getTopCard() != null) {
			// Pile contains cards
			canvas.save();
			canvas.translate(getX(), getY());
			getBottomCard().draw(canvas); // Ask the bottom card to draw itself and the rest of the pile
			canvas.restore();
		} else {
			canvas.drawBitmap(mCardGraphics.getEmptyImage(), null, getArea(), getBitmapPaint());
		}
	}

	@Override
	public boolean contains(Point point) {
		// With cards present the hit area stretches down to the drop zone, minus the top card's
		// own offset so it ends at that card's top.
		if(getTopCard() != null) {
			// Area of this pile
			RectFE area = getArea().copy();
			// Add the drop zone area as well
			area.union(mDropZone);
			// Calculate bottom point taking last card offset into account
			area.bottom -= getArea().height() / mVOffsetDivisor * getTopCard().getOffsetMultiplier();
			return area.contains(point.x, point.y);
		}
		return super.contains(point);
	}
	
	/*
	 * (non-Javadoc)
	 * @see se.braravo.android.cards.UIPile#setSize(android.graphics.Point)
	 */
	@Override
	public void setSize(final Point size) {
		super.setSize(size);
		recalculateDropZone();
	}
	
	/*
	 * (non-Javadoc)
	 * @see se.braravo.android.cards.UIPile#setLocation(float, float)
	 */
	@Override
	public void setLocation(final float locX, final float locY) {
		super.setLocation(locX, locY);
		offsetCards();
		recalculateDropZone();
	}
	
	/*
	 * (non-Javadoc)
	 * @see se.braravo.android.cards.UIPile#getCardAtPoint(android.graphics.Point)
	 */
	@Override
	public UICard getCardAtPoint(Point point) {
		UICard card, topFrontUpCard;
		RectFE area;
		
		if(getTopCard() == null) {
			return null;
		}

		if(isLocked()) {
			// Pile is locked, it is not allowed to pickup any cards from this pile
			return null;
		}
		
		// The area of the top card (but the first card added has a dropzone of full height)
		area = getDropZone(null).copy();
		card = getTopCard();
		topFrontUpCard = null;

		while(card != null) {
			// Adjust drop zone to contain this card
			area.offset(0, -getArea().height() / mVOffsetDivisor * card.getOffsetMultiplier());
			if(card.getCard().isFrontUp()) {
				// Keep track of the card farest up in the pile, 
				// useful when the user tries to select a card belonging to a face down stack.
				// The card farest up in a stack of face down cards can always be picked and
				// it will then flip so that all face down cards below will be selected as well.
				topFrontUpCard = card;
			}
			
			// Cards are tested from the top down, so the highest overlapping card wins where
			// fanned cards overlap.
			if(area.contains(point.x, point.y)) {
				if(card.getCard().isFrontUp()) {
					return card;
				}
				// This card was touched and has to be face up
				if(topFrontUpCard != null) {
					// There is a face up card up the stack
					return topFrontUpCard;
				}
				// If no card is face up, this card can not be selected
				return null;
			}
			
			card = card.getPrevCard();
		}
		
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see se.braravo.android.cards.UIPile#pickUpCard(se.braravo.android.cards.UICard)
	 */
	@Override
	public UICard pickUpCard(UICard card) {
		UICard removedCard = super.pickUpCard(card);
		if(removedCard != null) {
			// Recalculate the drop zone
			recalculateDropZone();
		}
		return removedCard; 
	}

	/*
	 * (non-Javadoc)
	 * @see se.braravo.android.cards.UIPile#onPutCard(se.braravo.android.cards.UICard)
	 */
	@Override
	protected void onPutCard(UICard card) {
		if(card.getPrevCard() != null) {
			// Spacing depends on the previous card's face, so face-down cards can stack tighter
			// than face-up ones.
			card.setLocation(0F, (int)((card.getArea().height() / mVOffsetDivisor) * UICard.getOffsetMultiplier(card.getPrevCard().getCard().isFrontUp())));
		} else {
			card.setLocation(0F, 0F);
		}
		// Adjust the drop zone
		recalculateDropZone();
	}

	/**
	 * The drop zone is the pile area shifted down by the sum of every card's relative Y plus one
	 * more offset for the top card, i.e. just below the last card.
	 */
	private void calculateDropZone() {
		mDropZone.set(getArea());
		if(getBottomCard() != null) {
			
			float dzOffsetY;
			UICard card = getBottomCard();
			dzOffsetY = 0F;
		
			while(card != null) {
				// Card locations are relative to the previous card, so summing them gives the top
				// card's depth in the pile.
				dzOffsetY += card.getY();
				card = card.getNextCard();
			}
			
			if(getTopCard() != null) {
				dzOffsetY += (getArea().height() / mVOffsetDivisor) * getTopCard().getOffsetMultiplier();
			}
			
			mDropZone.offset(0F, dzOffsetY);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see se.braravo.android.cards.UIPile#getDropZone(se.braravo.android.cards.Card)
	 */
	@Override
	public RectFE getDropZone(final Card card) {
		// The same rectangle is returned for any card and is mutated in place on every
		// recalculation; callers copy it before changing it.
		return mDropZone;
	}

	/*
	 * (non-Javadoc)
	 * @see se.braravo.android.cards.UIPile#refresh()
	 */
	@Override
	public void refresh() {
		recalculateDropZone();
	}
	
	@Override
	public boolean intersects(final UIElement element, final float precentage) {
		return mDropZone.intersects(element.getArea(), precentage);
	}
	
	/*
	 * Offset the cards so that they do not overlap
	 */
	private void offsetCards() {
		UICard last;
		UICard current = getBottomCard();
		last = null;

		while(current != null) {
			if(current != getBottomCard()) {
				// The bottom card keeps its location; each other card sits one scaled spacing
				// below its predecessor. The int cast snaps offsets to whole pixels.
				current.setLocation(0F, (int)(((current.getArea().height() / mVOffsetDivisor) * UICard.getOffsetMultiplier(last.getCard().isFrontUp()))));
			}
			last = current;
			current = current.getNextCard();
			
		}
	}
	
	/*
	 * Calculate how far down each card should reside. The offset will be adjusted so that all
	 * cards can be visible on screen simultaneously.
	 */
	private float calculateOffsetPerCard() {
		float offsetPerCard;
		float weightedOffset;
		float sizeDivisor;
		int face_up_count;
		int face_down_count;
		
		final CardPile cardPile = getPile();
		
		// Starts one above the pile size so the slot for the next dropped card counts as a face-up
		// card.
		face_up_count = cardPile.getSize() + 1;
		face_down_count = 0;
		
		// Number of downfacing cards
		for(int i=0; i<cardPile.getSize(); i++) {
			if(!cardPile.getCard(i).isFrontUp()) {
				face_up_count--;
				face_down_count++;
			}
		}
		
		
		// Calculate how much to offset from the top each card
		weightedOffset = (UICard.getOffsetMultiplier(true) * face_up_count);
		weightedOffset += (UICard.getOffsetMultiplier(false) * face_down_count);
		sizeDivisor = (face_up_count + face_down_count);
		// Available height below the pile divided among all slots, then rescaled by the mean
		// multiplier. Example: 400 px free, 4 slots, multipliers summing to 2 give 400/4 = 100,
		// then 100/(2/4) = 200 per unit multiplier.
		offsetPerCard = mDisplayBound.y - getArea().bottom;
		offsetPerCard /= sizeDivisor;
		// Normalize the offsetPerCard
		offsetPerCard /= weightedOffset / sizeDivisor;
		
		return offsetPerCard;
	}
	
	/*
	 * Recalculates the drop zone so that it is large enough for all cards in the pile
	 */
	private void recalculateDropZone() {
		float offsetPerCard;
		
		calculateDropZone();
		
		// Also recomputes while the divisor is above its default, so spacing grows back once cards
		// are removed and room returns.
		if(getPile().getSize() > 0 && (mDropZone.bottom >= mDisplayBound.y || mVOffsetDivisor > UICard.getVerticalOffsetDivisor())) {
			// If the pile's dropzone ends up outside the display bound it will be adjusted
			offsetPerCard = calculateOffsetPerCard();
			// Converts the spacing into a divisor of the card height; the max keeps cards from
			// spreading wider than the default spacing.
			mVOffsetDivisor = getArea().height() / offsetPerCard;
			mVOffsetDivisor = Math.max(mVOffsetDivisor, UICard.getVerticalOffsetDivisor());
			// Update the position of the cards
			offsetCards();
			// Recalculate the dropzone
			calculateDropZone();
		}
	}
	
}
