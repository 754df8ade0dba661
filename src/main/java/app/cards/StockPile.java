package app.cards;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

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
	public boolean allowRecycle = false;
	public boolean allowRecycleChange = false; 
	public int movementsToStart = 0;
	public int movementsToFinish = 0;
	public boolean drawEmptyPile = true;
	
	public StockPile(Point p, CardDeck deck)
	{
		super(p, deck);
	}

	@Override
	public final void draw(Canvas canvas)
	{
		Bitmap bm = null;

		if(!this.pile.isEmpty())
		{
			bm = resources.getSelectedBitmap();
		}
		else if(movementsToStart > 0)
		{
			bm = resources.getSelectedBitmap();
		}
		else
		{
			// With an empty stock and no pending draws, the image shows what a tap will do, or
			// nothing when drawEmptyPile is false.
			if(drawEmptyPile)
			{
				ImageMatrix sheet = resources.cardSheet;
				if(allowRecycle)
				{
					if(!allowRecycleChange)
					{
						bm = sheet != null ? sheet.getImage(resources.bottomIndex) : null;
					}
					else
					{
						bm = sheet != null ? sheet.getImage(resources.leftIndex) : null;
					}
				}
				else
				{
					bm = sheet != null ? sheet.getImage(resources.rightIndex) : null;
				}
			}
			else
				return;
		}
		
		canvas.drawBitmap(bm, null, bounds, paint);
	}

	@Override
	public final CardView cardAt(Point p)
	{
		// A tap on an empty stock still counts when allowRecycle is set.
		if(!this.isLocked() && this.listener != null && (this.topCard != null || allowRecycle))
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
		movementsToFinish -= 1;
	}

	@Override
	public final void onMoveBegin()
	{
		movementsToStart -= 1;
	}
}
