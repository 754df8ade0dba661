/*
 * Acts as a SAX handler that paints a deck of card images described in XML into an ImageMatrix.
 * fromXMLStream parses the stream with a new handler. A deck element allocates one blank ARGB_8888
 * bitmap per suit and value, suit and card elements select the current cell and pass their
 * attributes to CardImagePainter, and shape elements inside a card draw onto that card's canvas.
 * Elements before the deck element are ignored. Any parse or number error yields null.
 */
package se.braravo.android.cards;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.Xml;

import java.io.InputStream;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import se.braravo.android.gfx.ImageMatrix;

/**
 * Builds card images from a XML definition input stream.
 *
 */
public class CardImageBuilder extends DefaultHandler 
{
	/**
	 * Stays null until a deck element arrives, which gates all other element handling.
	 */
	private ImageMatrix imageMatrix = null;
	private boolean failed = false;
	
	private int currentSuit = 0;
	private int currentValue = 0;
	
	private Canvas currentCanvas = null;
	
	/**
	 * Reset to false at each card; only a background element can set it, and drawFinish runs at
	 * the card's end only if it is true.
	 */
	private boolean mFilledBackground = true;
	
	/**
	 * Builds a card deck from a stream and returns a card image matrix with an internal input
	 * card image.
	 * 
	 * @param ctx App context.
	 * @param inStream Input XML stream.
	 * @param cardSize Size of each card, and each internal image matrix.
	 * @return New ImageMatrix with card images or null if failed.
	 */
	public static ImageMatrix fromXMLStream(Context ctx, InputStream inStream, Point cardSize)
	{
		CardImageBuilder cb = new CardImageBuilder(ctx, cardSize);
		try { 
			Xml.parse(inStream, Xml.Encoding.UTF_8, cb);
			if( !cb.failed() )
				return cb.getImageMatrix(); 
		} 
		catch (Exception e) {
		}
		return null;
	}
	
	private CardImagePainter cardPainter;
	
	protected CardImageBuilder(Context ctx, Point cardSize)
	{
		cardPainter = new CardImagePainter(ctx, cardSize);
	}
	
	public ImageMatrix getImageMatrix()
	{
		return imageMatrix;
	}
	
	public boolean failed()
	{
		return failed;
	}
	
	@Override
	public void startElement(String uri, String name, String qname, Attributes attr)	throws SAXException 
	{	
		if( name.equals("deck") )
		{
			// A missing or non-numeric attribute makes parseInt throw NumberFormatException, which
			// fromXMLStream catches and returns null.
			int numSuits = Integer.parseInt( attr.getValue("numSuits") );
			int numValues = Integer.parseInt( attr.getValue("numValues") );
			int num = numSuits * numValues;
			imageMatrix = new ImageMatrix(numValues, numSuits);
			for( int i = 0; i < num; i++ )
			{
				Bitmap b = Bitmap.createBitmap(cardPainter.getSize().x, cardPainter.getSize().y, Bitmap.Config.ARGB_8888);
				imageMatrix.addImage(b);
			}
		}
		else if( imageMatrix != null )
		{
			if( name.equals("suit") )
			{
				currentSuit = Integer.parseInt( attr.getValue("value") );
				cardPainter.extractSuitInfo(attr);
			}
			else if( name.equals("card") )
			{
				currentValue = Integer.parseInt( attr.getValue("value") );
				// A card whose cell has no image gets no canvas; its shapes are skipped because
				// the previous card's end tag cleared currentCanvas.
				if( imageMatrix.getImage(currentValue, currentSuit) != null )
				{
					mFilledBackground = false;
					currentCanvas = new Canvas(imageMatrix.getImage(currentValue, currentSuit));
				}
				cardPainter.extractCardInfo(attr);
			}
			else if( currentCanvas != null )
			{
				if( name.equals("symbol") )
				{
					cardPainter.drawSymbol(currentCanvas, attr);
				}
				else if( name.equals("background") )
				{
					mFilledBackground = cardPainter.drawBackground(currentCanvas, attr);
				}
				else if( name.equals("bitmap") )
				{
					cardPainter.drawBitmap(currentCanvas, attr);
				}
				else if( name.equals("circle") )
				{
					cardPainter.drawCircle(currentCanvas, attr);
				}
				else if( name.equals("roundedrect") )
				{
					cardPainter.drawRoundedRect(currentCanvas, attr);
				}
			}
		}
	}
	
	@Override
	public void endElement (String uri, String name, String qname) 
	{
		if( imageMatrix != null )
		{
			if( name.equals("card") )
			{
				if( currentCanvas != null )
				{
					// Clearing the canvas stops later elements from drawing onto the finished
					// card.
					currentCanvas = null;
					if(mFilledBackground)
						cardPainter.drawFinish(imageMatrix.getImage(currentValue, currentSuit));
				}
			}
		}
	}
}
