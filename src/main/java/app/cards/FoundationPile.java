package app.cards;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import app.graphics.BoundsRect;

import se.braravo.android.cards.CardPile;

public final class FoundationPile extends CardStack
{
	public BoundsRect shiftedBounds = new BoundsRect();
	public BoundsRect extendedBounds = new BoundsRect();

	public FoundationPile(Point p, CardPile pile)
	{
		super(p, pile);
	}
	
	@Override
	public final boolean containsPoint(Point p)
	{
		if(pile.size() > 1)
		{
			extendedBounds.set(bounds);
			// With more than one card the hit area reaches down by the same offset used to draw
			// the shifted top card.
			extendedBounds.bottom += (bounds.height()*CardView.scaleFactor(true))/TableauPile.NORMAL_SCALE;
			return extendedBounds.contains(p.x, p.y);
		}
		return super.containsPoint(p);
	}

	@Override
	public final void draw(Canvas canvas)
	{
		// Draw the face-up top card shifted down, over the back image
		// drawn at the slot's own bounds.
		if(pile.size() > 1 && topCard != null)
		{
			// Face-up cards draw a back image at the slot and the top card below it; a single card
			// is drawn normally.
			if(topCard.card.isFrontUp())
			{
				Bitmap bmCard = resources.getBitmap(topCard.card.getIndex());
				canvas.drawBitmap(resources.getSelectedBitmap(), null, bounds, paint);
				canvas.save();
				canvas.translate(0, (bounds.height()*CardView.scaleFactor(true))/TableauPile.NORMAL_SCALE);
				canvas.drawBitmap(bmCard, null, bounds, paint);
				canvas.restore();
			}
			else
				super.draw(canvas);
		}
		else
			super.draw(canvas);
	}

	@Override
	public final BoundsRect getBounds()
	{
		// The same shift is applied to the bounds used for overlap tests so dropped cards hit the
		// visible card.
		if(pile.size() > 1)
		{
			shiftedBounds.set(bounds);
			shiftedBounds.offset(0.0f, (bounds.height()*CardView.scaleFactor(true))/TableauPile.NORMAL_SCALE);
			return shiftedBounds;
		}
		return bounds;
	}
}
