package se.braravo.android.cards;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.Random;

public class FireworkExplosion {
   private Random mRandom = new Random();
   
   private int mNumParticles = 50;
   private int red, green, blue, alpha;
   private boolean mAlive = true;
   private float mTime = 0.0f;
   private Paint mPaint;
   private float mMaxParticleSpeed = 350.0f;
   private float[] mParticles, mVelocities;
   
   /**
    * Creates a firework at the origin of specified position, with the 
    *  particles going in random directions with random speed.
    * 
    * @param origin
    */
   public FireworkExplosion(PointF origin) {
      // Positions and velocities are stored as interleaved x,y pairs, the layout Canvas.drawPoints
      // expects.
      mParticles = new float[2 * mNumParticles];
      mVelocities = new float[2 * mNumParticles];
      float px, py, vx, vy;
      for (int i=0; i<mNumParticles; i++) {
         px = origin.x; py = origin.y;
         // Each velocity component is uniform in the range -32.5 to 32.5.
         vx = (mRandom.nextFloat()-0.5f) * 130.0f / 2.0f;
         vy = (mRandom.nextFloat()-0.5f) * 130.0f / 2.0f;
         mParticles[2*i] = px;
         mParticles[2*i+1] = py;
         mVelocities[2*i] = vx;
         mVelocities[2*i+1] = vy;
      }
      red = mRandom.nextBoolean() ? 128 : 255; 
      green = mRandom.nextBoolean() ? 128 : 255; 
      blue = mRandom.nextBoolean() ? 128 : 255;
      alpha = 255;
      mPaint = new Paint();
      mPaint.setColor(Color.rgb(red, green, blue));
      mPaint.setAlpha(alpha);
      mPaint.setStrokeWidth(1.0f);
   }
   
   /**
    * Get whether the firework is alive, i.e. whether to keep updating, 
    * or it should be deleted.
    * 
    * @return True if the object is alive.
    */
   public boolean isAlive() {
      return mAlive;
   }
   
   
   /**
    * Draw the particles. Call regularly.
    * 
    * @param canvas Canvas to draw on
    */
   public void draw(Canvas canvas) {
      if (mAlive) {
         canvas.drawPoints(mParticles, mPaint);
      }
   }
   
   /**
    * Update the firework. Call regularly.
    * 
    * @param ticks Number of steps forward in time.
    */
   public void update(float ticks) {
      // Gravity adds 12.8 per tick to the vertical velocity. Canvas y grows downwards, so the
      // particles fall.
      float gravity = 2.0f * 6.4f;
      mTime += ticks;
      
      for (int i=0; i<mNumParticles; i++) {
         // Apply gravity to the vertical velocity
         mVelocities[2*i+1] += gravity * ticks;
         
         // Truncate speeds to max speed
         float particleSpeedSqr = 
               (mVelocities[2*i] * mVelocities[2*i] + 
                mVelocities[2*i+1] * mVelocities[2*i+1]);
         // Squares are compared to avoid a square root. An over-fast particle is rescaled to
         // exactly 350 in the same direction.
         if (particleSpeedSqr > 
            mMaxParticleSpeed * mMaxParticleSpeed) {
            float particleSpeed = (float) Math.sqrt(particleSpeedSqr);
            mVelocities[2*i] /= particleSpeed;
            mVelocities[2*i+1] /= particleSpeed;
            mVelocities[2*i] *= mMaxParticleSpeed;
            mVelocities[2*i+1] *= mMaxParticleSpeed;
         }

         // Compute new position:
         mParticles[2*i] += mVelocities[2*i] * ticks;
         mParticles[2*i+1] += mVelocities[2*i+1] * ticks;
      }
      
      // Alpha drops by 5 per call whatever ticks is. From 255 it falls below 10 on the 50th
      // update, so the firework dies after 50 updates or once mTime passes 15.
      alpha -= 5;
      if (alpha < 10) {
         alpha = 10;
         mAlive = false;
      }
      mPaint.setAlpha(alpha);
      if (mTime > 15.0f) {
         mAlive = false;
      }
   }
}
