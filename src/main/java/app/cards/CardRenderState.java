package app.cards;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import java.util.Random;

import org.xml.sax.Attributes;

/**
 * Per-deck drawing state shared by every element handler; the suit and card colour/symbol fields
 * are set by the XML handler before each element draws.
 */
public final class CardRenderState
{
	public Context context;
	public Point cardSize;

	public float scale;
	public int suitColor;
	public int cardColor;
	public String suitSymbols;
	public String cardSymbols;

	public Bitmap cardBackground;
	public float cornerRadius;
	public Paint serifPaint;
	public Paint symbolPaint;

	// Random offsets into the card background art
	public Random random = new Random();

	/*
	 * Prepares the scale, background art and paints for the given card size.
	 */
	public CardRenderState(Context c, Point sz)
	{
		context = c;
		cardSize = sz;

		// Scale relative to a card width of 80
		scale = (float)sz.x / 80.0f;

		// Pre-load the card background art
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inScaled = false;
		op.inDither = false;
		op.inPreferredConfig = Bitmap.Config.ARGB_8888;
		int id = c.getResources().getIdentifier("white_card_area_3", "drawable", c.getPackageName());
		cardBackground = BitmapFactory.decodeResource(c.getResources(), id, op);

		// Select the desired corner radius for the shifted white card background
		cornerRadius = 0.12f * sz.x;

		// Next, initialize our text rendering system, serif font for normal font, playing card symbols for the others
		serifPaint = new Paint();
		Typeface t = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
		serifPaint.setTypeface(t);
		serifPaint.setTextAlign(Paint.Align.CENTER);
		serifPaint.setAntiAlias(true);
		serifPaint.setSubpixelText(true);
		serifPaint.setFilterBitmap(true);
		// serifPaint is kept as the fallback if the symbol typeface fails to load.
		symbolPaint = serifPaint;
		try
		{
			symbolPaint = new Paint();
			Typeface symbols = Typeface.createFromAsset(c.getAssets(), "cardsymbolsonly8.ttf");
			symbolPaint.setTypeface(symbols);
			symbolPaint.setTextAlign(Paint.Align.CENTER);
			symbolPaint.setAntiAlias(true);
			symbolPaint.setSubpixelText(true);
			symbolPaint.setFilterBitmap(true);
		}
		catch (Exception e)
		{
			// If the playing cards font is missing for some reason, just use the serif font
			symbolPaint = serifPaint;
		}
	}

	/*
	 * Draws a symbol element.
	 */
	public void symbol(Canvas c, Attributes atts)
	{
		// Default values for this symbol element
		String symbols = cardSymbols;
		int color = cardColor;
		float s = 2.0f;
		float x = 0.0f;
		float y = 0.0f;
		float rot = 0.0f;

		// A bad x, y or symbols value aborts the rest of parsing, including colour, scale and
		// rotation. A bad colour or scale only skips the attributes after it within the same try.
		parse:
		{
			// Update the values with whatever is defined in this element
			try
			{
				if (atts.getValue("symbols") != null)
					symbols = atts.getValue("symbols");
				if (atts.getValue("x") != null)
					x = Float.parseFloat(atts.getValue("x")) * cardSize.x;
				if (atts.getValue("y") != null)
					y = Float.parseFloat(atts.getValue("y")) * cardSize.y;
			} catch (Exception e) { break parse; }
			try
			{
				if (atts.getValue("color") != null)
					color = Color.parseColor(atts.getValue("color"));
				if (atts.getValue("scale") != null)
					s = Float.parseFloat(atts.getValue("scale"));
				if (atts.getValue("rotation") != null)
					rot = Float.parseFloat(atts.getValue("rotation"));
			} catch (Exception e) {}
		}

		// An element scale of 2 on a 160-wide card gives 2*2 = 4, so 12-point text is drawn at 48
		// pixels.
		s = s * scale;

		// Translate and render the text
		serifPaint.setTextSize(12);
		serifPaint.setColor(color);
		c.save();
		c.translate(x, y);
		c.scale(s, s);
		c.rotate(rot);
		Rect bounds = new Rect();
		Paint usePaint;
		// The card-symbol font is used only when the text equals the card's own symbols; any other
		// text uses the serif font.
		if (symbols.equals(cardSymbols))
			usePaint = symbolPaint;
		else
			usePaint = serifPaint;
		usePaint.setTextSize(12);
		usePaint.setColor(color);
		usePaint.getTextBounds(symbols, 0, symbols.length(), bounds);
		// The text is shifted down by half its bounds height so that y roughly marks the vertical
		// centre of the glyphs rather than the baseline.
		c.translate(0, 0.5f * bounds.height());
		c.drawText(symbols, 0, 0, usePaint);
		c.restore();
	}

