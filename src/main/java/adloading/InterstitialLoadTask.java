/*
 * Carries an interstitial unit's load onto the UI thread: run() hands the unit's activity, ad unit
 * id, request and load listener to InterstitialAd.load, and the result reaches that listener.
 */
package adloading;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import se.braravo.android.ads.interstitial.InterstitialUnit;

/**
 * Loads the unit's network interstitial; runs on the UI thread.
 */
public final class InterstitialLoadTask implements Runnable {
    public final InterstitialUnit unit;

    public InterstitialLoadTask(InterstitialUnit unit) {
        this.unit = unit;
    }

    @Override
    public final void run() {
        InterstitialAd.load(unit.activity, unit.adUnitId, unit.adRequest, unit.loadListener);
    }
}
