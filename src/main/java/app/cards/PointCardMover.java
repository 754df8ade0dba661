/*
 * Moves a card toward a fixed point rather than a pile, and can spin it on the way. Passing a null
 * pile to the base constructor means no pile is locked and complete adds the card nowhere. The
 * step is capped by a per-instance maxSpeed taken from the board size.
 */
package app.cards;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

// ----------------------------------------------------------------------------
public final class PointCardMover extends CardMover 
{
	public PointF target = new PointF();
	public boolean rotates = false;
	public float rotationSpeed = 360f;
	public float maxSpeed = 250;
	
	@Override
	public final void update(double deltaTime)
	{
		// A null card completes at once, so the mover is marked done.
		if (card != null)
		{
			RectF bounds = card.bounds;
			double dx = target.x - bounds.centerX();
			double dy = target.y - bounds.centerY();
			double distSq = dx*dx+dy*dy;
			double dist = distSq;
			if (dist > 0.0001)
				dist = Math.sqrt(dist);
			
			// Check if the card is at the destination.
			if (dist > 5.0)
			{
				// The put-down threshold still uses the static speed field, while the step length
				// below uses maxSpeed.
				if (dist < 0.3f*speed)
					playPutSound();
				
				// Normalize the card's moving vector.
				if (distSq > 0.0001)
					distSq = Math.sqrt(distSq);
				if (distSq > 1e-5)
				{
					dx /= distSq;
					dy /= distSq;
				}
				
				dist = Math.min(dist, maxSpeed*deltaTime);

				card.setPosition(	bounds.centerX() + (float)(dx*dist),
								bounds.centerY() + (float)(dy*dist)  );
				
				if (rotates)
				{
					// The angle is wrapped into the range 0 to 360: for example 350 plus 360 times
					// 0.05 gives 368, which becomes 8.
					card.angle = (float)(rotationSpeed*deltaTime + card.angle);
					
					while (card.angle > 360.0f)
						card.angle = (float)(card.angle - 360.0);
					while (card.angle < 0.0f)
						card.angle = card.angle + 360.0f;
				}
			}
			else
				complete();
		}
		else
			complete();
	}
	
	public PointCardMover(CardView card, PointF targetPoint, Point boardSize)
	{
		super(card, null);
		target.set(targetPoint);
		
		// maxSpeed is 0.4 times the board diagonal, for example (300, 400) gives 500 and then
		// 200; a near-zero size falls back to 250.
		double sp = boardSize.x*boardSize.x+boardSize.y*boardSize.y;
		if (sp > 0.001)
		{
			sp = Math.sqrt(sp);
			maxSpeed = 0.4f * (float)sp;
		}
		else
		{
			maxSpeed = 250;
		}
	}
}

// ----------------------------------------------------------------------------
