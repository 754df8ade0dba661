/*
 * Callbacks for card pick-up and put-down, each given a percentage-up value.
 */
package se.braravo.android.cards;

public interface CardSoundEmitterListener {
   public abstract void onCardPickedUp(int percentageUp);
   public abstract void onCardPutDown(int percentageUp);
}
