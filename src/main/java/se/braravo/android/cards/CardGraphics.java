package se.braravo.android.cards;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;

import java.util.Random;

import se.braravo.android.gfx.ImageMatrix;
import se.braravo.android.gfx.RectFE;

/**
 * Class that holds common graphics resources for cards.
 *
 */
public class CardGraphics 
{
	private Paint mCenterDropFont = new Paint();
	/**
	 * Placeholder until card images are set; the font size computed from it is 4.
	 */
	private Point mCardSize = new Point(10, 10); // Default card size (will be overwritten later)
	private float mDropRestrictionTextHeightOffset = 0f;
	
	/**
	 * Reference to image matrix containing card images. 
	 */
	private ImageMatrix mCardImages = null;
	
	/**
	 * Index to the backside of card.
	 */
	private int mCardBacksideIndex = 0;
	
	/**
	 * Index to the empty card space.
	 */
	private int mEmptyIndex = 0;
	
	/**
	 * Index to the end of a recyclable pile image.
	 */
	private int mEndOfPileRecycleIndex = 0;
	
	/**
	 * Index to the alternative end of recyclable pile image.
	 */
	private int mEndOfPileRecycle2Index = 0;
	
	/**
	 * Index to the end of a pile image.
	 */
	private int mEndOfPileIndex = 0;
	
	/**
	 * Text for indicating drop placement restrictions.
	 */
	private String[] mDropRestrictionText;
	
	public CardGraphics(Context context)
	{
		Typeface tf = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
		
		// Initial values
		mCenterDropFont.setColor(Color.WHITE);
		mCenterDropFont.setTypeface(tf);
		// Text size is 40% of card width, e.g. a 100px card gives a 40px font.
		mCenterDropFont.setTextSize(mCardSize.x / 2.5f);
		mCenterDropFont.setTextAlign(Paint.Align.CENTER);
		mCenterDropFont.setAntiAlias(true);
		mCenterDropFont.setSubpixelText(true);
		mCenterDropFont.setShadowLayer(2f, 0f, 0f, Color.BLACK);
		// R is the application's resource class; this array supplies the restriction texts indexed
		// by type.
		mDropRestrictionText = context.getResources().getStringArray(R.array.pileDropRestrictionText);
		// This offset is computed differently from the one in setCardImages, so it differs until
		// card images are set.
		mDropRestrictionTextHeightOffset = -mCenterDropFont.ascent() - mCenterDropFont.descent() * 0.5f;
	}
	
	/**
	 * Sets the image matrix with card images. A card image matrix MUST contain 52 card images
	 * and some control graphics, minimum 56 input images.
	 * 
	 * @param images
	 */
	public void setCardImages(ImageMatrix images)
	{
		mCardImages = images;
		if( mCardImages != null )
		{
			// Initial indexes
			mEmptyIndex = 52;				// 53th (index is zero-based) image.
			mEndOfPileIndex = 53;			// 54th image.
			mEndOfPileRecycleIndex = 54;	// 55th image.
			mEndOfPileRecycle2Index = 55;	// 56th image (alternative)
			
			mCardSize.set(mCardImages.getImageSize().x, mCardImages.getImageSize().y);
			mCenterDropFont.setTextSize(mCardSize.x / 2.5f);
			// Half of ascent plus descent shifts the baseline so the text is centred vertically on
			// the rectangle centre.
			mDropRestrictionTextHeightOffset = (-mCenterDropFont.ascent() - mCenterDropFont.descent()) * 0.5f;
		}
	}
	
	/**
	 * Sets the empty card graphics index.
	 * 
	 * @param emptyCardIndex
	 */
	public void setEmptyCardIndex(int emptyCardIndex)
	{
		mEmptyIndex = emptyCardIndex;
	}
	
	/**
	 * @return Bitmap reference for the empty cardspace.
	 */
	public Bitmap getEmptyImage()
	{
		if( mCardImages != null )
			return mCardImages.getImage(mEmptyIndex);
		else
			return null;
	}
	
	/**
	 * @return Bitmap reference for the back of a card.
	 */
	public Bitmap getBackImage()
	{
		if( mCardImages != null )
			return mCardImages.getImage(mCardBacksideIndex);
		else
			return null;
	}
	
	/**
	 * @return Bitmap reference to the end-of-pile marker.
	 */
	public Bitmap getEndOfPileImage()
	{
		if( mCardImages != null )
			return mCardImages.getImage(mEndOfPileIndex);
		else
			return null;
	}
	
	/**
	 * @return Bitmap reference to the end-of-recyclable pile marker.
	 */
	public Bitmap getEndOfPileRecyclableImage()
	{
		if( mCardImages != null )
			return mCardImages.getImage(mEndOfPileRecycleIndex);
		else
			return null;
	}
	
	/**
	 * @return Bitmap reference to the alternative end-of-recyclable pile marker.
	 */
	public Bitmap getEndOfPileRecyclableImage2()
	{
		if( mCardImages != null )
			return mCardImages.getImage(mEndOfPileRecycle2Index);
		else
			return null;
	}
	
	/**
	 * Returns the bitmap for a specified card index.
	 * 
	 * @param index Card index, 0-based for all 52 cards. 
	 * @return Bitmap card.
	 */
	public Bitmap getCardImage(int index)
	{
		if( mCardImages != null )
			return mCardImages.getImage(index);
		else
			return null;
	}
	
	/**
	 * Randomizes a backside card index.
	 */
	public void randomizeBackCard()
	{
		if( mCardImages != null )
		{
			Random r = new Random();
			// Picks a back index from 55 up to the last image, e.g. 60 images give 55 to 59. Index
			// 55 is also the alternative recycle marker. Fewer than 56 images makes nextInt throw.
			mCardBacksideIndex = r.nextInt( mCardImages.getNumImages()-55 ) + 55;
		}
	}
	
	/**
	 * Sets the internal back card index to a specified value.
	 * @param cardIndex
	 */
	public void setBackCardIndex(int cardIndex)
	{
		// A negative index is ignored, and so is any call made before images are set. No upper
		// bound is checked.
		if( mCardImages != null && cardIndex >= 0)	// 0 is also a backside card.
			mCardBacksideIndex = cardIndex;
	}
	
	/**
	 * Draws a drop type restriction text for the restriction type passed as argument,
	 * centered in the given rectangle. Types outside the text table are not drawn.
	 * 
	 * @param canvas
	 * @param r
	 * @param restrictionType
	 */
	public void drawCardDropRestriction(Canvas canvas, RectFE r, int restrictionType)
	{
		// An out-of-range type draws nothing rather than throwing.
		if( restrictionType >= 0 && restrictionType < mDropRestrictionText.length )
			canvas.drawText(mDropRestrictionText[restrictionType], r.centerX(), r.centerY() + mDropRestrictionTextHeightOffset, mCenterDropFont);
	}
}
