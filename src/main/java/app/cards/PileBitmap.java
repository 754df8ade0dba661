package app.cards;

import android.graphics.Bitmap;
import android.graphics.Point;

/**
 * visibleSize is the part of the background that can be used after trims or frame insets. inset is
 * the offset from the bitmap's corner to that area.
 */
public final class PileBitmap {
	public Bitmap bitmap;
	public Point size;
	public Point visibleSize;
	public Point inset;

	public PileBitmap(Bitmap b, Point size) {
		this.size = new Point(size);
		this.inset = new Point();
		this.bitmap = b;
		this.visibleSize = new Point(size);
	}

	public final void trimHeight(float h) {
		// Reduce the visible height, unless it would drop to zero or below
		if (visibleSize.y - h > 0f) {
			visibleSize.y = (int) (visibleSize.y - h);
		}
	}
}
