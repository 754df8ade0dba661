package app.cards;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import se.braravo.android.gfx.ImageMatrix;

public final class DeckXmlHandler extends DefaultHandler
{
	public ImageMatrix deck = null;
	public int suitIndex = 0;
	public int cardIndex = 0;
	public Canvas canvas = null;
	public boolean shadeCards = true;
	public CardRenderState renderState;

	/*
	 * Builds the card bitmaps from the elements of a deck XML.
	 */
	@Override
	public void startElement (String uri, String name, String qName, Attributes atts)
	{
		// Entering the deck section?
		if (name.equals("deck"))
		{
			// Initialize the deck, creating the blank card backgrounds
			int suits =  Integer.parseInt(atts.getValue("numSuits")) ;
			int values = Integer.parseInt(atts.getValue("numValues"));
			// Bitmaps are allocated for suits*values cards, but only as many as the sheet grid
			// holds are kept; the rest are discarded.
			int cards = suits * values;
			deck = new ImageMatrix(values, suits);
			for (int i = 0; i < cards; ++i)
			{
				Bitmap b = Bitmap.createBitmap(renderState.cardSize.x, renderState.cardSize.y, Bitmap.Config.ARGB_8888);
				// Only as many cards as the sheet grid holds are added
				deck.addImage(b);
			}
		}
		else if (deck != null)
		{
			if (name.equals("suit"))
			{
				// Entering a new suit section, set the default values
				suitIndex = Integer.parseInt(atts.getValue("value"));
				// The suit colour and symbols are reset for each suit so values from the previous
				// suit do not carry over; a bad colour leaves the defaults in place.
				renderState.suitColor = Color.BLACK;
				renderState.suitSymbols = "X";

				try
				{
					if (atts.getValue("symbols") != null)
						renderState.suitSymbols = atts.getValue("symbols");
					if (atts.getValue("color") != null)
						renderState.suitColor = Color.parseColor(atts.getValue("color"));
				}
				catch(Exception e) {}
			}
			else if (name.equals("card"))
			{
				// Entering a new card section, set the default values
				cardIndex = Integer.parseInt(atts.getValue("value"));
				// When the card index is outside the sheet, canvas keeps whatever it held before,
				// so drawing elements only follows a card that exists if the previous card was
				// closed.
				if (deck.getImage(cardIndex, suitIndex) != null)
				{
					// This card exists in the sheet, prepare to render
					shadeCards = false;
					canvas = new Canvas(deck.getImage(cardIndex, suitIndex));
				}
				// Card values start from the suit's values, so the symbol and colour of a card
				// inherit from its suit unless overridden.
				renderState.cardColor = renderState.suitColor;
				renderState.cardSymbols = renderState.suitSymbols;

				try
				{
					if (atts.getValue("symbols") != null)
						renderState.cardSymbols = atts.getValue("symbols");
					if (atts.getValue("color") != null)
						renderState.cardColor = Color.parseColor(atts.getValue("color"));
				}
				catch(Exception e) {}
			}
			else if (canvas != null)
			{
				// Try to render all relevant elements
				if (name.equals("symbol"))
					renderState.symbol(canvas, atts);
				else if (name.equals("background"))
					shadeCards = renderState.background(canvas, atts);
				else if (name.equals("bitmap"))
					renderState.bitmap(canvas, atts);
				else if (name.equals("circle"))
					renderState.circle(canvas, atts);
				else if (name.equals("roundedrect"))
					renderState.roundedRect(canvas, atts);
			}
		}
	}

	public DeckXmlHandler(Context c, Point s)
	{
		renderState = new CardRenderState(c, s);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
	{
		if (deck != null && localName.equals("card"))
		{
			// Done with this card
			if (canvas != null)
			{
				// The card wasn't cancelled due to a missing index
				canvas = null;

				// Darken the card edges unless the card's background turned shading off
				if (shadeCards)
				{
					renderState.lighting(deck.getImage(cardIndex, suitIndex));
				}
			}
		}
	}
}
