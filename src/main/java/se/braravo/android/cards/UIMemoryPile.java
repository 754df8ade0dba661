/*
 * Pile that can draw a status text. When the pile is empty it shows a number centred below the
 * pile; otherwise it shows a localized locked label under a given source pile. The text size and
 * offsets scale with screen density.
 */
package se.braravo.android.cards;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;

public class UIMemoryPile extends UIPile
{
	private String lockText;
	private float scalingFactor = 1;
	private Paint textFont;

	public UIMemoryPile(Point size, CardPile pile, Context context)
	{
		super(size, pile);

		// Without a context, textFont and lockText stay null and the scaling factor stays 1.
		if(context != null)
		{
			// Density 1.5 gives factor 1; density 3.0 gives 2.0.
			scalingFactor = (float)(context.getResources().getDisplayMetrics().density / 1.5);

			if(scalingFactor < 0.1)
				scalingFactor = 1.0f;

			textFont = new Paint();
			textFont.setColor(Color.rgb(225, 225, 225));
			textFont.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
			textFont.setTextSize(12);
			textFont.setTextAlign(Paint.Align.CENTER);
			textFont.setAntiAlias(true);
			textFont.setShadowLayer(1, 0, 0, Color.rgb(48, 48, 48));

			lockText = context.getResources().getString(R.string.locked);
		}
	}
	
	public void drawStatus(Canvas canvas, UIPile sourcePile, int unknownIfEmpty)
	{
		if(this.getPile().getSize() == 0)
		{
			canvas.save();
			// The text sits 15 scaled pixels below the pile centre and is drawn at 2.5 times the
			// 12 px size, times the scaling factor.
			canvas.translate(this.getX(), this.getY() + 15.0f * scalingFactor);
			canvas.scale(2.5f * scalingFactor, 2.5f * scalingFactor);
			canvas.drawText("" + unknownIfEmpty, 0, 0, textFont);
			canvas.drawText("" + unknownIfEmpty, 0, 0, textFont);
			canvas.restore();
		}
		else if(sourcePile != null)
		{
			canvas.save();
			// The label goes 24 scaled pixels below the source pile's bottom edge, centred on it.
			canvas.translate(sourcePile.getArea().centerX(), sourcePile.getArea().bottom + 12.0f * scalingFactor * 2.0f);
			canvas.scale(2.0f * scalingFactor, 2.0f * scalingFactor);
			canvas.drawText(lockText, 0, 0, textFont);
			canvas.drawText(lockText, 0, 0, textFont);
			canvas.restore();
		}
	}
}