	/*
	 * Draws a background element and tells whether the card edges should be shaded afterwards.
	 */
	public boolean background(Canvas c, Attributes atts)
	{
		int color = Color.WHITE;
		Style style = Style.FILL_AND_STROKE;

		// Update the values with whatever is defined in this element
		try
		{
			if (atts.getValue("color") != null)
				color = Color.parseColor(atts.getValue("color"));
			if (atts.getValue("nofill") != null)
				style = Style.STROKE;
		} catch (Exception e) {}

		// If white (the default), and have a card background
		// graphic, then cut the card out of that graphic
		if (color == Color.WHITE && cardBackground != null && style != Style.STROKE)
		{
			// Create a bitmap to hold offscreen drawing of this background until we're done
			Bitmap offscreen = Bitmap.createBitmap(cardSize.x, cardSize.y, Bitmap.Config.ARGB_8888);
			Canvas offcanvas = new Canvas(offscreen);
			offcanvas.drawARGB(0, 0, 0, 0);

			// Use anti aliasing
			Paint paint = new Paint();
			paint.setAntiAlias(true);

			// Draw the rounded rect mask on the offscreen bitmap
			paint.setColor(0xFFAAAAAA);
			RectF rect = new RectF(2, 2, cardSize.x - 2, cardSize.y - 2);
			offcanvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

			// Cookie cut the desired card white/outline from the card background graphic
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			Rect crop = new Rect(2, 2, cardSize.x - 2, cardSize.y - 2);
			// The crop is offset randomly inside the background art so each card gets a different
			// patch. nextInt throws if the art is not wider and taller than cardSize minus 2,
			// because the range would be zero or negative.
			int range_x = cardBackground.getWidth() - crop.right;
			int range_y = cardBackground.getHeight() - crop.bottom;
			crop.offset(random.nextInt(range_x), random.nextInt(range_y));
			offcanvas.drawBitmap(cardBackground, crop, rect, paint);

			// Do a top level shadow for what our cut out won't cover by itself
			Bitmap ao = Bitmap.createBitmap(cardSize.x, cardSize.y, Bitmap.Config.ARGB_8888);
			Canvas offao = new Canvas(ao);
			offao.drawARGB(0, 0, 0, 0);
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(0x33656565);
			rect = new RectF(1, 1, cardSize.x - 1, cardSize.y - 1);
			offao.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
			ColorMatrix cmatrix = new ColorMatrix();
			// The last row sets alpha to R+G+B+A, so the grey mask and the cut art become fully
			// opaque wherever any colour is present.
			cmatrix.set(new float[] {
				1,0,0,0,0,
				0,1,0,0,0,
				0,0,1,0,0,
				1,1,1,1,0
			});
			ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cmatrix);
			Paint bpaint = new Paint();
			bpaint.setColorFilter(filter);
			// The faint shadow ring is drawn first without a filter, so it only shows around the
			// edge that the inset card cut-out leaves uncovered.
			c.drawBitmap(ao, 0, 0, null);

			// Draw our background offscreen bitmap to the canvas through the color filter
			c.drawBitmap(offscreen, 0, 0, bpaint);

			// This is a shaded card
			return true;
		}
		else if (color == Color.WHITE && cardBackground != null)
		{
			// Create a bitmap to hold offscreen drawing of this background until we're done
			Bitmap offscreen = Bitmap.createBitmap(cardSize.x, cardSize.y, Bitmap.Config.ARGB_8888);
			Canvas offcanvas = new Canvas(offscreen);
			offcanvas.drawARGB(0, 0, 0, 0);

			// Use anti aliasing
			Paint paint = new Paint();
			paint.setAntiAlias(true);

			// Draw the rounded rect mask on the offscreen bitmap
			paint.setColor(0xFF000000);
			RectF rect = new RectF(3, 3, cardSize.x - 3, cardSize.y - 3);
			offcanvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

			// Fill the mask with red
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			paint.setColor(0xFFFF0000);
			offcanvas.drawPaint(paint);

			// Create a bitmap to hold offscreen drawing of this background until we're done
			Bitmap ao = Bitmap.createBitmap(cardSize.x, cardSize.y, Bitmap.Config.ARGB_8888);
			Canvas offao = new Canvas(ao);

			// Clear our offscreen bitmap
			offao.drawARGB(0, 0, 0, 0);

			// Setup for offscreen drawing to the snapshot buffer
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setDither(true);

			// Start by drawing the desired approximate border color
			paint.setColor(0xFF0000FF);
			rect = new RectF(2, 2, cardSize.x - 2, cardSize.y - 2);
			offao.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

			// Draw the red inner mask over the blue border shape
			offao.drawBitmap(offscreen, 0, 0, null);

			// Turn the blue ring white and make the red inside transparent
			ColorMatrix cmatrix = new ColorMatrix();
			// R, G and B all take the blue channel, and alpha becomes A minus red. The red
			// interior turns transparent while the blue ring between insets 2 and 3 turns into an
			// opaque white outline.
			cmatrix.set(new float[] {
				0,0,1,0,0,
				0,0,1,0,0,
				0,0,1,0,0,
				-1,0,0,1,0
			});

			// Draw the AO buffer onto the main buffer
			ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cmatrix);
			Paint bpaint = new Paint();
			bpaint.setColorFilter(filter);
			c.drawBitmap(ao, 0, 0, bpaint);

