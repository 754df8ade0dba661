/*
 * Plays card and score sounds in response to card and points events. All four sounds are
 * registered with the sound manager on construction, so later playSound calls can find them.
 */
package se.braravo.android.cards;

import se.braravo.canfield.free.R;
import se.braravo.android.sound.SoundManager;

public class CardSoundExecutor implements CardSoundEmitterListener {
   private SoundManager mSoundManager = null;
   
   public CardSoundExecutor(SoundManager manager) {
      mSoundManager = manager;
      mSoundManager.addSound(R.raw.sound_pick_card);
      mSoundManager.addSound(R.raw.sound_put_card);
      
      mSoundManager.addSound(R.raw.sound_increase_score);
      mSoundManager.addSound(R.raw.sound_decrease_score);
   }
   
   /**
    * Points has been awarded
    *  
    * @param points Number of points being awarded
    */
   public void onPointsAwarded(int points) {
      if (points > 0) {
         mSoundManager.playSound(R.raw.sound_increase_score);
      } else if (points < 0) {
         mSoundManager.playSound(R.raw.sound_decrease_score);
      }
   }

   @Override
   public void onCardPickedUp(int percentageUp) {
      // Only a value of exactly 0 plays the pick sound; any other value stays silent.
      if (percentageUp == 0) {
         mSoundManager.playSound(R.raw.sound_pick_card);
      }
   }

   @Override
   public void onCardPutDown(int percentageUp) {
      // Any non-negative value plays the put sound; negative values stay silent.
      if (percentageUp >= 0) {
         mSoundManager.playSound(R.raw.sound_put_card);
      }
   }
}
