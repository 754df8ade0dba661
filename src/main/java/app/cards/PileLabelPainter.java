package app.cards;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;

import se.braravo.android.gfx.ImageMatrix;
import se.braravo.canfield.free.R;

/**
 * Draws pile labels: white serif text with a shadow, and optional symbols taken from a card sheet.
 */
public final class PileLabelPainter {
	public Paint textPaint = new Paint();
	public Point labelSize = new Point(10, 10);
	public float baseline = 0f;
	public String[] restrictionTexts;

	public ImageMatrix cardSheet = null;
	public int selected = 0;
	public int topIndex = 0;
	public int bottomIndex = 0;
	public int leftIndex = 0;
	public int rightIndex = 0;

	public PileLabelPainter(Context context) {
		Typeface typeface = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
		textPaint.setColor(Color.WHITE);
		textPaint.setTypeface(typeface);
		// The text size scales with the label width. With the default 10-pixel label this gives 4.
		textPaint.setTextSize(labelSize.x / 2.5f);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setAntiAlias(true);
		textPaint.setSubpixelText(true);
		textPaint.setShadowLayer(2.0f, 0.0f, 0.0f, 0xff000000); // some
		// decoration
		restrictionTexts = context.getResources().getStringArray(R.array.pileDropRestrictionText);

		baseline = (-textPaint.ascent() - textPaint.descent()) * 0.5f;
	}

	/**
	 * The card symbols are shown from a common image sheet. The symbols are specified as indices in the sheet.
	 *
	 * @param sheet   The image sheet, or null to disable labels
	 */
	public final void setCardSheet(ImageMatrix sheet) {
		cardSheet = sheet;
		if (cardSheet != null) {
			// Indices 52–55 in the sheet hold the four direction symbols.
			topIndex = 52;
			rightIndex = 53;
			bottomIndex = 54;
			leftIndex = 55;

			labelSize.set(cardSheet.getImageSize().x, cardSheet.getImageSize().y);
			textPaint.setTextSize(labelSize.x / 2.5f);
			baseline = (-textPaint.ascent() - textPaint.descent()) * 0.5f;
		}
	}

	/**
	 * Selects the symbol returned by getSelectedBitmap(). Ignored without a sheet or for negative values.
	 */
	public final void setSelected(int selection) {
		if (cardSheet != null && selection >= 0) {
			selected = selection;
		}
	}

	public final Bitmap getSelectedBitmap() {
		if (cardSheet != null) {
			return cardSheet.getImage(selected);
		}
		return null;
	}

	/**
	 * @return The top symbol bitmap, or null if no sheet is set.
	 */
	public final Bitmap getTopBitmap() {
		if (cardSheet != null) {
			return cardSheet.getImage(topIndex);
		}
		return null;
	}

	/**
	 * @return The bitmap for the given symbol index, or null if no sheet is set.
	 */
	public final Bitmap getBitmap(int symbolIndex) {
		if (cardSheet != null) {
			return cardSheet.getImage(symbolIndex);
		}
		return null;
	}
}
