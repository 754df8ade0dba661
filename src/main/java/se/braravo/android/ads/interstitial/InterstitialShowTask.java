/*
 * Runnable that InterstitialUnitHolder.show posts to the UI thread to display whatever
 * InterstitialUnit has prepared.
 */
package se.braravo.android.ads.interstitial;

public final class InterstitialShowTask implements Runnable {

    public final InterstitialUnit unit;

    public InterstitialShowTask(InterstitialUnit unit) {
        this.unit = unit;
    }

    @Override
    public final void run() {
        // Show the loaded network ad, otherwise the product batch
        if(unit.usingAdMob)
        {
            unit.interstitialAd.show(unit.activity);
        }
        else
        {
            if(unit.adBatch != null)
            {
                if(unit.adBatch.show())
                {
                    // After a successful show, resetting the unit is left to the dialog's listener
                    // when it closes.
                    return;
                }
                // When the batch cannot show, or there is none, the unit returns to ReadyToLoad
                // and the caller is told at once.
                unit.showState = InterstitialUnit.InterstitialShowState.ReadyToLoad;
            }
            else
            {
                unit.showState = InterstitialUnit.InterstitialShowState.ReadyToLoad;
            }
            unit.showCallback.onAdFinished();
        }
    }
}
