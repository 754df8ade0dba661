package app.cards;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import app.graphics.BoundsRect;

import se.braravo.android.cards.Card;
import se.braravo.android.cards.CardPile;

/**
 * A pile of CardViews linked through below and above, from bottomCard up to topCard, mirroring the
 * order of the CardPile.
 */
public class CardStack extends CardSlot
{
	public CardView topCard = null;
	public CardView bottomCard = null;
	public CardPile pile;
	public int lockCount;

	public CardStack(Point cardSize, CardPile pile)
	{
		super(cardSize);
		this.pile = pile;
		lockCount = 0;
		for(int i = 0; i < pile.size(); i++)
		{
			CardView cv = new CardView(pile.getCard(i), this);
			cv.setPosition(0, 0);
			if(topCard != null)
			{
				cv.below = topCard;
				topCard.above = cv;
			}
			else
				bottomCard = cv;
			topCard = cv;
		}
	}

	@Override
	public void draw(Canvas canvas)
	{
		if(topCard != null)
		{
			Bitmap bm = null;
			if(topCard.card.isFrontUp())
				bm = resources.getBitmap(topCard.card.getIndex());
			else
				bm = resources.getSelectedBitmap();
			canvas.drawBitmap(bm, null, bounds, paint);
		}
		else
		{
			canvas.drawBitmap(resources.getTopBitmap(), null, bounds, paint);
			// A negative restriction means no label; indexes beyond the label table are skipped.
			if(pile.getEmptyPileDropRestriction() >= 0)
			{
				// Show the label for the restriction in the empty slot.
				int restriction = pile.getEmptyPileDropRestriction();
				if(restriction >= 0)
				{
					String[] labels = resources.restrictionTexts;
					if(restriction < labels.length)
						canvas.drawText(labels[restriction], bounds.centerX(),
								bounds.centerY() + resources.baseline, resources.textPaint);
				}
			}
		}
	}
	
	@Override
	public void resize(Point p)
	{
		super.resize(p);
		CardView c = bottomCard;
		while(c != null)
		{
			c.resize(p);
			c = c.above;
		}
	}

	/**
	 * Finds the first card, searching from the top, that equals the parameter reference.
	 * 
	 * @param cd
	 */
	public final CardView findCard(Card cd)
	{
		CardView c = topCard;
		while(c != null)
		{
			if(c.card == cd)
				return c;
			c = c.below;
		}
		return null;
	}

	public CardView cardAt(Point p)
	{
		// Only the top card can be picked up, and never while the stack is locked.
		if(!this.isLocked() && this.topCard != null)
			return topCard;
		return null;
	}

	public BoundsRect getBounds()
	{
		return bounds;
	}

	public final boolean isLocked()
	{
		return lockCount > 0;
	}

	/**
	 * This method gives subclasses an opportunity to react to added cards. If
	 * one would for instance want to implement a "fanning" layout. The default
	 * implementation is empty, as the basic slot makes no effort to position
	 * cards. So, lacking added functionality, one may just override this method
	 * without calling the superclass' version.
	 * 
	 * @param cv
	 */
	public void onCardAdded(CardView cv)
	{		
	}

	/**
	 * Removes a card from the top of the pile. By default, you can remove a
	 * pre-located card as long as the pile is not locked and the card is
	 * non-null and is contained by this pile.
	 * If these criterias are fulfilled, the card is removed and returned.
	 * Otherwise, null is returned and no changes are made to the pile
	 * 
	 * @param c
	 *          The card to be removed from the pile.
	 */
	public CardView removeCard(CardView c)
	{
		if(isLocked() || c == null || c.home != this)
			return null;

		// c is treated as the top card; the links are cut only below it, so any cards resting on c
		// leave with it.
		topCard = c.below;
		if(topCard == null)
			bottomCard = null;
		
		if (topCard != null)
			topCard.above = null;
		c.below = null;
		// Positioned before stack is cleared, since subclasses compute the spot from this pile's
		// layout.
		positionCard(c);
		c.home = null;
		return c;
	}

	public void positionCard(CardView c)
	{
		c.setPosition(this.getCenterX(), this.getCenterY());
	}

	public final void addCard(CardView newCard)
	{
		newCard.setPosition(0.0f, 0.0f);
		// Cards already above newCard are carried along; the loop makes each belong to this stack
		// and ends with topCard as the highest one.
		if(topCard != null)
		{
			topCard.above = newCard;
			newCard.below = topCard;
		}
		else
			bottomCard = newCard;
		
		CardView cv = newCard;
		while(cv != null)
		{
			cv.home = this;
			cv.origin = this;			
			topCard = cv;
			cv = cv.above;
		}
		
		// Called once with the lowest card added, even when a run of cards was attached.
		onCardAdded(newCard);
	}
}
