/*
 * Builds the paints and strings used to draw a game-over screen. It scales by the display density
 * divided by 1.5. It derives right-aligned, centred and bold highlight paints from one white serif
 * base paint. It picks one random success message and one random failure message from string
 * resources. It measures textHeight from the font metrics.
 */
package app.cards;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Random;

import se.braravo.canfield.free.R;

// ----------------------------------------------------------------------------
public final class GameOverText 
{
	public Paint textPaint;
	public Paint centerPaint;
	public Paint highlightPaint;
	public Paint rightPaint;
	public String pointsSuffix;
	public String successMessage = null;
	public String failureMessage = null;
	public float textHeight = 1;

	public float scale = 1.0f;
	
	/** Creates the paints and picks the game over messages. */
	public GameOverText(Context context)
	{
		// Density is divided by 1.5, so a density of 3.0 gives a scale of 2.0.
		scale = context.getResources().getDisplayMetrics().density;
		scale /= 1.5;
		
		// A scale below 0.1 falls back to 1, so later multiplication cannot shrink text to
		// nothing.
		if (scale < 0.1)
			scale = 1.f;
		
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		Typeface regularTypeface = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
		textPaint.setTypeface(regularTypeface);
		textPaint.setTextSize(12.0f);
		textPaint.setTextAlign(Paint.Align.LEFT);
		textPaint.setAntiAlias(true);
		textPaint.setSubpixelText(true);
		textPaint.setShadowLayer(1.0f, 0, 0, Color.BLACK);
		
		// Copying textPaint keeps the same typeface, size, colour and shadow, and only the
		// alignment changes.
		rightPaint = new Paint(textPaint);
		rightPaint.setTextAlign(Paint.Align.RIGHT);
		
		centerPaint = new Paint(textPaint);
		centerPaint.setTextAlign(Paint.Align.CENTER);
		
		// The highlight paint starts from centerPaint, so it stays centred but gets a bold face, a
		// tinted shadow and a light blue colour.
		highlightPaint = new Paint(centerPaint);
		Typeface boldTypeface = Typeface.create(Typeface.SERIF, Typeface.BOLD);
		highlightPaint.setTypeface(boldTypeface);
		highlightPaint.setShadowLayer(1.5f, 0, 0, Color.rgb(40, 61, 87));
		highlightPaint.setColor(Color.rgb(157, 180, 210));
		
		pointsSuffix = " " + context.getResources().getString(R.string.points);
		successMessage = pickSuccessMessage(context);
		failureMessage = pickFailureMessage(context);
		
		// ascent() is negative, so it is negated to add the distance above the baseline to the
		// distance below it.
		float ascent = -rightPaint.ascent();
		float descent = rightPaint.descent();
		textHeight = ascent + descent;
	}
	
	/** Picks a random success message. */
	public final String pickSuccessMessage(Context context)
	{
		Random rand = new Random();
		// nextInt(6) yields 0 to 5, and each value maps to one message; the default branch shares
		// case 0.
		int randomNumber = rand.nextInt(6);
		switch (randomNumber)
		{
		case 1: return context.getResources().getString(R.string.gameOver_success1);
		case 2: return context.getResources().getString(R.string.gameOver_success2);
		case 3: return context.getResources().getString(R.string.gameOver_success3);
		case 4: return context.getResources().getString(R.string.gameOver_success4);
		case 5: return context.getResources().getString(R.string.gameOver_success5);
		case 0: default: return context.getResources().getString(R.string.gameOver_success0);
		}
	}
	
	/** Picks a random failure message. */
	public final String pickFailureMessage(Context context)
	{
		Random rand = new Random();
		// This uses the same 0 to 5 mapping as the success picker, but for the failure strings.
		int randomNumber = rand.nextInt(6);
		switch (randomNumber)
		{
		case 1: return context.getResources().getString(R.string.gameOver_unsuccess1);
		case 2: return context.getResources().getString(R.string.gameOver_unsuccess2);
		case 3: return context.getResources().getString(R.string.gameOver_unsuccess3);
		case 4: return context.getResources().getString(R.string.gameOver_unsuccess4);
		case 5: return context.getResources().getString(R.string.gameOver_unsuccess5);
		case 0: default: return context.getResources().getString(R.string.gameOver_unsuccess0);
		}
	}

	// ------------------------------------------------------------------------
}
