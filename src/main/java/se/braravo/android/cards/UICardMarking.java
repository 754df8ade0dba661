package se.braravo.android.cards;

import android.graphics.Canvas;
import android.graphics.Paint;

import se.braravo.android.gfx.RectFE;

public class UICardMarking {
	private static Paint mPaint;
	private static Paint mPaint2;
	
	// =========================================================================
	public static void prepare() {
		// Paint 1
		mPaint = new Paint();
		
		mPaint.setStyle( Paint.Style.STROKE );
		mPaint.setStrokeWidth( 3f );
		
		// shadowlayer color has an alpha component of 0xAA
		mPaint.setShadowLayer( 1f, 0f, 0f, 0xAA466999 );
		
		// color has an alpha component of 0xAA
		mPaint.setColor( 0xAA7092BE);
		
		// Paint 2
		mPaint2 = new Paint();
		
		mPaint2.setStyle( Paint.Style.STROKE );
		mPaint2.setStrokeWidth( 1f );
		
		// shadowlayer color has an alpha component of 0xAA
		mPaint2.setShadowLayer( 3f, 0f, 0f, 0xAAA9D329 );
		
		// color has an alpha component of 0xAA
		mPaint2.setColor( 0xAACDFF82);
		
	}

	// =========================================================================
	public static void draw( Canvas c, UICard card ) {
		if( mPaint != null ) {
			RectFE r = card.getArea();
			
			// Inset 1 px at the sides and 2 px at top and bottom so the stroke stays within the
			// card bitmap.
			c.drawRect(
					r.left+1,
					r.top+2,
					r.right-1,
					r.bottom-2,
					mPaint
				);

			c.drawRect(
					r.left+1,
					r.top+2,
					r.right-1,
					r.bottom-2,
					mPaint2
				);
		}
	}
}
