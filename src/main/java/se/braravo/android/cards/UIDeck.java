/*
 * Shows a deck pile as a single image and turns taps on it into DeckListener.deckClicked calls,
 * giving the tap's position as a fraction of the deck's area. It also counts card movements. Each
 * onPrepareMovement adds one to both counters, and the movement callbacks take them down as each
 * movement starts and finishes. Drawing and isDealInProgress use these counters to tell whether
 * cards are still on their way out.
 */
package se.braravo.android.cards;

import android.graphics.Canvas;
import android.graphics.Point;

public class UIDeck extends UIPile implements CardMovementActionListener
{
	private boolean mAllowRecycle = false;
	private boolean mAllowRecycleChange = false;
	private int mMovementsToStart = 0;
	private int mMovementsToFinish = 0;
	private DeckListener mDeckListener;
	private boolean mDrawEmptyPile = true;
	
	public UIDeck(Point size, CardDeck deck)
	{
		super(size, deck);
	}
	
	public CardDeck getDeck()
	{
		return (CardDeck)getPile();
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		if(!getPile().isEmpty())
			canvas.drawBitmap(mCardGraphics.getBackImage(), null, getArea(), getBitmapPaint());
		else
		{
			// With the pile empty but a prepared movement not yet started, the back image is still
			// drawn.
			if(mMovementsToStart > 0)
				canvas.drawBitmap(mCardGraphics.getBackImage(), null, getArea(), getBitmapPaint());
			
			else if(mDrawEmptyPile)
			{
				if(mAllowRecycle)
				{
					if(!mAllowRecycleChange)
						canvas.drawBitmap(mCardGraphics.getEndOfPileRecyclableImage(), null, getArea(), getBitmapPaint());
					else
						canvas.drawBitmap(mCardGraphics.getEndOfPileRecyclableImage2(), null, getArea(), getBitmapPaint());
				}
				else
					canvas.drawBitmap(mCardGraphics.getEndOfPileImage(), null, getArea(), getBitmapPaint());	
			}
		}
	}
	
	public void setDrawEmptyPile(boolean doDraw)
	{
		mDrawEmptyPile = doDraw;
	}
	
	@Override
	public UICard getCardAtPoint(Point point)
	{
		// Taps reach the listener only when the deck is unlocked, a listener is set, and the deck
		// has a top card or recycling is allowed. The method always returns null, so no card is
		// picked up. Example: a tap 30 px from the left of a 60 px wide deck gives pxc 0.5.
		if (!isLocked() && mDeckListener != null && (getTopCard() != null || mAllowRecycle))
		{
			try
			{
				float xc = point.x - getArea().left;
				float yc = point.y - getArea().top;
				float pxc = xc / getArea().width();
				float pyc = yc / getArea().height();
				mDeckListener.deckClicked(pxc, pyc);
			}
			catch (Exception e)
			{
				// If computing the fractions throws, the listener is still told, at (0, 0).
				mDeckListener.deckClicked(0, 0);
			}
		}
		
		return null;
	}
	
	public void setDeckListener(DeckListener dl)
	{
		mDeckListener = dl;
	}
	
	public void setAllowRecycle(boolean allow)
	{
		mAllowRecycle = allow;
	}
	
	public void setAllowRecycleChange(boolean allowRecycleChange)
	{
		mAllowRecycleChange = allowRecycleChange;
	}
	
	public void onPrepareMovement()
	{
		mMovementsToStart++;
		mMovementsToFinish++;
		
		// A counter reaching zero right after an increment means it was -1, for example when a
		// start or finish callback came without a preceding prepare; both counters are then reset
		// to zero.
		if(mMovementsToStart == 0 || mMovementsToFinish == 0)
		{
			mMovementsToStart = 0;
			mMovementsToFinish = 0;
		}
	}
	
	public boolean isDealInProgress()
	{
		// True until every prepared movement has reported finished.
		return mMovementsToFinish > 0;
	}
	
	@Override
	public void onCardMovementStarting(UICard movedCard)
	{
		mMovementsToStart--;
	}

	@Override
	public void onCardMovementFinished(UICard movedCard)
	{
		mMovementsToFinish--;
	}
}
