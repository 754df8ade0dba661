/*
 * Lays out a pile's cards as a pyramid. Row r holds r + 1 cards, and each row starts half a card
 * width further left and one vertical offset lower than the row above. Cards keep their slots:
 * picking up hands out a copy and leaves an empty UICard in place, and putting a card back refills
 * the slot that matches its index in the CardPile. mPyramidArea, the union of the pile area and
 * every non-empty slot, serves as the hit area and is rebuilt after each pick-up or put.
 */
package se.braravo.android.cards;

import android.graphics.Canvas;
import android.graphics.Point;

import se.braravo.android.gfx.RectFE;

public class UIPyramidPile extends UIPile
{
	private RectFE mPyramidArea = new RectFE();
	
	public UIPyramidPile(Point size, CardPile cardPile)
	{
		super(size, cardPile);
		// The base constructor has already linked one UICard per pile card, so layoutCards can
		// place them all.
		layoutCards();
		mPyramidArea.setSize(size);
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		if(getBottomCard() != null)
		{
			UICard uicard = getBottomCard();
			while(uicard != null)
			{
				uicard.drawSingle(canvas);
				uicard = uicard.getNextCard();
			}
		}
		else
			canvas.drawBitmap(mCardGraphics.getEmptyImage(), null, getArea(), getBitmapPaint());
	}
	
	@Override
	public void setSize(Point size)
	{
		super.setSize(size);
	}
	
	@Override
	public void setLocation(float x, float y)
	{
		super.setLocation(x, y);
		// Card locations are absolute, so moving the pile must move every card.
		layoutCards();
	}
	
	@Override
	public boolean contains(Point point)
	{
		if(getTopCard() != null)
			return mPyramidArea.contains(point.x, point.y);
		else
			return super.contains(point);
	}
	
	@Override
	public UICard getCardAtPoint(Point point)
	{
		if(getTopCard() == null || isLocked())
			return null;

		UICard clicked = getTopCard();
		
		// The scan goes from the top of the chain down and stops at the first non-empty card under
		// the point.
		while(clicked != null)
		{
			// Topmost clicked card found. There may be more stacked cards behind!
			if(clicked.contains(point) && clicked.getCard() != null)
				break;

			clicked = clicked.getPrevCard();
		}
		
		if(clicked == null)
			return null;

		// Check for top: if the clicked card isn't the accessible top, return nothing
		UICard itemAbove = clicked.getNextCard();

		// A later non-empty card that intersects the hit card, with the small 0.0001 threshold,
		// covers it, so the hit card is not accessible.
		while(itemAbove != null)
		{
			if(clicked.intersects(itemAbove, 0.0001f) && itemAbove.getCard() != null)
				return null;

			itemAbove = itemAbove.getNextCard();
		}

		return clicked;
	}
	
	@Override
	public UICard pickUpCard(UICard card)
	{
		// Check if containing original pile. If not, return nothing. If so, return a picked up
		// copy and keep the emptied original in place
		if(super.containsCard(card))
		{
			// The slot keeps its position in the chain and in the layout; only its Card becomes
			// null.
			UICard pickedUp = card.copyContent();
			pickedUp.setParentPile(null); // Copy to empty card without reference
			
			card.setCard(null); // Make the card empty, but keep the reference
			
			calculatePyramidArea();
			
			return pickedUp;
		}
		else
			return null;
	}
	
	@Override
	public void putCard(UICard uicard)
	{
		UICard pyramidCard = getBottomCard();
		CardPile pile = getPile();

		// Walks the CardPile and the UICard chain in step; if the card's model sits at index i,
		// the UICard in slot i gets it back. Otherwise the card is appended as in UIPile.
		for(int i = 0; pyramidCard != null && i < pile.getSize(); i++)
		{
			if(pile.getCard(i) == uicard.getCard())
			{
				pyramidCard.setCard(uicard.getCard());
				onPutCard(pyramidCard);
				return;
			}

			pyramidCard = pyramidCard.getNextCard();
		}
		
		super.putCard(uicard);
	}
	
	@Override
	protected void onPutCard(UICard uicard)
	{
		// Places the card at the centre of its pyramid slot and refreshes the hit area.
		RectFE area = getDropZone(uicard.getCard());
		uicard.setLocation(area.centerX(), area.centerY());
		calculatePyramidArea();
	}
	
	public RectFE getDropZone(Card card)
	{
		RectFE dropzone = new RectFE();
		dropzone.set(getArea());
		
		CardPile pile = getPile();
		
		float xOffset = getArea().width();
		float yOffset = getArea().height() / UICard.getVerticalOffsetDivisor() * UICard.getOffsetMultiplier(true);
		
		int column = 0;
		int maxColumns = 1;
		float x = 0;
		float y = 0;
		float startX = 0;
		
		// Repeats layoutCards' row walk up to the card's index; a card not in the pile gets the
		// offset after the last card. Each call returns a new rectangle.
		for(int i = 0; i < pile.getSize(); i++)
		{
			if(pile.getCard(i) == card)
				break;
			
			x += xOffset;
			column++;
			
			if(column >= maxColumns)
			{
				startX -= xOffset / 2.0f;
				maxColumns++;
				y += yOffset;
				column = 0;
				x = startX;
			}
		}
		
		dropzone.offset(x, y);
		return dropzone;
	}
	
	public void layoutCards()
	{
		// Initialize pyramid area to at least pile area
		mPyramidArea.set(getArea());
		
		if(getBottomCard() == null)
			return;

		float xOffset = getArea().width();
		float yOffset = getArea().height() / UICard.getVerticalOffsetDivisor() * UICard.getOffsetMultiplier(true);

		UICard visit = getBottomCard();
		int column = 0;
		int maxColumns = 1;
		float x = 0;
		float y = 0;
		float startX = 0;

		while(visit != null)
		{
			// Example with card width w and offset dy, relative to the pile centre: index 0 goes
			// to (0, 0), 1 to (-w/2, dy), 2 to (w/2, dy) and 3 to (-w, 2dy).
			visit.setLocation(getArea().centerX() + x, getArea().centerY() + y);

			if(visit.getCard() != null)
				mPyramidArea.union(visit.getArea());

			x += xOffset;
			column++;

			if(column >= maxColumns)
			{
				startX -= xOffset / 2.0f;
				maxColumns++;
				y += yOffset;
				column = 0;
				x = startX;
			}

			visit = visit.getNextCard();
		}
	}
	
	public void calculatePyramidArea()
	{
		mPyramidArea.set(getArea());
		
		if(getBottomCard() == null)
			return;
		
		UICard visit = getBottomCard();

		while(visit != null)
		{
			if(visit.getCard() != null)
				mPyramidArea.union(visit.getArea());

			visit = visit.getNextCard();
		}
	}
	
	@Override
	public float getAbsoluteX(UICard uicard)
	{
		// layoutCards stores absolute positions, so unlike UIPile no pile position is added.
		return uicard.getX();
	}
	
	@Override
	public float getAbsoluteY(UICard uicard)
	{
		return uicard.getY();
	}
	
	@Override
	public void refresh()
	{
		
	}
}
