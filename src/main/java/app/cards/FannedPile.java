/*
 * Fans out only the newest group of cards on a stack. Each entry in fannedCards is the bottom card
 * of a group of up to fanLimit cards, and fanCount counts the cards in the newest group. layoutFan
 * places that group's cards relative to the origin, and draw translates the canvas to the slot
 * centre before drawing them. fanBounds is bounds shifted by the fan's extent and serves overlap
 * and getBounds. Adding and removing cards keep fannedCards, fanCount, the layout and fanBounds in
 * step.
 */
package app.cards;

import android.graphics.Canvas;
import android.graphics.Point;

import app.graphics.BoundsRect;

import java.util.Vector;

import se.braravo.android.cards.CardPile;

public final class FannedPile extends CardStack
{
	public int fanLimit = 3;
	public boolean horizontal = true;
	public boolean forward = true;
	public Vector<CardView> fannedCards = new Vector<CardView>();
	public BoundsRect fanBounds = new BoundsRect(); 
	public int fanCount;

	public FannedPile(Point p, CardPile pile, int fanLimit) {
		super(p, pile);
		this.fanLimit = fanLimit;
		this.horizontal = true;
		this.forward = true;
		
		// Starting at fanLimit makes the first card open a group. With fanLimit 3 and five cards,
		// cards 1 and 4 open groups and fanCount ends at 2.
		fanCount = fanLimit;
		CardView cv = bottomCard;
		while(cv != null) {
			if(fanCount >= this.fanLimit) {
				fannedCards.add(cv);
				fanCount = 0;
			}
			fanCount += 1;
			cv = cv.above;
		}
		updateFanBounds();
	}

	@Override
	public final boolean containsPoint(Point p)
	{
		if(bottomCard != null)
		{

			BoundsRect brFanned = new BoundsRect(bounds);
			// Each card after the first adds one step, width/6 or height/NORMAL_SCALE, scaled by
			// bottomCard's highlightScale. With width 60, fanCount 3 and scale 1, the hit area
			// grows by 20.
			if(horizontal)
			{
				if(forward)
					brFanned.right += (bounds.width()/6.0f)*bottomCard.highlightScale()*(fanCount-1);
				else
					brFanned.left -= (bounds.width()/6.0f)*bottomCard.highlightScale()*(fanCount-1);
			}
			else
				brFanned.bottom += (bounds.height()/TableauPile.NORMAL_SCALE)*bottomCard.highlightScale()*(fanCount-1);
			
			return brFanned.contains(p.x, p.y);
		}
		return super.containsPoint(p);
	}
	
	@Override
	public final void draw(Canvas canvas)
	{
		if(!fannedCards.isEmpty())
		{
			// Only the top fanned card is drawn, with no underlying shadows etc.
			canvas.save();
			canvas.translate(getCenterX(), getCenterY());
			fannedCards.lastElement().draw(canvas);
			canvas.restore();
		}
		else 
		{
			canvas.drawBitmap(resources.getTopBitmap(), null, bounds, paint);			
		}
	}

	@Override
	public final boolean overlaps(CardSlot cs)
	{
		return fanBounds.overlaps(cs.bounds, 0.3f);
	}

	@Override
	public final void setPosition(float x, float y)
	{
		// This code also updates the fan positions.
		BoundsRect brPrev = new BoundsRect(bounds);
		super.setPosition(x, y);
		// Find the actual move offset.
		float offx = (bounds.left - brPrev.left);
		float offy = (bounds.top - brPrev.top);
		// Use same movement offset for the fan as well.
		fanBounds.offset(offx, offy);
		layoutFan();
	}

	// This method is used when a card leaves the fanned pile.
	// It calculates the position where the leaving card should
	// be removed from the pile, i.e. x and y.		
	@Override
	public final void positionCard(CardView cv)
	{
		float x = bounds.centerX();
		float y = bounds.centerY();
		
		if(fannedCards.size() > 0)
		{
			float dx = 0, dy = 0;
			
			if(horizontal)
			{
				dx =bounds.width()/6.0f;
				if(!forward)
					dx *= -1.0f;
			}
			else
				dy = bounds.height()/TableauPile.NORMAL_SCALE;
			CardView c = fannedCards.lastElement();
			// Steps up from the group's first card until reaching cv, matching where layoutFan
			// placed it; a card outside the group walks to the top.
			while(c != null && c != cv)
			{
				x += dx*c.highlightScale();
				y += dy*c.highlightScale();
				c = c.above;
			}
		}
		cv.setPosition(x, y);
	}

	// Call to update the separate fan bounds.
	public final void updateFanBounds()
	{
		fanBounds.set(bounds);
		// A full group (fanCount equal to fanLimit) leaves fanBounds equal to bounds. The vertical
		// shift ignores forward.
		if(!fannedCards.isEmpty() && fanCount < fanLimit)
		{
			float dx = 0, dy = 0;
			CardView c = fannedCards.lastElement();
			while(c != null)
			{
				if(horizontal)
					dx += (bounds.width()/6.0f)*c.highlightScale();
				else
					dy += (bounds.height()/TableauPile.NORMAL_SCALE)*c.highlightScale();
				c = c.above;
			}
			if(forward)
				fanBounds.offset(dx, dy);
			else
				fanBounds.offset(-dx, dy);
		}
	}

	public final void layoutFan()
	{
		float dx = 0, dy = 0;
		if(horizontal)
		{
			dx =bounds.width()/6.0f;
			if(!forward)
				dx *= -1.0f;
		}
		else
			dy = bounds.height()/TableauPile.NORMAL_SCALE;
		
		if(fannedCards.size() > 0)
		{
			float dx0 = 0.0f, dy0 = 0.0f;
			CardView cv = fannedCards.lastElement();
			while(cv != null)
			{
				// The step is not a running sum: the first card sits at (0,0) and each later card
				// one step from it, using the scale of the card below. With width 60 the offsets
				// are 0, 10 and 10.
				cv.setPosition(dx0, dy0);
				dx0 = dx*cv.highlightScale();
				dy0 = dy*cv.highlightScale();
				cv = cv.above;
			}
		}
	}

	@Override
	public final void resize(Point p)
	{
		// super.resize resizes the slot and every card, and the fan extent is then recomputed from
		// the new size.
		super.resize(p);
		updateFanBounds();		
	}

	@Override
	public final BoundsRect getBounds()
	{
		return fanBounds;
	}

	@Override
	public final void onCardAdded(CardView cv)
	{
		// The new card opens a group only when the current one is full.
		if(fanCount >= fanLimit)
		{
			fannedCards.add(cv);
			fanCount = 0;
		}
		// Lay out the fanned cards before the new card is counted.
		layoutFan();
		fanCount += 1;
		updateFanBounds();
	}
	
	@Override
	public final CardView removeCard(CardView c)
	{
		CardView removed = super.removeCard(c);
		if(removed != null)
		{
			// Removing a group's first card drops that group. Setting fanCount to fanLimit makes
			// the next added card open a fresh group.
			fanCount -= 1;
			if(!fannedCards.isEmpty() && removed == fannedCards.lastElement())
			{
				fannedCards.remove(removed);
				fanCount = fanLimit;
				layoutFan();
			}
			updateFanBounds();
		}
		return removed;
	}
}
