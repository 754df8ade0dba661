/*
 * Draws the running status onto a Canvas, with elapsed seconds at the bottom-left and points at
 * the bottom-right, and draws a game-over banner. The constructor derives a scaling factor from
 * display density and builds four Paints from one shared base style. It also picks one random
 * success message and one random failure message, which randomizeGameOverText can pick again. Both
 * draw methods save, translate and scale the canvas and then restore it, so the caller's transform
 * is left unchanged.
 */
package se.braravo.android.cards;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;

import java.util.Random;

import se.braravo.android.game.Score;

public class StatusView {

    private String gameOverSuccessText = null;
    private String gameOverUnsuccessText = null;

    private float mTextHeight = 1f;
    
	private Paint mLeftAlignedText;
	private Paint mRightAlignedText;
	private Paint mCenterAlignedText;
	private Paint mGameOverPaint;
	
	// Scaling
	private float scalingFactor;
	
	private String pointsText;
	
	protected final String getPointsText() {
		return pointsText;
	}
	
	public StatusView(Context context) {
		// Density 1.5 maps to factor 1; for example density 3.0 gives 2.0 and density 1.0 gives
		// about 0.67. Results below 0.1 are reset to 1.
		scalingFactor = (float) ((context.getResources().getDisplayMetrics().density)/1.5);
		if (scalingFactor < 0.1) {
			scalingFactor = 1;
		}
	    
	    mLeftAlignedText = new Paint();
	    mLeftAlignedText.setColor(Color.WHITE);
	    mLeftAlignedText.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
	    // Size 12 is in unscaled units; the draw methods scale the canvas by 2 or 3 times the
	    // scaling factor, so the status text renders at 24 times that factor.
	    mLeftAlignedText.setTextSize(12);
	    mLeftAlignedText.setTextAlign(Paint.Align.LEFT);
	    mLeftAlignedText.setAntiAlias(true);
	    mLeftAlignedText.setSubpixelText(true);
	    mLeftAlignedText.setShadowLayer(1f, 0f, 0f, 0xFF000000);
	    
	    // The copy constructor takes over every setting of the left paint, so that paint must be
	    // fully configured first; only the alignment differs.
	    mRightAlignedText = new Paint(mLeftAlignedText);
	    mRightAlignedText.setTextAlign(Paint.Align.RIGHT);

	    mCenterAlignedText = new Paint(mLeftAlignedText);
	    mCenterAlignedText.setTextAlign(Paint.Align.CENTER);
	    
	    // Built from the centered paint, so it keeps center alignment and size 12 and replaces the
	    // weight, shadow and colour.
	    mGameOverPaint = new Paint(mCenterAlignedText);
	    mGameOverPaint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
	    mGameOverPaint.setShadowLayer(1.5f, 0f, 0f, Color.rgb(40, 61, 87));
	    mGameOverPaint.setColor(Color.rgb(157,180,210));
	
	    // The leading space separates the number from the localized word when the two are
	    // concatenated in draw.
	    pointsText = " " + context.getResources().getString( R.string.points );
	    
	    gameOverSuccessText = getRandomGameOverSuccessText(context);
	    gameOverUnsuccessText = getRandomGameOverUnsuccessText(context);
	    
	    // Ascent is negative, so negating it and adding descent gives the positive line height at
	    // the unscaled size 12.
	    mTextHeight = -mRightAlignedText.ascent() + mRightAlignedText.descent();
	}
	
	protected final Paint getLeftAlignedPaint() {
	    return mLeftAlignedText;
	}

	protected final Paint getRightAlignedPaint() {
	    return mRightAlignedText;
	}

	protected final Paint getCenterAlignedPaint() {
	    return mCenterAlignedText;
	}

	public final float getScalingFactor() {
		return scalingFactor;
	}
	
	public final float getTextHeight() {
		return mTextHeight;
	}
	
