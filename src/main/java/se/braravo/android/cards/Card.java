/*
 * Represents one playing card identified by an index from 0 to 51. The constructor splits the
 * index into a suit (index / 13) and a value from 0 to 12 (index % 13), and getIndex reverses that
 * mapping. Cards start face down.
 */
package se.braravo.android.cards;

import java.io.Serializable;

public class Card implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Color
    {
        SPADES,
        HEARTS,
        CLUBS,
        DIAMONDS
    }

    private Color 	mColor;		// Clubs, Spades, Hearts, Diamonds
    private int		mValue;		// 0-12
    private boolean	mFrontUp;	// Face up or down?

    /**
     * Example: index 27 gives 27 / 13 = 2, so CLUBS, and 27 % 13 = 1 as the value; any index of 39
     * or more falls to DIAMONDS.
     */
    public Card(int index)
    {
        mFrontUp = false;

        // Determine the suit
        int suit =  index / 13;
        if (suit == 0)
        {
            mColor = Color.SPADES;
        }
        else if (suit == 1)
        {
            mColor = Color.HEARTS;
        }
        else if (suit == 2)
        {
            mColor = Color.CLUBS;
        }
        else
        {
            mColor = Color.DIAMONDS;
        }

        // Determine the value
        mValue = index % 13;
    }

    public final int getIndex() 		{ return  (mColor == Color.SPADES ? 0 : mColor == Color.HEARTS ? 1 : mColor == Color.CLUBS ? 2 : mColor == Color.DIAMONDS ? 3 : -1) * 13 + mValue; };
    public final int getValue()			{ return mValue; }
    public final boolean isFrontUp() 	{ return mFrontUp; }

    public final boolean hasSameColor(Card other)
    {
        return mColor == other.mColor;
    }

    /**
     * True when both cards are hearts or diamonds, or both are spades or clubs; hasSameColor
     * instead needs the exact same suit.
     */
    public final boolean isSameColorGroup(Card other)
    {
        if (other.mColor == Color.HEARTS || other.mColor == Color.DIAMONDS)
        {
            return mColor == Color.HEARTS || mColor == Color.DIAMONDS;
        }
        else if (mColor == Color.SPADES || mColor == Color.CLUBS)
        {
            return true;
        }

        return false;
    }

    public final void setFrontUp(boolean frontUp)
    {
        mFrontUp = frontUp;
    }
}
