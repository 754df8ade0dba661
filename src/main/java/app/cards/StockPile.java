package app.cards;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import app.graphics.BoundsRect;
import app.graphics.CardSheet;

import se.braravo.android.cards.CardDeck;
import se.braravo.canfield.CanfieldGame;

/**
 * The stock is drawn as a single back image; a tap is reported to the game rather than returning a
 * card to drag.
 */
public final class StockPile extends CardStack implements StockCounter
{
	public ProgressListener listener;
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
				CardSheet sheet = resources.sheet;
				if(fanDraw)
				{
					if(!reversedDraw)
					{
						bm = sheet != null ? sheet.getBitmap(resources.bottomIndex) : null;
						bounds2 = bounds;
					}
					else
					{
						bm = sheet != null ? sheet.getBitmap(resources.leftIndex) : null;
						bounds2 = bounds;
					}
				}
				else
				{
					bm = sheet != null ? sheet.getBitmap(resources.rightIndex) : null;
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
				float f = relx/bounds.width();
				// Only the vertical fraction of the tap within the slot is passed on; any
				// exception sends 0.
				f = rely/bounds.height();
				((CanfieldGame)listener).onStockTapped(f);
			}
			catch(Exception ex)
			{
				((CanfieldGame)listener).onStockTapped(0.0f);
			}
		}
		// Always null, so the stock never gives up a card for dragging.
		return null;
	}

	@Override
	public final void decrementRedeals()
	{
		redealsLeft -= 1;
	}

	@Override
	public final void decrementPendingDraws()
	{
		pendingDraws -= 1;
	}
}
