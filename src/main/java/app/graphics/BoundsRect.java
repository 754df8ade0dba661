package app.graphics;

import android.graphics.RectF;

/**
 * A rectangle of card bounds with an overlap test for dropping cards.
 */
public class BoundsRect extends RectF
{
	public BoundsRect()
	{
		super();
	}

	public BoundsRect(RectF r)
	{
		super(r);
	}

	/**
	 * True when the intersection covers at least the given fraction of the smaller rectangle.
	 */
	public final boolean overlaps(RectF r, float fraction)
	{
		float w = Math.min(right, r.right) - Math.max(left, r.left);
		float h = Math.min(bottom, r.bottom) - Math.max(top, r.top);
		// Rectangles that only touch along an edge count as no overlap.
		if (w <= 0 || h <= 0)
			return false;
		float smaller = Math.min(width() * height(), r.width() * r.height());
		// Example: a 2x4 overlap with a smaller 4x4 rectangle gives 8 >= 0.5*16, so true at
		// fraction 0.5.
		return w * h >= fraction * smaller;
	}
}
