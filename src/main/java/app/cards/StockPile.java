package app.cards;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import app.graphics.BoundsRect;

import se.braravo.android.cards.CardDeck;
import se.braravo.android.cards.DeckListener;
import se.braravo.android.gfx.ImageMatrix;

/**
 * The stock is drawn as a single back image; a tap is reported to the game rather than returning a
 * card to drag.
 */
public final class StockPile extends CardStack implements StockCounter
{
	public DeckListener listener;
	public boolean fanDraw = false;
	public boolean reversedDraw = false; 
	public int pendingDraws = 0;
	public int redealsLeft = 0;
	public boolean visible2 = true;
	
	public StockPile(Point p, CardDeck deck)
	{
		super(p, deck);
	}

	@Override
	public final void draw(Canvas canvas)
	{
		Bitmap bm = null;
		BoundsRect bounds2 = null;

		if(!this.pile.isEmpty())
		{
			bm = resources.getSelectedBitmap();
			bounds2 = bounds;
		}
		else if(pendingDraws > 0)
		{
			bm = resources.getSelectedBitmap();
			bounds2 = bounds;
		}
		else
		{
			// With an empty stock and no pending draws, the image shows what a tap will do, or
			// nothing when visible2 is false.
			if(visible2)
			{
				ImageMatrix sheet = resources.cardSheet;
				if(fanDraw)
				{
					if(!reversedDraw)
					{
						bm = sheet != null ? sheet.getImage(resources.bottomIndex) : null;
						bounds2 = bounds;
					}
					else
					{
						bm = sheet != null ? sheet.getImage(resources.leftIndex) : null;
						bounds2 = bounds;
					}
				}
				else
				{
					bm = sheet != null ? sheet.getImage(resources.rightIndex) : null;
					bounds2 = bounds;
				}
			}
			else
				return;
		}
		
		canvas.drawBitmap(bm, null, bounds2, paint);
	}

	@Override
	public final CardView cardAt(Point p)
	{
		// A tap on an empty stock still counts when fanDraw is set.
		if(!this.isLocked() && this.listener != null && (this.topCard != null || fanDraw))
		{
			try
			{
				float relx = p.x-bounds.left;
				float rely = p.y-bounds.top;
				// The tap's fractions within the slot are passed on; any exception sends (0, 0).
				listener.deckClicked(relx/bounds.width(), rely/bounds.height());
			}
			catch(Exception ex)
			{
				listener.deckClicked(0.0f, 0.0f);
			}
		}
		// Always null, so the stock never gives up a card for dragging.
		return null;
	}

	@Override
	public final void onMoveEnd()
	{
		redealsLeft -= 1;
	}

	@Override
	public final void onMoveBegin()
	{
		pendingDraws -= 1;
	}
}
