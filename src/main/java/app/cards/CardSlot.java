/*
 * Abstract base for a rectangular slot on the table. It keeps its bounds, which start centred on
 * the origin or are copied from a rect, along with a paint. Hit tests, overlap and centre queries
 * are passed to BoundsRect, and subclasses supply draw.
 */
package app.cards;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import app.graphics.BoundsRect;

public abstract class CardSlot
{
	public BoundsRect bounds = new BoundsRect();
	public boolean visible = true;
	public Paint paint = new Paint();
	public static PileLabelPainter resources;

	public CardSlot(Point cardsize)
	{
		// Integer division centres the slot on (0,0), so a card width of 71 gives left -35 and
		// right 35.
		bounds.left = -cardsize.x/2;
		bounds.right= cardsize.x/2;
		bounds.top = -cardsize.y/2;
		bounds.bottom = cardsize.y/2;
		paint = new Paint();
	}
	
	public CardSlot(RectF rect)
	{
		super();
		bounds.left = rect.left;
		bounds.right = rect.right;
		bounds.top = rect.top;
		bounds.bottom = rect.bottom;
		paint = new Paint();
	}

	public boolean overlaps(CardSlot cs)
	{
		// The 0.3f value is passed straight to BoundsRect.overlaps as its threshold.
		return bounds.overlaps(cs.bounds, 0.3f);
	}
	
	/* Does the given slot contain point p? Subclasses may also
	 * accept points outside the visible part of the slot.
	 */
	public boolean containsPoint(Point p)
	{
		return bounds.contains(p.x, p.y);
	}
	
	public abstract void draw(Canvas canvas);

	public final float getCenterX()
	{
		return bounds.centerX();
	}

	public final float getCenterY()
	{
		return bounds.centerY();
	}

	
	public void setPosition(float x, float y)
	{
		// offsetTo takes the top-left corner, so subtracting half the width and height puts the
		// centre at (x, y).
		bounds.offsetTo(x-bounds.width()/2.0f, y-bounds.height()/2.0f);
	}
	
	public void resize(Point p)
	{
		float cx = bounds.centerX();
		float cy = bounds.centerY();
		// The centre is kept, and an odd size loses a pixel: p.x 71 gives a width of 70.
		bounds.left = cx-p.x/2;
		bounds.right = cx+p.x/2;
		bounds.top = cy-p.y/2;
		bounds.bottom = cy+p.y/2;
	}
}