	public void draw( Canvas c, Point boardSize, Score gameScore, CardBoard board )
	{
		// A null score draws nothing.
		if(gameScore != null) {
            String timeString = gameScore.getTime() + " s";
            String scoreString = "" + gameScore.getPoints() + getPointsText();
			
			c.save();
			// The text baseline sits at the origin, so the text rests 5 px above the bottom edge
			// and 10 px in from the left.
			c.translate( 10, boardSize.y - 5 );
			// Scaling after translating keeps the offsets in unscaled pixels while enlarging only
			// the glyphs.
			c.scale(2.f*scalingFactor, 2.f*scalingFactor);
			c.drawText(timeString, 0, 0, mLeftAlignedText);
			c.restore();
			
			c.save();
			// The right-aligned paint makes the score end 10 px before the right edge.
			c.translate( boardSize.x - 10, boardSize.y - 5 );
			c.scale(2.f*scalingFactor, 2.f*scalingFactor);
			c.drawText( scoreString, 0, 0, mRightAlignedText );
			c.restore();
		}
	}

	public void drawGameOver( Canvas canvas, Point boardSize, boolean gameWon ) {
		canvas.save();
		// Integer division of the Point fields; the banner is horizontally centered by the paint's
		// alignment and placed a quarter of the way down.
		canvas.translate( boardSize.x /2, boardSize.y /4 );
        canvas.scale(3.f*scalingFactor, 3.f*scalingFactor);
		String label = gameOverSuccessText;
		if( !gameWon )
			label = gameOverUnsuccessText;
		
		// TODO: there must be a beter way...
		canvas.drawText( label, 0, 0, mGameOverPaint );
		canvas.drawText( label, 0, 0, mGameOverPaint );
		canvas.drawText( label, 0, 0, mGameOverPaint );
		canvas.drawText( label, 0, 0, mGameOverPaint );
		canvas.drawText( label, 0, 0, mGameOverPaint );

		
		canvas.restore();
	}
	
	public String getRandomGameOverSuccessText(Context context) {
		Random generator = new Random();
		// nextInt(6) yields 0 to 5, one value per string resource below, each equally likely; a
		// new Random is created on each call.
		int num = generator.nextInt(6);
		switch (num) {
			case 0:
				return context.getResources().getString(R.string.gameOver_success0);				
			case 1:
				return context.getResources().getString(R.string.gameOver_success1);
			case 2:
				return context.getResources().getString(R.string.gameOver_success2);
			case 3:
				return context.getResources().getString(R.string.gameOver_success3);
			case 4:
				return context.getResources().getString(R.string.gameOver_success4);
			case 5:
				return context.getResources().getString(R.string.gameOver_success5);
		}
		
		return context.getResources().getString(R.string.gameOver_success0);
	}
	
	public String getRandomGameOverUnsuccessText(Context context) {
		Random generator = new Random();
		int num = generator.nextInt(6);
		
		switch (num) {
			case 0:
				return context.getResources().getString(R.string.gameOver_unsuccess0);				
			case 1:
				return context.getResources().getString(R.string.gameOver_unsuccess1);
			case 2:
				return context.getResources().getString(R.string.gameOver_unsuccess2);
			case 3:
				return context.getResources().getString(R.string.gameOver_unsuccess3);
			case 4:
				return context.getResources().getString(R.string.gameOver_unsuccess4);
			case 5:
				return context.getResources().getString(R.string.gameOver_unsuccess5);
		}
			
		return context.getResources().getString(R.string.gameOver_unsuccess0);
	}
	
	/**
	 * Randomizes success and unsuccess texts
	 */
	public void randomizeGameOverText(Context context) {
		// Replaces both messages, so a later drawGameOver may show different texts whether the
		// game is won or lost.
		gameOverSuccessText = getRandomGameOverSuccessText(context);
		gameOverUnsuccessText = getRandomGameOverUnsuccessText(context);
	}
}