			// No edge shading for an outline-only background
			return false;
		}
		else
		{
			// Just render the background color and outline
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setDither(true);

			// Start by clearing the current buffer
			paint.setColor(0xFF424242);
			// drawARGB uses SRC_OVER, so a fully transparent colour leaves the existing pixels as
			// they are; only the grey rect below defines the shape for the SRC_IN cut.
			c.drawARGB(0, 0, 0, 0);
			RectF rect = new RectF(1, 1, cardSize.x - 1, cardSize.y - 1);
			float radius = 0.075f * cardSize.x;
			c.drawRoundRect(rect, radius, radius, paint);

			// Cookie cut the desired background and outline from the border render
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			paint.setColor(color);
			paint.setStyle(style);
			if (style != Style.STROKE)
				paint.setShadowLayer(1.0f, 0, 0, 0xFF666666);
			c.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

			// Shade the edges of this card afterwards
			return true;
		}
	}

	/*
	 * Draws a bitmap element from a drawable resource.
	 */
	public void bitmap(Canvas c, Attributes atts)
	{
		// Ignore missing resource name
		if (atts.getValue("value") == null)
			return;

		// Set the size and location parameters of this bitmap
		int id = context.getResources().getIdentifier(atts.getValue("value"), "drawable", context.getPackageName());
		if (id <= 0)
			return;
		float x = 0.0f;
		float y = 0.0f;
		float width = 0.8f * cardSize.x;
		float height = 1.0f;
		boolean autoHeight = true;
		if (atts.getValue("x") != null)
			x = Float.parseFloat(atts.getValue("x")) * (cardSize.x - 1);
		if (atts.getValue("y") != null)
			y = Float.parseFloat(atts.getValue("y")) * (cardSize.y - 1);
		if (atts.getValue("width") != null)
			width = Float.parseFloat(atts.getValue("width")) * cardSize.x;
		if (atts.getValue("height") != null)
		{
			height = Float.parseFloat(atts.getValue("height")) * cardSize.y;
			autoHeight = false;
		}

		// Retrieve our bitmap for drawing without scaling
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inScaled = false;
		op.inDither = false;
		op.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(), id, op);

		// Auto size the height if needed
		if (autoHeight)
		{
			// The aspect ratio is kept: a 200x100 bitmap at width 64 gets a height of 32.
			height = ((float)bm.getHeight() * width) / (float)bm.getWidth();
		}

		// Draw it in the desired space and location using anti aliasing and filtering
		RectF dst = new RectF(x - width * 0.5f + 1.0f, y - height * 0.5f + 1.0f, x + width * 0.5f, y + height * 0.5f);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setFilterBitmap(true);
		c.drawBitmap(bm, null, dst, paint);
	}

	/*
	 * Draws a circle element.
	 */
	public void circle(Canvas c, Attributes atts)
	{
		// Put together default values for this element
		float x = 0.0f;
		float y = 0.0f;
		int color = Color.BLACK;
		float radius = 0.8f;
		float penSize = 0.0f;
		Style fill = Style.FILL_AND_STROKE;
		boolean addShadow = false;

		parse:
		{
			// Get and interpret the parameters of this element
			try
			{
				if (atts.getValue("x") != null)
					x = Float.parseFloat(atts.getValue("x")) * cardSize.x;
				if (atts.getValue("y") != null)
					y = Float.parseFloat(atts.getValue("y")) * cardSize.y;
				if (atts.getValue("radius") != null)
					radius = Float.parseFloat(atts.getValue("radius")) * cardSize.x;
				if (atts.getValue("nofill") != null)
					fill = Style.STROKE;
				if (atts.getValue("shadow") != null)
					addShadow = true;
				if (atts.getValue("penSize") != null)
					penSize = Float.parseFloat(atts.getValue("penSize")) * cardSize.x;
			} catch (Exception e) { break parse; }
			try
			{
				if (atts.getValue("color") != null)
					color = Color.parseColor(atts.getValue("color"));
			} catch (Exception e) {}
		}

		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStyle(fill);
		if (addShadow)
			paint.setShadowLayer(1.0f, 0, 0, 0xFF444444);
		paint.setStrokeWidth(penSize);
		paint.setAntiAlias(true);
		c.drawCircle(x, y, radius, paint);
	}

	/*
	 * Draws a rounded rectangle element.
	 */
	public void roundedRect(Canvas c, Attributes atts)
	{
		// Determine default values for properties of this element
		float x = 0.0f;
		float y = 0.0f;
		float width = 0.5f * cardSize.x;
		float height = 0.5f * cardSize.y;
		int color = Color.BLACK;
		boolean addShadow = false;

		parse:
		{
			// Try to update the element properties with the actual data for whatever is defined
			try
			{
				if (atts.getValue("x") != null)
					x = Float.parseFloat(atts.getValue("x")) * cardSize.x;
				if (atts.getValue("y") != null)
					y = Float.parseFloat(atts.getValue("y")) * cardSize.y;
				if (atts.getValue("shadow") != null)
					addShadow = true;
			} catch (Exception e) { break parse; }
			// A bad colour skips the width and height too, leaving them at half the card size.
			try
			{
				if (atts.getValue("color") != null)
					color = Color.parseColor(atts.getValue("color"));
			} catch (Exception e) { break parse; }
			try
			{
				if (atts.getValue("width") != null)
					width = Float.parseFloat(atts.getValue("width")) * cardSize.x;
				if (atts.getValue("height") != null)
					height = Float.parseFloat(atts.getValue("height")) * cardSize.y;
			} catch (Exception e) {}
		}

		// Create the paint object for this
		Paint paint = new Paint();
		paint.setColor(color);
		if (addShadow)
			paint.setShadowLayer(1.0f, 0, 0, 0xFF444444);
		paint.setAntiAlias(true);

		// Draw this sucker
		RectF rect = new RectF(x - width * 0.5f + 2.0f, y - height * 0.5f + 2.0f, x + width * 0.5f - 2.0f, y + height * 0.5f - 2.0f);
		float cornerRadius = 0.05f * cardSize.x;
		c.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
	}

	/*
	 * Darkens the edges of a finished card with a radial gradient.
	 */
	public void lighting(Bitmap render)
	{
		// Create an offscreen bitmap to work on shading of this card
		Bitmap offscreen = Bitmap.createBitmap(render.getWidth(), render.getHeight(), Bitmap.Config.ARGB_8888);

		// Use a rounded rectangle for the card style
		RectF rect = new RectF(1, 1, render.getWidth() - 1, render.getHeight() - 1);

		// Gradient from a clear card center to darker edges
		int colors[] = { 0x00000000, 0x00000000, 0x0f000000, 0x1f000000, 0x2f000000 };
		float positions[] = { 0.0f, 0.7f, 0.8f, 0.9f, 1.0f  };
		// The centre x is divided by 0.7 because the local matrix below scales x by 0.7, so the
		// gradient lands centred but squashed into an ellipse. With an 80x112 card, the centre
		// (40,56) becomes x=57.1 before scaling, and the radius is 1.3*56=72.8.
		Shader shader = new RadialGradient(rect.centerX() / 0.7f, rect.centerY(), 1.3f * rect.centerY(), colors, positions, Shader.TileMode.CLAMP);
		Matrix localmatrix = new Matrix();
		localmatrix.setScale(0.7f, 1);
		shader.setLocalMatrix(localmatrix);

		// Compose the gradient over the card bitmap
		BitmapShader bms = new BitmapShader(render, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Paint wipe = new Paint();
		wipe.setAntiAlias(true);
		wipe.setShader(bms);
		// The card bitmap comes first (dst) and the gradient is painted over it with SRC_OVER, so
		// the clear centre stops leave the card unchanged and only the outer 30% of the radius
		// darkens.
		shader = new ComposeShader(bms, shader, PorterDuff.Mode.SRC_OVER);
		wipe.setShader(shader);
		Canvas c = new Canvas(offscreen);
		// Only the rounded-rect area is copied into offscreen; the corners stay transparent there,
		// but drawing back with SRC_OVER leaves the original corner pixels of render in place.
		c.drawRoundRect(rect, cornerRadius, cornerRadius, wipe);

		// Now draw our output back into the card, darkening the edges
		c = new Canvas(render);
		c.drawBitmap(offscreen, 0, 0, null);
	}

}
