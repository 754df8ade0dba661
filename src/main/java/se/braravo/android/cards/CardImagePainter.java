/*
 * Paints the layers of a playing card image onto a caller-supplied Canvas, with each draw method
 * reading its placement, size, color and flags from SAX attributes, where x, y, width and height
 * are fractions of the card size. extractSuitInfo and extractCardInfo must run before drawSymbol,
 * because they set the inherited symbol and color that drawSymbol falls back to and compares
 * against. drawBackground picks a textured white, a white outline or a solid colored base, and
 * drawFinish darkens the edges of the finished bitmap. Most draw methods swallow parse errors, so
 * a shape is drawn with whatever values were read before the failure and defaults for the rest.
 */
package se.braravo.android.cards;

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
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;

import java.util.Random;

import org.xml.sax.Attributes;

public class CardImagePainter
{

  /**
   * Texture sampled by drawWhiteBackground; when it is null, drawBackground uses the colored path
   * instead.
   */
  private Bitmap mWhiteBackground;
  private Random mRandom = new Random();
  /**
   * Overwritten in the constructor with 12% of the card width, and used as the corner radius of
   * the white, outline, colored and finish shapes.
   */
  private float mCornerRadius = 3;
  /**
   * Serif paint for any symbol that differs from the card's own; mSpecialSymbolPaint uses the
   * bundled font, or is the same object as this one if that font fails to load.
   */
  private Paint mSymbolPaint;
  private Paint mSpecialSymbolPaint;
  private Context context;
  private String suitSymbol;
  /**
   * Suit defaults set by extractSuitInfo; cardColor and cardSymbol start from them and may be
   * overridden per card by extractCardInfo.
   */
  private int suitColor;
  private int cardColor;
  private String cardSymbol;
  private Point cardSize;
  /**
   * Card width divided by 80, so symbol scales are relative to an 80-pixel-wide card.
   */
  private float scaleFactor;

  
  public CardImagePainter(Context context, Point size)
  {
    this.context = context;
    this.cardSize = size;
    // For a 160-pixel-wide card this gives 2, and the corner radius set below becomes 19.2.
    scaleFactor = size.x/80.0f;
    // The texture is decoded at its native size, without density scaling and in full ARGB, so the
    // pixel offsets chosen in drawWhiteBackground refer to the real texture pixels.
    BitmapFactory.Options opt = new BitmapFactory.Options();
    opt.inScaled = false;
    opt.inDither = false;
    opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

    int background = context.getResources().getIdentifier("white_card_area_3",
        "drawable", context.getPackageName());
    mWhiteBackground = BitmapFactory.decodeResource(context.getResources(),  background, opt);
    mCornerRadius = 0.12f*size.x;

    mSymbolPaint = new Paint();
    mSymbolPaint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
    mSymbolPaint.setTextAlign(Paint.Align.CENTER);
    mSymbolPaint.setAntiAlias(true);
    mSymbolPaint.setSubpixelText(true);
    mSymbolPaint.setFilterBitmap(true);
    mSpecialSymbolPaint = mSymbolPaint;
    try
    {
		  mSpecialSymbolPaint = new Paint();
		  mSpecialSymbolPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "cardsymbolsonly8.ttf"));
		  mSpecialSymbolPaint.setTextAlign(Paint.Align.CENTER);
		  mSpecialSymbolPaint.setAntiAlias(true);
		  mSpecialSymbolPaint.setSubpixelText(true);
		  mSpecialSymbolPaint.setFilterBitmap(true);
    }
    catch ( Exception e ) 
    {
  		// If loading the font throws, the half-configured paint created in the try is dropped and
  		// special symbols use the serif paint.
  		mSpecialSymbolPaint = mSymbolPaint;
  	}

  }

  public Point getSize()
  {
    return cardSize;
  }

  /**
   * Resets the suit to black with symbol X, then applies the symbols and color attributes; a color
   * that Color.parseColor rejects throws into the empty catch and leaves black, while a symbol
   * read before it is kept.
   */
  public void extractSuitInfo(Attributes attributes)
  {
    suitColor = Color.BLACK;
    suitSymbol = "X";
    try
    {
      if ( attributes.getValue("symbols") != null )
        suitSymbol = attributes.getValue("symbols");
      if ( attributes.getValue("color") != null )
        suitColor = Color.parseColor(attributes.getValue("color"));
    }
    catch ( Exception e ) { }
  }

  /**
   * Starts from the current suit values, so it must follow extractSuitInfo for that suit; per-card
   * symbols and color attributes override them.
   */
  public void extractCardInfo(Attributes attributes)
  {
    cardColor = suitColor;
    cardSymbol = suitSymbol;
    try
    {
      if ( attributes.getValue("symbols") != null )
        cardSymbol = attributes.getValue("symbols");
      if ( attributes.getValue("color") != null )
        cardColor = Color.parseColor(attributes.getValue("color"));
    }
    catch ( Exception e ) { }
  }

  /**
   * Draws one symbol centered on (x, y), given as fractions of the card size, with a default scale
   * of 2 that is then multiplied by scaleFactor. Example: on a 160-wide card with no attributes, s
   * becomes 4, so the 12-point text is drawn at an effective 48 pixels at the card's top-left
   * corner.
   */
  public void drawSymbol(Canvas canvas, Attributes attributes)
  {
    String cardSymbol = this.cardSymbol;
    int cardColor = this.cardColor;
    float x = 0;
    float y = 0;
    float s = 2;
    float rotDeg = 0;
    try
    {
      if ( attributes.getValue("symbols") != null )
        cardSymbol = attributes.getValue("symbols");
      if ( attributes.getValue("x") != null )
        x = Float.parseFloat(attributes.getValue("x"))*cardSize.x;
      if ( attributes.getValue("y") != null )
        y = Float.parseFloat(attributes.getValue("y"))*cardSize.y;
      if ( attributes.getValue("color") != null )
        cardColor = Color.parseColor(attributes.getValue("color"));
      if ( attributes.getValue("scale") != null )
        s = Float.parseFloat(attributes.getValue("scale"));
      if ( attributes.getValue("rotation") != null )
        rotDeg = Float.parseFloat(attributes.getValue("rotation"));
    }
    catch ( Exception e ) { }
    s = s*scaleFactor;

    mSymbolPaint.setTextSize(12);
    mSymbolPaint.setColor(cardColor);
    // Transforms apply as translate, scale, rotate, so the symbol turns about its own position and
    // the later half-height shift happens in the scaled, rotated frame.
    canvas.save();
    canvas.translate(x, y);
    canvas.scale(s, s);
    canvas.rotate(rotDeg);
    Rect rect = new Rect();
    // The card's own symbol is drawn with the symbol font, anything else with the serif font
    if ( cardSymbol.equals(this.cardSymbol) )
    {
      mSpecialSymbolPaint.setTextSize(12);
      mSpecialSymbolPaint.setColor(cardColor);
      mSpecialSymbolPaint.getTextBounds(cardSymbol, 0, cardSymbol.length(), rect);
      // The baseline sits at 0 and the glyph extends above it, so shifting down by half its bounds
      // height centers it vertically on the point.
      canvas.translate(0, rect.height()*0.5f);
      canvas.drawText(cardSymbol, 0, 0, mSpecialSymbolPaint);
    }
    else
    {
      mSymbolPaint.setTextSize(12);
      mSymbolPaint.setColor(cardColor);
      mSymbolPaint.getTextBounds(cardSymbol, 0, cardSymbol.length(), rect);
      canvas.translate(0, rect.height()*0.5f);
      canvas.drawText(cardSymbol, 0, 0, mSymbolPaint);
    }
    // Restores the state saved above so later layers are not transformed.
    canvas.restore();
  }

  /**
   * Returns false only for the white outline case; the textured white and colored bases, including
   * a colored outline, return true. A missing color attribute and one that parses to opaque white
   * behave the same, and a missing texture sends white to drawColoredBackground.
   */
  public boolean drawBackground(Canvas canvas, Attributes attributes)
  {
    int color = Color.WHITE;
    Style style = Style.FILL_AND_STROKE;
    try
    {
      if ( attributes.getValue("color") != null )
        color = Color.parseColor(attributes.getValue("color"));
      else
        color = Color.WHITE;
      if ( attributes.getValue("nofill") != null )
        style = Style.STROKE;
    }
    catch ( Exception e ) { }

    if ( color == Color.WHITE && mWhiteBackground != null &&
        style != Style.STROKE )
    {
      drawWhiteBackground(canvas, style);
      return true;
    }
    else if ( color == Color.WHITE && mWhiteBackground != null )
    {
      drawWhiteLineBackground(canvas, style);
      return false;
    }
    drawColoredBackground(canvas, style, color);
    return true;
  }

  /**
   * Draws the drawable named by the value attribute, centered on (x, y); here x and y are scaled
   * by the card size minus 1 and the width defaults to 80% of the card width. Nothing is drawn
   * when the name resolves to no drawable, and with no try block here a number that fails to parse
   * propagates to the caller.
   */
  public void drawBitmap(Canvas canvas, Attributes attributes)
  {
    if ( attributes.getValue("value") != null )
    {
      int id = context.getResources().getIdentifier(attributes.getValue("value"),
          "drawable", context.getPackageName());
      if ( id > 0 )
      {
      	float x = 0;
      	float y = 0;
      	float w = 0.8f*cardSize.x;
      	float h = 1f;
      	boolean hset = false;
      	if ( attributes.getValue("x") != null )
      		x = Float.parseFloat(attributes.getValue("x"))*(cardSize.x-1);
      	if ( attributes.getValue("y") != null )
      		y = Float.parseFloat(attributes.getValue("y"))*(cardSize.y-1);
      	if ( attributes.getValue("width") != null )
      		w = Float.parseFloat(attributes.getValue("width"))*cardSize.x;
      	if ( attributes.getValue("height") != null )
      	{
      		h = Float.parseFloat(attributes.getValue("height"))*cardSize.y;
      		hset = true;
      	}
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inScaled = false;
        opt.inDither = false;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // A fresh bitmap is decoded on each call with the same native-size options as the
        // constructor.
        Bitmap b = BitmapFactory.decodeResource(context.getResources(),  id, opt);

        // Keep the bitmap's aspect ratio when no height is given
        if ( !hset )
        	h = b.getHeight()*w/b.getWidth();
      	// Example: width 0.5 on an 80-pixel card gives w = 40, and a 100x150 bitmap then gets h =
      	// 60; the rectangle spans x-19 to x+20, one pixel shorter on the left and top.
      	RectF rect = new RectF(x-(0.5f*w)+1,y-(0.5f*h)+1,x+(0.5f*w),y+(0.5f*h));
	      Paint paint = new Paint();
	      paint.setAntiAlias(true);
	      paint.setDither(true);
	      paint.setFilterBitmap(true);
        canvas.drawBitmap(b, null, rect, paint);
      }
    }

  }

  /**
   * Draws a filled or outlined circle; x, y, radius and penSize are fractions of the card size.
   * Without a radius attribute r stays 0.8 pixels, since only a parsed value is scaled by the card
   * width.
   */
  public void drawCircle(Canvas canvas, Attributes attributes)
  {
    Style style = Style.FILL_AND_STROKE;
    int color = Color.BLACK;
    float x = 0;
    float y = 0;
    float r = 0.8f;
    float pen = 0;
    boolean shadow = false;

    try
    {
      if ( attributes.getValue("x") != null )
        x = Float.parseFloat(attributes.getValue("x"))*cardSize.x;
      if ( attributes.getValue("y") != null )
        y = Float.parseFloat(attributes.getValue("y"))*cardSize.y;
      if ( attributes.getValue("radius") != null )
        r = Float.parseFloat(attributes.getValue("radius"))*cardSize.x;
      if ( attributes.getValue("nofill") != null )
        style = Style.STROKE;
      if ( attributes.getValue("shadow") != null )
        shadow = true;
      if ( attributes.getValue("penSize") != null )
        pen = Float.parseFloat(attributes.getValue("penSize"))*cardSize.x;
      if ( attributes.getValue("color") != null )
        color = Color.parseColor(attributes.getValue("color"));
    }
    catch ( Exception e ) { }

    Paint paint = new Paint();
    paint.setColor(color);
    paint.setStyle(style);
    // The shadow is a 1-pixel dark gray blur with no offset.
    if ( shadow )
      paint.setShadowLayer(1, 0, 0, Color.DKGRAY);
    // A pen of 0, the default, gives Android's one-pixel hairline stroke for outlines.
    paint.setStrokeWidth(pen);
    paint.setAntiAlias(true);
    canvas.drawCircle(x, y, r, paint);
  }

  /**
   * Draws a filled rounded rectangle centered on (x, y), half the card's width and height by
   * default; it is inset 2 pixels on each side and its corner radius is 5% of the card width, 4
   * pixels on an 80-wide card.
   */
  public void drawRoundedRect(Canvas canvas, Attributes attributes)
  {
    float width = cardSize.x*0.5f;
    float height = cardSize.y*0.5f;
    int color = Color.BLACK;
    float x = 0;
    float y = 0;
    boolean shadow = false;

    try
    {
      if ( attributes.getValue("x") != null )
        x = Float.parseFloat(attributes.getValue("x"))*cardSize.x;
      if ( attributes.getValue("y") != null )
        y = Float.parseFloat(attributes.getValue("y"))*cardSize.y;
      if ( attributes.getValue("shadow") != null )
        shadow = true;
      if ( attributes.getValue("color") != null )
        color = Color.parseColor(attributes.getValue("color"));
      if ( attributes.getValue("width") != null )
        width = Float.parseFloat(attributes.getValue("width"))*cardSize.x;
      if ( attributes.getValue("height") != null )
        height = Float.parseFloat(attributes.getValue("height"))*cardSize.y;
    }
    catch ( Exception e ) { }

    Paint paint = new Paint();
    paint.setColor(color);
    if ( shadow )
      paint.setShadowLayer(1, 0, 0, Color.DKGRAY);
    paint.setAntiAlias(true);
    canvas.drawRoundRect(new RectF(x-(0.5f*width)+2,y-(0.5f*height)+2,x+(0.5f*width)-2,y+(0.5f*height)-2),
        cardSize.x*0.05f, cardSize.x*0.05f, paint);
  }

  /**
   * Builds the textured card offscreen: an opaque gray rounded rect inset 2 pixels acts as a mask,
   * and SRC_IN then draws the texture only where the mask has alpha, giving it the card's rounded
   * corners.
   */
  private void drawWhiteBackground(Canvas canvas, Style style)
  {
    Bitmap bitmap = Bitmap.createBitmap(cardSize.x, cardSize.y, Bitmap.Config.ARGB_8888);
    Canvas bitmapCanvas = new Canvas(bitmap);
    bitmapCanvas.drawARGB(0, 0, 0, 0);

    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(0xffaaaaaa);
    RectF rect = new RectF(2, 2, cardSize.x-2, cardSize.y-2);
    bitmapCanvas.drawRoundRect(rect, mCornerRadius, mCornerRadius, paint);

    // Fill the rounded card shape with a randomly offset part of the background texture
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    Rect rs = new Rect(2, 2, cardSize.x-2, cardSize.y-2);
    // The card-sized window is shifted by a random offset below the texture size minus the
    // window's right and bottom edges, keeping it inside the texture. Example: a 200-wide texture
    // on an 80-wide card gives rs.right 78 and xoff 122, so the right edge ends at most at 199.
    int xoff = (mWhiteBackground.getWidth()-rs.right);
    int yoff = (mWhiteBackground.getHeight()-rs.bottom);
    rs.offset(mRandom.nextInt(xoff), mRandom.nextInt(yoff));
    bitmapCanvas.drawBitmap(mWhiteBackground, rs, rect, paint);

    // A translucent gray rounded rect one pixel larger on each side sits underneath as a soft edge
    // shadow.
    Bitmap shadows = Bitmap.createBitmap(cardSize.x, cardSize.y, Bitmap.Config.ARGB_8888);
    Canvas shadowsCanvas = new Canvas(shadows);
    shadowsCanvas.drawARGB(0, 0, 0, 0);
    Paint shadowsPaint = new Paint();
    shadowsPaint.setAntiAlias(true);
    shadowsPaint.setColor(0x33656565);
    RectF r = new RectF(1, 1, cardSize.x-1, cardSize.y-1);
    shadowsCanvas.drawRoundRect(r, mCornerRadius, mCornerRadius, shadowsPaint);
    
    ColorMatrix colorMatrix = new ColorMatrix();
    // In ColorMatrix order the first three rows copy red, green and blue, and the last row sets
    // alpha to the sum of all four channels, clamped to 255, so any textured pixel whose channels
    // add up to 255 or more becomes fully opaque.
    float[] mat = new float[] { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 1, 1, 1, 1, 0 };
    colorMatrix.set(mat);
    ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
    Paint alphaPaint = new Paint();
    alphaPaint.setColorFilter(colorFilter);
    // The shadow is drawn first so the textured card covers all of it except its one-pixel rim.
    canvas.drawBitmap(shadows, 0, 0, null);
    canvas.drawBitmap(bitmap, 0, 0, alphaPaint);
  }
  
  /**
   * Draws only a white rounded border: a shape inset 3 pixels is colored red and laid over a blue
   * shape inset 2 pixels, leaving a one-pixel blue ring for the color matrix to turn into the
   * border.
   */
  private void drawWhiteLineBackground(Canvas canvas, Style style)
  {
    Bitmap bitmap = Bitmap.createBitmap(cardSize.x, cardSize.y, Bitmap.Config.ARGB_8888);
    Canvas bitmapCanvas = new Canvas(bitmap);
    bitmapCanvas.drawARGB(0, 0, 0, 0);

    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(0xff000000);
    RectF r = new RectF(3, 3, cardSize.x-3, cardSize.y-3);
    bitmapCanvas.drawRoundRect(r, mCornerRadius, mCornerRadius, paint);

    // SRC_IN with drawPaint recolors only the pixels the black shape covered, keeping its
    // antialiased edge alpha.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    paint.setColor(0xffff0000);
    bitmapCanvas.drawPaint(paint);

    Bitmap background = Bitmap.createBitmap(cardSize.x, cardSize.y, Bitmap.Config.ARGB_8888);
    Canvas backgroundCanvas = new Canvas(background);
    backgroundCanvas.drawARGB(0, 0, 0, 0);

    Paint backgroundPaint = new Paint();
    backgroundPaint.setAntiAlias(true);
    backgroundPaint.setDither(true);
    backgroundPaint.setColor(0xff0000ff);
    r = new RectF(2, 2, cardSize.x-2, cardSize.y-2);
    backgroundCanvas.drawRoundRect(r, mCornerRadius, mCornerRadius, backgroundPaint);
    backgroundCanvas.drawBitmap(bitmap, 0, 0, null);
    
    // Turns the blue outline into an opaque white border and the red inner area into transparency
    ColorMatrix colorMatrix = new ColorMatrix();
    float[] mat = new float[] { 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, -1, 0, 0, 1, 0 };
    colorMatrix.set(mat);
    ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
    Paint alphaPaint = new Paint();
    alphaPaint.setColorFilter(colorFilter);
    canvas.drawBitmap(background, 0, 0, alphaPaint);
  }
  
  /**
   * Paints straight onto the target: a dark gray rounded rect with a corner radius of 7.5% of the
   * width, then the chosen color through SRC_IN, which lands only where the gray has alpha. The
   * larger 12% corner radius leaves gray showing in the corners, and with STROKE only the outline
   * is colored over the gray.
   */
  private void drawColoredBackground(Canvas canvas, Style style, int color)
  {
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setDither(true);
    paint.setColor(0xff424242);
    canvas.drawARGB(0, 0, 0, 0);
    RectF r = new RectF(1, 1, cardSize.x-1, cardSize.y-1);
    canvas.drawRoundRect(r, cardSize.x*0.075f, cardSize.x*0.075f, paint);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    paint.setColor(color);
    paint.setStyle(style);
    // Only filled shapes get the soft gray shadow.
    if ( style != Style.STROKE )
      paint.setShadowLayer(1, 0, 0, 0xff666666);
    canvas.drawRoundRect(r, mCornerRadius, mCornerRadius, paint);
  }

  /**
   * Lays an edge-darkening vignette over the card's rounded shape and writes the result back over
   * the same bitmap, so pixels outside that shape keep their content.
   */
  public void drawFinish(Bitmap bitmap)
  {
    Bitmap back = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    RectF r = new RectF(1, 1, bitmap.getWidth()-1, bitmap.getHeight()-1);
    // Darkening vignette towards the card edges
    int[] steps = { Color.TRANSPARENT, Color.TRANSPARENT, 0x0f000000, 0x1f000000, 0x2f000000 };
    float[] stepsPos = { 0, 0.7f, 0.8f, 0.9f, 1 };
    // The gradient is centered at centerX/0.7 and then scaled by 0.7 in x, which moves its center
    // back to the card center and squeezes the circle into an ellipse. Example: an 80x120 bitmap
    // gets center (40, 60), radius 78 vertically and about 54.6 horizontally.
    RadialGradient gradient = new RadialGradient(1.0f*r.centerX()/0.7f, r.centerY(), 1.3f*r.centerY(), steps, stepsPos, TileMode.CLAMP);
    Matrix localMatrix = new Matrix();
    localMatrix.setScale(0.7f, 1.0f);
    gradient.setLocalMatrix(localMatrix);
    BitmapShader bitmapShader = new BitmapShader(bitmap, TileMode.CLAMP, TileMode.CLAMP);
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setShader(bitmapShader);
    // SRC_OVER lays the gradient over the card pixels, so each pixel darkens by the gradient's
    // alpha, up to 0x2f black at the outer edge.
    ComposeShader composeShader = new ComposeShader(bitmapShader, gradient, PorterDuff.Mode.SRC_OVER);    
    paint.setShader(composeShader);
    Canvas c = new Canvas(back);
    c.drawRoundRect(r, mCornerRadius, mCornerRadius, paint);
    Canvas bitmapCanvas = new Canvas(bitmap);
    bitmapCanvas.drawBitmap(back, 0, 0, null);
  }
}
