package app.cards;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import se.braravo.android.cards.Card;

// ----------------------------------------------------------------------------
public final class CardView extends CardSlot
{
	public Card card;
	public CardView above = null;
	public CardView below = null;
	public CardStack origin;
	public CardStack home;
	
	/** Whether the card is drawn rotated by the angle. */
	public boolean rotated = false;
	/** The rotation angle of the card. */
	public float angle = 0;
	
	/**
	 * Returns 2 when highlighted, otherwise 1.
	 */
	public static float scaleFactor(final boolean highlight)
	{
		if (highlight)
			return 2;
		return 1;
	}
	
	/**
	 * Returns 2 only for a face-up card.
	 */
	public final float highlightScale()
	{
		if (card != null && card.isFrontUp())
			return 2;
		return 1;
	}
	
	@Override
	public final void draw(Canvas canvas)
	{
		if (visible)
		{
			if (card != null)
			{
				Bitmap art = null;
				if (card.isFrontUp())
					art = resources.getBitmap(card.getIndex());
				else
					art = resources.getSelectedBitmap();
				// A missing bitmap skips only this card; the child is still drawn.
				if (art != null)
				{
					// Save and restore only around the rotation, so it does not carry over to the
					// child.
					if (rotated)
					{
						canvas.save();
						canvas.rotate(angle, getCenterX(), getCenterY());
					}
					
					canvas.drawBitmap(art, null, bounds, paint);
					if (rotated)
						canvas.restore();
				}
			}
			if (above != null)
			{
				canvas.save();
				// The child is drawn relative to this card's center.
				canvas.translate(getCenterX(), getCenterY());
				above.draw(canvas);
				canvas.restore();
			}
		}
	}
	
	public CardView(Card card, CardStack pile)
	{
		// pile must not be null; the card starts with the pile's bounds, and origin and home
		// both start as that pile.
		super(pile.bounds);
		origin = pile;
		home = pile;
		this.card = card;
	}
}
