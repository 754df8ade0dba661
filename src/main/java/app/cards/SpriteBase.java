package app.cards;

import android.graphics.Point;

public abstract class SpriteBase extends CardSlot
{
	/** Constructs the base sprite for cards. */
	protected SpriteBase()
	{
		// The cast picks CardSlot's Point constructor for the null argument.
		super((Point)null);
	}
}
