/*
 * Builds CardBoard objects by painting a background bitmap of the requested size in one of several
 * styles: a colour gradient, a tiled bitmap, a tiled bitmap over a bottom strip, a framed layout
 * from a 3x3 tile matrix, or stretched bitmaps. Each factory draws into a new RGB_565 bitmap
 * through a Canvas, wraps it in a CardBoard, then adjusts border size, playing-area height or
 * status location as its style needs. Most factories catch any drawing exception and fill the
 * board with solid green instead. create picks a factory from a numeric type and falls back to a
 * plain green board for unknown types or any failure.
 */
package se.braravo.android.cards;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;

import se.braravo.android.gfx.ImageMatrix;

/**
 * Builder for card boards.
 * 
 */
public class CardBoardBuilder 
{
	/**
	 * Creates a card board with a background created from an image matrix.
	 * 
	 * @param tileMatrix
	 * @param boardSize
	 * @return
	 */
	public static CardBoard createFromImageMatrix(ImageMatrix tileMatrix, Point boardSize)
	{
		// RGB_565 has no alpha channel, so every pixel must be painted or it stays black.
		Bitmap board = Bitmap.createBitmap(boardSize.x, boardSize.y, Bitmap.Config.RGB_565);
		Point borderSize = new Point();
		Canvas canvas = new Canvas(board);
		
		try {
			Bitmap top = tileMatrix.getImage(1, 0);
			Bitmap bottom = tileMatrix.getImage(1, 2);
			Bitmap left = tileMatrix.getImage(0, 1);
			Bitmap right = tileMatrix.getImage(2, 1);
			
			Bitmap bottomL = tileMatrix.getImage(0, 2);
			Bitmap bottomR = tileMatrix.getImage(2, 2);
			Bitmap topL = tileMatrix.getImage(0, 0);
			Bitmap topR = tileMatrix.getImage(2, 0);
			
			Bitmap tile = tileMatrix.getImage(1, 1);
			
			// The top-left corner tile sets the border; setBorderSize then shrinks the playing
			// area by twice this per axis, e.g. an 800x480 board with a 32x24 corner leaves
			// 736x432.
			borderSize.set(topL.getWidth(), topL.getHeight());
			// The clip limits the centre fill to the area inside the edges, inset by the top
			// tile's width horizontally and the left tile's height vertically, even though the
			// loop below tiles the whole board from the origin.
			canvas.clipRect(top.getWidth(), left.getHeight(), boardSize.x - top.getWidth(), boardSize.y - left.getHeight(), Region.Op.REPLACE);
			for( int y = 0; y < boardSize.y; y += tile.getHeight())
				for( int x = 0; x < boardSize.x; x += tile.getWidth())
					canvas.drawBitmap(tile, x, y, null);
		
			// Resetting to the full board and then excluding a bottom strip of the top tile's
			// height keeps the side tiles from painting over the bottom edge row.
			canvas.clipRect(0f, 0f, boardSize.x, boardSize.y, Region.Op.REPLACE);
			canvas.clipRect(0f, boardSize.y - top.getHeight(), boardSize.x, boardSize.y, Region.Op.DIFFERENCE);
			
			// Side tiles start one left-tile height down and stop before the last such height,
			// leaving room for the corners.
			for( int y = left.getHeight(); y < boardSize.y-left.getHeight(); y += left.getHeight())
			{
				canvas.drawBitmap(left, 0f, y, null);
				canvas.drawBitmap(right, boardSize.x-right.getWidth(), y, null);
			}
			
			// Same idea for the top and bottom rows: the right column, as wide as the top tile, is
			// excluded so they do not overrun the right edge.
			canvas.clipRect(0f, 0f, boardSize.x, boardSize.y, Region.Op.REPLACE);
			canvas.clipRect(boardSize.x-top.getWidth(), 0f, boardSize.x, boardSize.y, Region.Op.DIFFERENCE);
			
			for( int x = top.getWidth(); x < boardSize.x-top.getWidth(); x += top.getWidth())
			{
				canvas.drawBitmap(top, x, 0f, null);
				canvas.drawBitmap(bottom, x, boardSize.y-bottom.getHeight(), null);
			}
			
			// Draw corner graphics
			canvas.clipRect(0f, 0f, boardSize.x, boardSize.y, Region.Op.REPLACE);
			// Corners are drawn last with the full clip so they cover the ends of the edge rows.
			canvas.drawBitmap(topL, 0f, 0f, null);
			canvas.drawBitmap(topR, boardSize.x-topR.getWidth(), 0f, null);
			canvas.drawBitmap(bottomL, 0f, boardSize.y-bottomL.getHeight(), null);
			canvas.drawBitmap(bottomR, boardSize.x-bottomR.getWidth(), boardSize.y-bottomR.getHeight(), null);
		}
		catch (Exception e) {
			// Any exception while reading or drawing tiles leaves a solid green board; borderSize
			// may then still be 0,0, so the playing area equals the board size.
			Paint mBackgroundPaint = new Paint();
			mBackgroundPaint.setColor(Color.rgb(0, 128, 0));
			canvas.drawRect(0f, 0f, boardSize.x, boardSize.y, mBackgroundPaint);
		}
  		
  		CardBoard cb = new CardBoard(board, boardSize);
  		cb.setBorderSize(borderSize);
  		return cb;
	}
	
