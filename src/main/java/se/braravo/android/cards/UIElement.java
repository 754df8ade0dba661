/*
 * Base for drawable on-screen elements: each keeps a rectangle, a visibility flag and a Paint for
 * bitmap drawing, and subclasses supply draw. All elements share one static CardGraphics, which
 * must be set through setCardGraphics before any subclass draws with it.
 */
package se.braravo.android.cards;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import se.braravo.android.gfx.RectFE;

public abstract class UIElement
{
	private RectFE mArea = new RectFE();
	private boolean mVisible = true;
	private Paint mBitmapPaint = new Paint();
	
	protected static CardGraphics mCardGraphics;
	
	public static void setCardGraphics(CardGraphics cg)
	{
		mCardGraphics = cg;
	}
	
	public UIElement(int x, int y, int width, int height)
	{
		// The rectangle is centred on (x, y). Halves use integer division, so a width of 71 spans
		// x - 35 to x + 35, which is 70 pixels.
		mArea.left = x - width / 2;
		mArea.right = x + width / 2;
		mArea.top = y - height / 2;
		mArea.bottom = y + height / 2;
		
		createBitmapPaint();
	}
	
	public UIElement(int x, int y, Point size)
	{		
		mArea.left = x - size.x / 2;
		mArea.right = x + size.x / 2;
		mArea.top = y - size.y / 2;
		mArea.bottom = y + size.y / 2;
		
		createBitmapPaint();
	}
	
	public UIElement(Point size)
	{		
		// Centred on the origin; a later setLocation moves it.
		mArea.left = -size.x / 2;
		mArea.right = size.x / 2;
		mArea.top = -size.y / 2;
		mArea.bottom = size.y / 2;
		
		createBitmapPaint();
	}

	public UIElement(RectF area)
	{
		mArea.left = area.left;
		mArea.right = area.right;
		mArea.top = area.top;
		mArea.bottom = area.bottom;
		
		createBitmapPaint();
	}
	
	private void createBitmapPaint()
	{
		mBitmapPaint = new Paint();
	}
	
	public final Paint getBitmapPaint()
	{
		return mBitmapPaint;
	}
	
	public boolean isVisible()
	{
		return mVisible;
	}
	
	public void setVisible(boolean visible)
	{
		mVisible = visible;
	}
	
	public void setSize(Point size)
	{
		mArea.setSize(size);
	}

	public void setLocation(float x, float y)
	{
		// Moves the rectangle so its centre lands on (x, y) while keeping its width and height.
		mArea.offsetTo(x - mArea.width() / 2.0f, y - mArea.height() / 2.0f);
	}
	
	public final float getX()
	{
		return mArea.centerX();
	}
	
	public final float getY()
	{
		return mArea.centerY();
	}
	
	public RectFE getArea()
	{
		return mArea;
	}
	
	public boolean contains(Point point)
	{
		return mArea.contains(point.x, point.y);
	}
	
	public boolean intersects(UIElement element, float percent)
	{
		// The percent threshold is passed unchanged to RectFE.intersects.
		return mArea.intersects(element.getArea(), percent);
	}
	
	public abstract void draw(Canvas canvas);
}
