/*
 * Animated effect that spawns FireworkExplosion objects at random points inside its area, at
 * random intervals, for a set number of seconds. update drives the explosions and the spawning,
 * and draw paints only live explosions. The element marks itself dead once its time is over and
 * every explosion has ended.
 */
package se.braravo.android.cards;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.Random;
import java.util.Vector;

public class UIFirework extends UIActionElement
{
	private double mLifeTime = 0;
	private double mMaxLifeTime = 1;
	private Random mRandom = new Random();
	private Vector<FireworkExplosion> mExplosions = new Vector<FireworkExplosion>();
	private double mNextExplosionTime = 0;
	
	public UIFirework(RectF area, double sec)
	{
		super(area);
		mMaxLifeTime = sec;
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		for(int explosion = 0; explosion < mExplosions.size(); explosion++)
		{
			if(mExplosions.get(explosion).isAlive())
				mExplosions.get(explosion).draw(canvas);
		}
	}

	@Override
	public void update(double deltaTime)
	{
		for(int explosion = 0; explosion < mExplosions.size(); explosion++)
		{
			if(mExplosions.get(explosion).isAlive())
				mExplosions.get(explosion).update((float)deltaTime);
			else
			{
				mExplosions.remove(explosion);
				// Stepping the index back keeps the explosion that shifted into this slot from
				// being skipped.
				explosion--;
			}
		}
		
		mLifeTime += deltaTime;
		
		if(mLifeTime < mMaxLifeTime)
		{
			// The timer starts at zero, so the first update spawns an explosion at once.
			mNextExplosionTime -= deltaTime;
			
			if(mNextExplosionTime <= 0)
			{
				PointF point = new PointF();
				
				float x = mRandom.nextFloat();
				float y = mRandom.nextFloat();
				
				point.x = getArea().width() * x + getArea().left;
				point.y = getArea().height() * y + getArea().top;
				
				mExplosions.add(new FireworkExplosion(point));
				
				// The next explosion comes 0.07 to 0.32 seconds later.
				mNextExplosionTime = 0.25 * mRandom.nextDouble() + 0.07;
			}
		}
		else
		{
			// After the lifetime no new explosions appear, and setDead waits until the list is
			// empty.
			if(mExplosions.size() <= 0)
				setDead();
		}
	}
	
	@Override
	public void onStopRequest()
	{
		
	}
}
