/*
 * Moves a card view in steps toward the centre of a destination pile and then adds it to that
 * pile. The constructor increments the pile's lockCount, and complete decrements it again, clamped
 * at zero. Each update advances the card by at most speed times deltaTime, and calls complete once
 * the card is within 5 units. Sounds and listeners follow the public phase counter: playPutSound
 * acts only at phase 1 and moves it to 2, and complete then notifies each StockCounter once and
 * moves it to 3.
 */
package app.cards;

import android.graphics.RectF;

import java.util.Vector;

import se.braravo.android.cards.CardSoundExecutor;

// ----------------------------------------------------------------------------
public class CardMover 
{
	public CardView card = null;
	public CardStack pile = null;
	public double delay = 0.0;
	public boolean done = false;
	public boolean pickPlayed = false;
	public boolean moving = false;
	
	/** The speed of a moving card, per second. */
	public static double speed = 700;
	
	public final void playPickSound()
	{
		// The pick-up sound plays at most once per mover, even if this is called every frame.
		if (pickPlayed == false)
		{
			if (sounds != null)
				sounds.onCardPickedUp(soundIndex);
			pickPlayed = true;
		}
	}
	
	public int phase = 0;
	public final void playPutSound()
	{
		// The phase gate lets update call this on every frame near the target while the sound
		// plays only once.
		if (phase == 1)
		{
			if (sounds != null)
				sounds.onCardPutDown(soundIndex);
			phase++;
		}
	}
	
	// ------------------------------------------------------------------------
	public final void complete()
	{
		if (card != null)
		{
			playPutSound();
			
			// Listeners hear onMoveEnd only when the put-down sound has advanced phase to 2, and
			// phase 3 stops any repeat.
			if (phase == 2)
			{
				for (StockCounter counter : listeners)
					counter.onMoveEnd();
				phase++;
			}
			
			if (pile != null)
				pile.addCard(card);
		}
		done = true;
		if (pile != null)
		{
			// The clamp keeps lockCount from going negative if complete runs more than once for
			// the same mover.
			if (--pile.lockCount < 0)
				pile.lockCount = 0;
		}
	}
	
	// ------------------------------------------------------------------------
	public void update(double deltaTime)
	{
		if (pile != null)
		{
			// When pile is set, card must be non-null, because it is dereferenced here without a
			// check.
			RectF bounds = card.bounds;
			RectF pileBounds = pile.getBounds();
			double dx = pileBounds.centerX() - bounds.centerX();
			double dy = pileBounds.centerY() - bounds.centerY();
			double distSq = dx*dx+dy*dy;
			// dist holds the squared distance until the square root is taken; values at or below
			// 0.0001 stay squared, which is still far under the 5-unit finish test.
			double dist = distSq;
			if (dist > 0.0001)
				dist = Math.sqrt(dist);
			
			// Check if the card is at the destination.
			if (dist > 5.0)
			{
				// At the default speed of 700, the put-down sound starts once the card is closer
				// than 210 units.
				if (dist < 0.3f*speed)
					playPutSound();
				
				// Normalize the card's moving vector.
				if (distSq > 0.0001)
					distSq = dist = Math.sqrt(distSq);
				if (dist > 1e-5)
				{
					dx /= dist;
					dy /= dist;
				}
				
				// The step is capped so the card never overshoots: at speed 700 and deltaTime
				// 0.016 it moves at most 11.2 units.
				dist = Math.min(dist, speed*deltaTime);

				card.setPosition(	bounds.centerX() + (float)(dx*dist),
								bounds.centerY() + (float)(dy*dist)  );
			}
			else
				complete();
		}
		else
			complete();
	}
	
	// ------------------------------------------------------------------------
	public CardMover(CardView card, CardStack pile)
	{
		this.card = card;
		this.pile = pile;
		delay = 0.0;
		// The pile stays locked for as long as this mover is heading to it.
		if (pile != null)
			pile.lockCount++;
	}

	// ----------------------------------------------------------------------------
	public CardSoundExecutor sounds = null;
	public int soundIndex = -1;
	public Vector<StockCounter> listeners = new Vector<StockCounter>();

}

// ----------------------------------------------------------------------------
