package se.braravo.android.cards;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import se.braravo.android.gfx.RectFE;

/**
 * Cards are a doubly linked list from bottom to top; cards hold locations relative to the pile
 * centre.
 */
public class UIPile extends UIElement
{
	protected CardPile mCardPile;
	/**
	 * Lock count: each lock needs its own unlock, and the pile stays locked while any remain.
	 */
	private int mLocked = 0;
	private UICard mTopCard = null;
	private UICard mBottomCard = null;

	public UIPile(Point size, CardPile pile)
	{
		super(size);
		
		mCardPile = pile;
		mLocked = 0;

		for(int i = 0; i < pile.getSize(); i++)
		{
			// Links cards in pile order, so index 0 ends up as the bottom card.
			UICard uicard = new UICard(pile.getCard(i), this);
			uicard.setLocation(0, 0);

			if(mTopCard != null)
			{
				uicard.linkPrevCard(mTopCard);
				mTopCard.linkNextCard(uicard);
				mTopCard = uicard;
			}
			else
			{
				mBottomCard = uicard;
				mTopCard = uicard; // Top card always same as bottom card for first card
			}
		}
	}
	
	public CardPile getPile()
	{
		return mCardPile;
	}
	
	public boolean isLocked()
	{
		return mLocked > 0;
	}
	
	public void lock()
	{
		mLocked++;
	}
	
	public void unlock()
	{
		mLocked--;
		
		// Extra unlocks are clamped so they can't cancel a later lock.
		if(mLocked < 0)
			mLocked = 0;
	}

	@Override
	public void draw(Canvas canvas)
	{
		if (mTopCard != null)
		{
			Bitmap image;
			if(mTopCard.getCard().isFrontUp())
				image = mCardGraphics.getCardImage(mTopCard.getCard().getIndex());
			else
				image = mCardGraphics.getBackImage();

			canvas.drawBitmap(image, null, getArea(), getBitmapPaint());
		}
		else
		{
			canvas.drawBitmap(mCardGraphics.getEmptyImage(), null, getArea(), getBitmapPaint());

			if(this.mCardPile.getEmptyPileDropRestriction() >= 0)
				mCardGraphics.drawCardDropRestriction(canvas, getArea(), this.mCardPile.getEmptyPileDropRestriction());
		}
	}
	
	/**
	 * Only the top card can be picked, and none while locked.
	 */
	public UICard getCardAtPoint(Point point)
	{
		if(mTopCard == null || isLocked())
			return null;
		else
			return mTopCard;
	}
	
	/**
	 * Pick up a card. Warning! To avoid reference leaks the old reference must be forgotten after calling this method
	 * @param card - The ui card to pick up
	 * @return If the pile doesn't contain the card OR the pile is locked OR the card is null, this method
	 * returns null. Else the picked-up card is returned. In this method, the card is unlinked from the top of
	 * the pile and it's location is set to it's pile location.
	 */
	public UICard pickUpCard(UICard card)
	{
		if(isLocked() || card == null || card.getParentPile() != this)
			return null;
		
		unlinkCardFromTop(card);
		setCardLocation(card);
		// Clearing the parent makes a second pick-up of the same card return null.
		card.setParentPile(null);
		return card;
	}
	
	/** Set card location to pile location */
	protected void setCardLocation(UICard card)
	{
		card.setLocation(getX(), getY());
	}
	
	/**
	 * Appends the card and every card linked after it, so a dragged run lands in one call.
	 */
	public void putCard(UICard cardToPut)
	{
		// Location is relative to the pile centre, so 0, 0 puts the card on the pile.
		cardToPut.setLocation(0, 0);
		
		if(mTopCard != null)
		{
			mTopCard.linkNextCard(cardToPut);
			cardToPut.linkPrevCard(mTopCard);
		}
		else
			mBottomCard = cardToPut;
		
		UICard visit = cardToPut;
		while(visit != null)
		{
			visit.setParentPile(this); // May be unlinked, so update pile origin
			mTopCard = visit; // May be top, so update top
			visit = visit.getNextCard();
		}

		reassignCards();
		onPutCard(cardToPut);
	}
	
	protected void onPutCard(UICard putCard)
	{
		
	}
	
	private void reassignCards()
	{
		
	}
	
	protected final UICard getTopCard()
	{
		return mTopCard;
	}
	
	protected final UICard getBottomCard()
	{
		return mBottomCard;
	}
	
	/**
	 * Detaches the card and everything above it, since the next links stay in place.
	 */
	protected final void unlinkCardFromTop(UICard card)
	{
		mTopCard = card.getPrevCard();
		
		if(mTopCard == null)
			mBottomCard = null;

		card.unlinkPrevCard();
	}
	
	public RectFE getDropZone(Card card)
	{
		return getArea();
	}
	
	public void refresh()
	{
		
	}
	
	@Override
	public void setSize(Point size)
	{
		super.setSize(size);
		
		// Update card sizes as well
		UICard uicard = getBottomCard();
		while(uicard != null)
		{
			uicard.setSize(size);
			uicard = uicard.getNextCard();
		}
	}
	
	public UICard findCard(Card card)
	{
		UICard uicard = getTopCard();
		while(uicard != null)
		{
			if(uicard.getCard() == card)
				return uicard;
			
			uicard = uicard.getPrevCard();
		}
		
		return null;
	}
	
	public boolean containsCard(UICard card)
	{
		UICard uicard = getTopCard();
		while(uicard != null)
		{
			if(uicard == card)
				return true;
			
			uicard = uicard.getPrevCard();
		}
		
		return false;
	}
	
	/** Returns the absolute pixel coordinate of the x coordinate of this card */
	public float getAbsoluteX(UICard uicard)
	{
		return getX() + uicard.getX();
	}
	
	/** Returns the absolute pixel coordinate of the y coordinate of this card */
	public float getAbsoluteY(UICard uicard)
	{
		return getY() + uicard.getY();
	}
}
