/*
 * Keeps a rewarded ad's show state, driven by time passed to advance and by the two callbacks on
 * listener. p stores its argument in loadedAd and marks the unit Prepared. m clears loadedAd,
 * returns to Waiting and moves elapsedTime into totalTime. advance banks time into totalTime in
 * blocks of more than 30 seconds. At each bank it switches Waiting to Loading when totalTime is
 * above threshold and both adController and loadedAd are set.
 */
package se.braravo.android.ads.rewarded;

import n1.d_2;
import n1.i_2;

import se.braravo.android.ads.AdDebugInfo;

import x1.b_2;

public final class RewardedUnit {

    public enum RewardedShowState
    {
        Waiting,
        Loading,
        Prepared,
        Showing
    }

    public e2.b_2			loadedAd		= null;
    public d_2				adController	= null;
    public double 			elapsedTime		= 0;
    public double          totalTime       = 0;
    public RewardedShowState showState		= RewardedShowState.Waiting;

    public b_2 listener = new b_2()
    {
        @Override
        public final void p(Object ad)
        {
            loadedAd = (e2.b_2) ad;
            AdDebugInfo.log(AdDebugInfo.InfoType.Debug, "Loaded Rewarded ad ad unit");
            showState = RewardedShowState.Prepared;
        }

        @Override
        public final void m(i_2 reason)
        {
            AdDebugInfo.log(AdDebugInfo.InfoType.Debug, "Failed to load Rewarded ad ad unit " + reason.toString());
            showState = RewardedShowState.Waiting;
            totalTime += elapsedTime;
            elapsedTime = 0.0;
            loadedAd = null;
        }
    };

    /**
     * Seconds of banked totalTime that advance needs before it leaves Waiting; with 5.0, the first
     * bank (over 30 seconds) already exceeds it.
     */
    public double 		threshold = 5.0;

    public final void advance(double deltaTimeSeconds) {
        elapsedTime += deltaTimeSeconds;
        // Only run the update routine once enough time has accumulated
        if (elapsedTime > 30.0) {
            totalTime += elapsedTime;
            elapsedTime = 0.0;
            if (showState == RewardedShowState.Waiting &&
                totalTime > threshold &&
                adController != null &&
                loadedAd != null) {
                try {
                    showState = RewardedShowState.Loading;
                }
                catch (Exception ex) {
                }
            }
        }
    }
}
