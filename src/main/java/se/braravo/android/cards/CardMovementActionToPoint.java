/*
 * Moves one card straight towards a fixed target point, one frame at a time. Each moveCard call
 * steps the card centre by speed times elapsed time and optionally turns it. The action ends once
 * the centre is within 5 units of the target, or when no card is attached. Finishing notifications
 * are requested when the card is near and the base class's notification state is 1.
 */
package se.braravo.android.cards;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import se.braravo.android.gfx.Vector2d;

/**
 * Moves a card towards a target point, optionally rotating it on the way.
 */
public class CardMovementActionToPoint extends CardMovementAction {
   private PointF mTargetPosition = new PointF();
   private boolean mRotateCard = false;
   private float mDegreesPerSecond = 360.0f; // If set, card will rotate this speed
   private float mCardSpeed = 250.0f;
   
   public CardMovementActionToPoint(UICard card, UIPile originatingPile,
         double startTime, PointF targetPosition, Point speedVector) {
      super(card, originatingPile, startTime);
      mTargetPosition.set(targetPosition);
      // Card speed is 0.4 times the speed vector's length: (300, 400) has length 500 and gives
      // 200, while a near-zero vector keeps the default 250.
      double speedSqr = (speedVector.x * speedVector.x + speedVector.y * speedVector.y);
      if (speedSqr > 0.001) {
         mCardSpeed = (float) Math.sqrt(speedSqr) * 0.4f;
      } else {
         mCardSpeed = 250.0f;
      }
   }
   public final void setUseRotation(boolean use, float rotationSpeedPerSecond) {
      mRotateCard = use;
      if (mRotateCard) {
         mDegreesPerSecond = rotationSpeedPerSecond;
      }
      if (getCard() != null) {
         getCard().setUseRotation(use);
      }
   }
   
   @Override
   protected void moveCard(double elapsedTime) {
      if (getCard() != null) {
         RectF area = getCard().getArea();
         Vector2d direction = new Vector2d(mTargetPosition.x - area.centerX(), mTargetPosition.y - area.centerY());
         double distance = direction.getLength();
         if (distance > 5.0d) {
            // Notification state 1: finishing notifications not yet sent
            if ((distance < 0.3f*CardMovementAction.getSpeed()) &&
                  (getNotificationState() == 1)) {
               sendFinishingNotifications();
            }
            direction.normalize();
            // The step is capped at the remaining distance so the card does not pass the target:
            // at speed 250 and 0.1 elapsed it moves 25, or only 10 if 10 remain.
            direction.multiplyBy(Math.min(distance, mCardSpeed * elapsedTime));
            getCard().setLocation(area.centerX() + (float) direction.getX(),
                  area.centerY() + (float) direction.getY());
            if (mRotateCard) {
               float rotation = (float) (getCard().getRotation() + mDegreesPerSecond * elapsedTime);
               getCard().setRotation(rotation);
            }
         } else {
            endAction();
         }
      } else {
         endAction();
      }
   }
}
