/*
 * Pile that, when it holds more than one card and the top card is face up, draws a back image with
 * the top card shifted down over it, so a card seems to lie underneath. The drop zone and the hit
 * area follow that same shift.
 */
package se.braravo.android.cards;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import se.braravo.android.gfx.RectFE;

public class UIOffsetVisiblePile extends UIPile
{
	private RectFE mDropZone = new RectFE();
	private RectFE mExtendedArea = new RectFE();
	
	public UIOffsetVisiblePile(Point size, CardPile pile)
	{
		super(size, pile);
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		if (getPile().getSize() > 1)
		{
			if (getTopCard().getCard().isFrontUp())
			{
				Bitmap cardImage = mCardGraphics.getCardImage(getTopCard().getCard().getIndex());
				canvas.drawBitmap(mCardGraphics.getBackImage(), null, getArea(), getBitmapPaint());
				canvas.save();
				// The shift equals the card height divided by the vertical offset divisor, times
				// UICard's offset multiplier; draw, getDropZone and contains all use this value.
				canvas.translate(0, UICard.getOffsetMultiplier(true) * getArea().height() / UICard.getVerticalOffsetDivisor());
				canvas.drawBitmap(cardImage, null, getArea(), getBitmapPaint());
				canvas.restore();
			}
			else
				super.draw(canvas);
		}
		else
			super.draw(canvas);
	}
	
	@Override
	public RectFE getDropZone(Card card)
	{
		if(getPile().getSize() > 1)
		{
			// The same mDropZone object is returned on each call and overwritten by the next one.
			mDropZone.set(getArea());
			mDropZone.offset(0, UICard.getOffsetMultiplier(true) * getArea().height() / UICard.getVerticalOffsetDivisor());
			return mDropZone;
		}
		
		return getArea();
	}
	
	@Override
	public boolean contains(Point point)
	{
		if (getPile().getSize() > 1)
		{
			mExtendedArea.set(getArea());
			// Only the bottom edge grows, so the hit area covers both the pile and the shifted
			// card.
			mExtendedArea.bottom += UICard.getOffsetMultiplier(true) * getArea().height() / UICard.getVerticalOffsetDivisor();
			return mExtendedArea.contains(point.x, point.y);
		}
		else
			return super.contains(point);
	}
}