	/**
	 * Has no border and no reserved strip; create also uses it as its last fallback.
	 */
	public static CardBoard createPlainGreen(Point size)
	{
		Bitmap board = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(board);
		
		Paint mBackgroundPaint = new Paint();
		mBackgroundPaint.setColor(Color.rgb(0, 128, 0));
  		
  		canvas.drawRect(0f, 0f, size.x, size.y, mBackgroundPaint);
  		
  		CardBoard cb = new CardBoard(board, size);
  		return cb;
	}
	
	/**
	 * The type string "blue" selects a four-stop blue-to-black gradient; any other value gives a
	 * three-stop green-to-black one. type must not be null, since equals is called on it.
	 */
	public static CardBoard createGradient(Point size, String type, float statusHeight)
	{
		Bitmap board = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(board);
		
		GradientDrawable mGradient;
		if( type.equals("blue"))
			mGradient = new GradientDrawable(
  				 GradientDrawable.Orientation.TOP_BOTTOM,
  				 new int[] {0xFFA6C0CD, 0xFF3E7492, 0xFF255779, 0xFF000000});
		else
			mGradient = new GradientDrawable(
	  				 GradientDrawable.Orientation.TOP_BOTTOM,
	  				 new int[] {0xFF009700, 0xFF005800, 0xFF000000});
		// Dithering softens banding when the gradient is stored in the 16-bit board bitmap.
		mGradient.setDither(true);
		
		mGradient.setBounds(0, 0, size.x, size.y);
		mGradient.draw(canvas);
  		
  		CardBoard cb = new CardBoard(board, size);
  		// Reserves statusHeight below the playing area; no change is made if the height would not
  		// stay above zero.
  		cb.decreasePlayingAreaHeight(statusHeight);
  		return cb;
	}
	
