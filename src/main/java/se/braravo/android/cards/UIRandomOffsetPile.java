/*
 * Pile that draws every card with a random jitter of up to the given offset in each axis around
 * the pile centre.
 */
package se.braravo.android.cards;

import android.graphics.Canvas;
import android.graphics.Point;

import java.util.Random;

public class UIRandomOffsetPile extends UIPile
{
	private int mRandomOffset = 0;
	private Random mRandom;
	
	public UIRandomOffsetPile(Point size, CardPile cardPile, int offset)
	{
		super(size, cardPile);
		mRandomOffset = offset;
		// A fixed seed makes every new pile produce the same sequence of jitters.
		mRandom = new Random(51722);
		offsetCards();
	}
	
	@Override
	protected void onPutCard(UICard uicard)
	{
		// Each coordinate lies in [-offset, offset); for offset 4, a random draw of 0.75 gives 2.
		uicard.setLocation((mRandom.nextFloat() * 2.0f - 1.0f) * mRandomOffset, (mRandom.nextFloat() * 2.0f - 1.0f) * mRandomOffset);
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		if(getBottomCard() != null)
		{
			canvas.save();
			// Card locations are relative to the pile centre, so the canvas is moved there before
			// drawing.
			canvas.translate(getX(), getY());
			
			UICard uicard = getBottomCard();
			
			while(uicard != null)
			{
				uicard.drawSingle(canvas);
				uicard = uicard.getNextCard();
			}
			
			canvas.restore();
		}
		else
			canvas.drawBitmap(mCardGraphics.getEmptyImage(), null, getArea(), getBitmapPaint());
	}
	
	private void offsetCards()
	{
		UICard uicard = getBottomCard();
		
		while(uicard != null)
		{
			uicard.setLocation((mRandom.nextFloat() * 2.0f - 1.0f) * mRandomOffset, (mRandom.nextFloat() * 2.0f - 1.0f) * mRandomOffset);
			uicard = uicard.getNextCard();
		}
	}
}
