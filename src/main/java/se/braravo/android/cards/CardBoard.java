package se.braravo.android.cards;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

/**
 * Card board, holds a playing area for a card game.
 *
 */
public class CardBoard 
{
  	/**
  	 * Reference to the background bitmap image.
  	 */
  	private Bitmap mBackground;
  	
  	private Point mSize;
  	
  	private Point mBorderSize;
  	
  	private Point mPlayingArea;
  	
  	private int mStatusLocation = 0;
  	
  	/**
  	 * Constructor
  	 */
  	public CardBoard(Bitmap background, Point size)
  	{
  		// Sizes are copied, so later changes to the caller's Point do not move the board.
  		mSize = new Point(size);
  		mBorderSize = new Point();
  		mBackground = background;
  		mPlayingArea = new Point(size);
  	}
  	
  	/**
	 * Sets the border size
	 * 
	 * @param size
	 */
	public void setBorderSize(Point size)
	{
		mBorderSize.set(size.x, size.y);
		// Playing area is the board minus a border on each side, e.g. 480x800 with a 16x24 border
		// gives 448x752. Any earlier height decrease is overwritten.
		mPlayingArea.set(mSize.x - 2 * mBorderSize.x, mSize.y - 2 * mBorderSize.y);
	}
	
	/**
	 * @return Location ID (index) of status information.
	 */
	public int getStatusLocation()
	{
		return mStatusLocation;
	}
	
	/**
	 * Sets the location ID (index) of status information.
	 * @param location New location ID (index).
	 */
	public void setStatusLocation(int location)
	{
		mStatusLocation = location;
	}
  	
  	/**
  	 * Renders the board on screen.
  	 * 
  	 * @param canvas	Canvas to render at
  	 */
  	public void draw(Canvas canvas)
  	{
  		canvas.drawBitmap(mBackground, 0f, 0f, null);
  	}
  	
  	/**
  	 * Returns the playing area size (game area).
  	 */
  	public Point getPlayingAreaSize()
  	{
  		// Returns the live Point; callers that modify it change the board's playing area.
  		return mPlayingArea;
  	}
  	
  	/**
  	 * Decreases the playing area by a delta height value. No change is made if the resulting height
  	 * would not be above 0 (zero).
  	 * @param delta Delta height.
  	 */
  	public void decreasePlayingAreaHeight(float delta)
  	{
  		// The truncated result must stay above zero; a delta equal to or larger than the current
  		// height leaves it unchanged.
  		if( mPlayingArea.y - delta > 0f )
  			mPlayingArea.y = (int)(mPlayingArea.y - delta);
  	}
  	
  	/**
  	 * Returns the border size.
  	 */
  	public Point getBorderSize()
  	{
  		return mBorderSize;
  	}
  	
  	/**
  	 * Returns the complete board size.
  	 */
  	public Point getBoardSize()
  	{
  		return mSize;
  	}
}