	/**
	 * Creates a card board with a background tiled from a single tile.
	 * 
	 * @param tile
	 * @param boardSize
	 * @return
	 */
	public static CardBoard createFromBitmap(Bitmap tile, Point boardSize)
	{
		Bitmap board = Bitmap.createBitmap(boardSize.x, boardSize.y, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(board);
		
		try {
			// Tiling starts at the origin, so the last row and column may be cut off by the board
			// edge.
			for( int y = 0; y < boardSize.y; y += tile.getHeight())
				for( int x = 0; x < boardSize.x; x += tile.getWidth())
					canvas.drawBitmap(tile, x, y, null);
		}
		catch (Exception e) {
			Paint mBackgroundPaint = new Paint();
			mBackgroundPaint.setColor(Color.rgb(0, 128, 0));
			canvas.drawRect(0f, 0f, boardSize.x, boardSize.y, mBackgroundPaint);
		}
  		
  		CardBoard cb = new CardBoard(board, boardSize);
  		return cb;
	}
	
	/**
	 * Creates a card board with a background tiled from a single tile,
	 * with extra graphics placed at the bottom for the last 'statusHeightOffset' pixels.
	 * 
	 * @param tile
	 * @param bottom
	 * @param boardSize
	 * @param statusHeightOffset
	 * @return
	 */
	public static CardBoard createFromBitmapAndBottom(Bitmap tile, Bitmap bottom, Point boardSize, float statusHeightOffset)
	{
		Bitmap board = Bitmap.createBitmap(boardSize.x, boardSize.y, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(board);
		// Filtering and dithering smooth the tiles when drawn into the 16-bit bitmap.
		Paint p = new Paint();
		
		p.setAntiAlias(true);
		p.setDither(true);
		p.setFilterBitmap(true);
		
		try {
			// Rows are laid from the bottom up, starting so that one full tile ends exactly at the
			// status strip. For height 480, offset 60, tile 100: y is 320, 220, 120, 20, -80, then
			// -180 is below -160 and stops, so the -80 row covers the top 20 pixels.
			for( int y = (int)(boardSize.y - statusHeightOffset - tile.getHeight()); y >= -statusHeightOffset - tile.getHeight(); y -= tile.getHeight())
				for( int x = 0; x < boardSize.x; x += tile.getWidth())
					canvas.drawBitmap(tile, x, y, p);
			
			// The bottom bitmap is repeated across the width, starting at the top edge of the
			// status strip.
			for( int x = 0; x < boardSize.x; x += bottom.getWidth())
				canvas.drawBitmap(bottom, x, boardSize.y - statusHeightOffset, p);
		}
		catch (Exception e) {
			Paint mBackgroundPaint = new Paint();
			mBackgroundPaint.setColor(Color.rgb(0, 128, 0));
			canvas.drawRect(0f, 0f, boardSize.x, boardSize.y, mBackgroundPaint);
		}
  		
  		CardBoard cb = new CardBoard(board, boardSize);
  		// The status strip is removed from the playing area to match the painted layout.
  		cb.decreasePlayingAreaHeight(statusHeightOffset);
  		return cb;
	}
	
	/**
	 * Creates a board of a bitmap, stretched to fill entire board surface.
	 * 
	 * @param bg
	 * @param boardSize
	 * @return
	 */
	public static CardBoard createFromBitmapStretch(Bitmap bg, Point boardSize)
	{
		Bitmap board = Bitmap.createBitmap(boardSize.x, boardSize.y, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(board);
		
		try {
			// Source and destination rectangles stretch the whole bitmap onto the board without
			// keeping its aspect ratio.
			canvas.drawBitmap(bg, new Rect(0, 0, bg.getWidth(), bg.getHeight()), new Rect(0, 0, boardSize.x, boardSize.y), null);
		}
		catch (Exception e) {
			Paint mBackgroundPaint = new Paint();
			mBackgroundPaint.setColor(Color.rgb(0, 108, 0));
			canvas.drawRect(0f, 0f, boardSize.x, boardSize.y, mBackgroundPaint);
		}
  		
  		CardBoard cb = new CardBoard(board, boardSize);
  		// Location 1 is treated as the bottom status position.
  		cb.setStatusLocation(1);	// Bottom
  		return cb;
	}
	
	/**
	 * Creates a board of a bitmap, stretched to fill entire board surface.
	 * The height of the bottom bitmap is reserved from the playing area.
	 * 
	 * @param bg
	 * @param bottom
	 * @param boardSize
	 * @return
	 */
	public static CardBoard createFromBitmapStretchReserveAlaBottom(Bitmap bg, Bitmap bottom, Point boardSize)
	{
		Bitmap board = Bitmap.createBitmap(boardSize.x, boardSize.y, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(board);
		
		try {
			canvas.drawBitmap(bg, new Rect(0, 0, bg.getWidth(), bg.getHeight()), new Rect(0, 0, boardSize.x, boardSize.y), null);
		}
		catch (Exception e) {
			Paint mBackgroundPaint = new Paint();
			mBackgroundPaint.setColor(Color.rgb(0, 108, 0));
			canvas.drawRect(0f, 0f, boardSize.x, boardSize.y, mBackgroundPaint);
		}
  		
  		CardBoard cb = new CardBoard(board, boardSize);
  		cb.setStatusLocation(1);	// Bottom
  		
  		try {
  			// If the bottom bitmap was not found it is null, getHeight throws, and the catch keeps
  			// the full-height playing area.
  			cb.decreasePlayingAreaHeight(bottom.getHeight());
  		}
  		catch( Exception e ) { }
  		
  		return cb;
	}
	
	/**
	 * Creates a playing area of top and bottom, stretched to fill entire board surface.
	 * 
	 * @param top
	 * @param bottom
	 * @param boardSize
	 * @param bottomStatusHeight
	 * @return
	 */
	public static CardBoard createFromBitmapStretch(Bitmap top, Bitmap bottom, Point boardSize, int bottomStatusHeight)
	{
		// The bitmap is taller than boardSize by bottomStatusHeight: the top image fills boardSize
		// and the bottom image fills the extra strip below. The CardBoard is given boardSize, so
		// its board and playing area exclude that strip, and the fallback fill covers only the top
		// part.
		Bitmap board = Bitmap.createBitmap(boardSize.x, boardSize.y + bottomStatusHeight, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(board);
		
		try {
			canvas.drawBitmap(top, new Rect(0, 0, top.getWidth(), top.getHeight()), new Rect(0, 0, boardSize.x, boardSize.y), null);
			canvas.drawBitmap(bottom, new Rect(0, 0, bottom.getWidth(), bottom.getHeight()), new Rect(0, boardSize.y, boardSize.x, boardSize.y + bottomStatusHeight), null);
		}
		catch (Exception e) {
			Paint mBackgroundPaint = new Paint();
			mBackgroundPaint.setColor(Color.rgb(0, 108, 0));
			canvas.drawRect(0f, 0f, boardSize.x, boardSize.y, mBackgroundPaint);
		}
  		
  		CardBoard cb = new CardBoard(board, boardSize);
  		cb.setStatusLocation(1);	// Bottom
  		return cb;
	}
	
	/**
	 * Card board builder
	 * 
	 * @param context
	 * @param type				Board type.
	 * @param baseName			Base name of the board graphics.
	 * @param boardSize
	 * @param bottomStatusGfxHeight
	 * @param statusHeight
	 * @return
	 */
	public static CardBoard create(Context context, int type, String baseName, Point boardSize, int bottomStatusGfxHeight, float statusHeight)
	{
		// Types 0 to 6 map to the factories above. Type 3 reads baseName plus ".png" from assets
		// as a 3x3 matrix, while other image types load drawables by name, with the "_bottom"
		// suffix naming the second image. Any exception is swallowed and falls through to the
		// plain board.
		try {
			if( type == 0 )
				return createGradient(boardSize, baseName, statusHeight);
			else
			if( type == 1 )
				return createFromBitmapAndBottom(
						openBitmapFromResource(context, baseName),
						openBitmapFromResource(context, baseName+"_bottom"),
						boardSize, statusHeight);
			else
				if( type == 2 )
					return createFromBitmap( 
						openBitmapFromResource(context, baseName), boardSize);
			else
				if( type == 3 )
					return createFromImageMatrix(
						ImageMatrix.fromStream(context.getAssets().open(baseName + ".png"), 3, 3), boardSize);
			else
				if( type == 4 )
					return createFromBitmapStretch(openBitmapFromResource(context, baseName), boardSize);
			else
				if( type == 5 )
					return createFromBitmapStretch(
							openBitmapFromResource(context, baseName),
							openBitmapFromResource(context, baseName+"_bottom"), boardSize, bottomStatusGfxHeight);
			else
				if( type == 6 )
					return createFromBitmapStretchReserveAlaBottom(
							openBitmapFromResource(context, baseName),
							openBitmapFromResource(context, baseName+"_bottom"), boardSize);
		} catch (Exception e) {
		}
		// Also reached for any type outside 0 to 6.
		return createPlainGreen(boardSize);	// Fail-safe!
	}
	
	private static Bitmap openBitmapFromResource(Context context, String bitmapName)
	{
		// getIdentifier returns 0 when no drawable has this name, so the method then returns null.
		int texId = context.getResources().getIdentifier(bitmapName, "drawable", context.getPackageName());
		if( texId > 0 ) {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// No density scaling, so the bitmap keeps its pixel size from the file, decoded as
			// ARGB_8888.
			opt.inScaled = false;
			opt.inDither = false;
			opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
			Bitmap b = BitmapFactory.decodeResource(context.getResources(), texId, opt);
			// Density 0 is Bitmap.DENSITY_NONE, so the canvas draws the bitmap without density
			// scaling.
			b.setDensity(0);
			return b;
		}
		return null;
	}
}
