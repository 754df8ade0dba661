/*
 * Animates one card toward a destination pile, one update call at a time: after an optional start
 * delay it picks the card up, moves it at the shared static speed, and puts it into the pile once
 * it is within 5 pixels. The destination is locked from construction until endAction unlocks it.
 * mNotificationState counts from 0 to 3 so each step fires once: pick-up sound and starting
 * listeners, then put-down sound near the target, then finished listeners just before the card
 * lands.
 */
package se.braravo.android.cards;

import android.graphics.RectF;

import java.util.Iterator;
import java.util.Vector;

import se.braravo.android.gfx.Vector2d;

public class CardMovementAction
{
  /**
   * Shared by every action, in distance per unit of deltaTime.
   */
  private static double mCardSpeed = 700.0;
  
  private boolean mMovementCompleted = false;
  private boolean mStarted = false;
  private Vector<CardMovementActionListener>  mCardMovementListeners = new Vector<CardMovementActionListener>();  
  private CardSoundEmitterListener  mCardSoundEmitterListener = null;
  private int mSoundCode = -1;
  private int mNotificationState = 0;
  private boolean mPickUpSoundEmitted = false;
  
  private UICard     mCard;
  private UIPile     mDestination;
  private double     mStartDelay;
  
  /**
   * Values outside the open range 10 to 10000 are ignored and the old speed is kept.
   */
  public static void setSpeed(double speed)
  {
    if( speed > 10.0 && speed < 10000 )
    {
      mCardSpeed = speed;
    }
  }
  
  public static double getSpeed()
  {
    return mCardSpeed;
  }
  
  /**
   * The pile stays locked through the start delay, until endAction unlocks it.
   */
  public CardMovementAction(UICard card, UIPile destination, double startDelay)
  {
    mCard = card;
    mDestination = destination;
    mStartDelay = startDelay;
    if( mDestination != null)
    {
      mDestination.lock();
    }
  }
  
  protected final int getNotificationState()
  {
    return mNotificationState;
  }

  public final void setCardSoundEmitterListener(CardSoundEmitterListener listener, int code)
  {
    mCardSoundEmitterListener = listener;
    mSoundCode = code;
  }
  
  public final CardSoundEmitterListener  getCardSoundEmitterListener()
  {
    return mCardSoundEmitterListener;
  }
  
  public final void addMovementListener(CardMovementActionListener listener)
  {
    mCardMovementListeners.add(listener);
  }
  
  /**
   * Guarded by its own flag, so calling it early keeps sendActivationNotifications from playing
   * the sound again.
   */
  public final void emitPickUpSound()
  {
    if( !mPickUpSoundEmitted )
    {
      if( mCardSoundEmitterListener != null )
      {
        mCardSoundEmitterListener.onCardPickedUp(mSoundCode);
      }
      mPickUpSoundEmitted = true;
    }
  }
  
  protected final void sendActivationNotifications()
  {
    if( mNotificationState == 0 )
    {
      emitPickUpSound();

      ++mNotificationState;
      
      Iterator<CardMovementActionListener> iter = mCardMovementListeners.iterator();
      while( iter.hasNext() )
      {
        iter.next().onCardMovementStarting(mCard);
      }
    }
  }
  
  protected final void sendFinishingNotifications()
  {
    if( mNotificationState == 1 )
    {
      if( mCardSoundEmitterListener != null )
      {
        mCardSoundEmitterListener.onCardPutDown(mSoundCode);
      }      

      ++mNotificationState;
    }
  }

  /**
   * From state 1 it first runs the finishing step, so the put-down sound is sent even if the card
   * arrives without moveCard having sent it; state 3 is final.
   */
  protected final void sendFinishedNotifications()
  {
    if( mNotificationState == 1 )
    {
      sendFinishingNotifications();
    }
    if( mNotificationState == 2 )
    {
      Iterator<CardMovementActionListener> iter = mCardMovementListeners.iterator();
      while( iter.hasNext() )
      {
        iter.next().onCardMovementFinished(mCard);
      }
      ++mNotificationState;
    }
  }
  
  public final boolean isCompleted()
  {
    return mMovementCompleted;
  }
  
  /**
   * Counts down the start delay, then starts and moves the card; a hidden card is only made
   * visible on that call and moves from the next one. Example: delay 0.5 with steps of 0.2 leaves
   * 0.3, 0.1 and -0.1, so the card starts on the fourth call.
   */
  public final void update(double deltaTime)
  {
    if( mCard != null )
    {
      if( mStartDelay <= 0.0 )
      {
        if( mCard.isVisible() && ! mMovementCompleted )
        {
          if( mStarted )
          {
            moveCard(deltaTime);
          }
          else
          {
            startAction();
            moveCard(deltaTime);
          }
        }
        else
        {
          mCard.setVisible(true);
        }
      }
      else
      {
        mStartDelay -= deltaTime;
      }
    }
    else
    {
      endAction();
    }
    
  }
  
  /**
   * pickUpCard may hand back a different card or null; with null the action completes at once, and
   * endAction, seeing no card, sends no notifications and places nothing.
   */
  protected final void startAction()
  {
    mCard.setMarked(false);
    if( mCard.getParentPile() != null)
    {
      mCard = mCard.getParentPile().pickUpCard(mCard); 
    }
    else
    {
      mCard.unlinkPrevCard();
    }
         
    if( mCard != null )
    {
      sendActivationNotifications();
      mStarted = true;
    }
    else
    {
      endAction();
    }
  }
  
  protected final void endAction()
  {
    if( mCard != null )
    {
      // Listeners hear that the move finished before putCard places the card into the pile.
      sendFinishedNotifications();
      
      if( mDestination != null)
      {
        mDestination.putCard(mCard); 
      }
    }
    
    mMovementCompleted = true;
    
    if( mDestination != null )
    {
      mDestination.unlock();
    }
  }
  
  public final UICard getCard()
  {
    return mCard;
  }

  protected void moveCard(double deltaTime)
  {
    if( mDestination != null )
    {
      RectF from = mCard.getArea();
      RectF to = mDestination.getDropZone(mCard.getCard());
      
      Vector2d diff = new Vector2d(to.centerX()-from.centerX(), to.centerY()-from.centerY());

      double dist = diff.getLength();
      if( dist > 5.0 )
      {
        // Send the put-down notification once, when the card is close to its destination
        if( dist < mCardSpeed*0.3f && mNotificationState == 1 )
        {
          sendFinishingNotifications();
        }
        
        // Example: at speed 700 and deltaTime 0.016 the card moves 11.2 pixels per update.
        diff.normalize();
        // Capping the step at dist keeps the card from overshooting.
        diff.multiplyBy(Math.min(dist, mCardSpeed*deltaTime));
 
        mCard.setLocation(from.centerX()+(float)diff.getX(), from.centerY()+(float)diff.getY());
      }
      else
      {
        endAction();
      }
    }
    else
    {
      endAction();
    }
  }
  
}
