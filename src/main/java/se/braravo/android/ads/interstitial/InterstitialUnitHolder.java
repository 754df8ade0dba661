/*
 * Stores the interstitial settings, creates the InterstitialUnit on demand through create, then
 * answers isReady and starts show. With the defaults, the first interval is 60 seconds and later
 * ones are 180, because show copies maxIntervalSeconds into minIntervalSeconds.
 */
package se.braravo.android.ads.interstitial;

import android.app.Activity;

import adevents.AdFinishedListener;
import adsupport.AdRequestBuilder;

import se.braravo.android.ads.MainThreadRunner;

public final class InterstitialUnitHolder {

    public Activity activity;
    public AdRequestBuilder adRequestBuilder;
    public MainThreadRunner dispatcher;
    public double maxDelaySeconds;
    public double minDelaySeconds;
    public double resetSeconds;
    public String adUnitId;
    public InterstitialUnit unit = null;

    public final boolean isReady()
    {
        if(unit != null)
        {
            // Example with the defaults: a totalSeconds of 62 with a Prepared network ad gives
            // true, while at 50 it stays false.
            if(unit.totalSeconds >= unit.minIntervalSeconds && unit.showState == InterstitialUnit.InterstitialShowState.Prepared && unit.interstitialAd != null)
            {
                return true;
            }
        }
        return false;
    }

    public final void show(AdFinishedListener adBatchListener)
    {
        if(unit != null)
        {
            // When the unit is not Prepared, nothing is shown and the listener is not called.
            if(unit.showState == InterstitialUnit.InterstitialShowState.Prepared)
            {
                if(unit.showState == InterstitialUnit.InterstitialShowState.Prepared)
                {
                    if (unit.interstitialAd != null) {
                        // Showing is set before posting, so advanceTimer, which acts only in
                        // ReadyToLoad, starts no new load in the meantime.
                        unit.showState = InterstitialUnit.InterstitialShowState.Showing;
                        try {
                            unit.showCallback = adBatchListener;
                            unit.interstitialAd.setFullScreenContentCallback(unit.showListener);
                            unit.dispatcher.runOnUiThread(new InterstitialShowTask(unit));
                        }
                        catch(Exception ex)
                        {
                            // If posting fails, the ad is dropped and the unit returns to
                            // ReadyToLoad so that the timer can load again.
                            unit.interstitialAd = null;
                            unit.showState = InterstitialUnit.InterstitialShowState.ReadyToLoad;
                        }
                    }
                }
                // Runs on every Prepared call, so the wait afterwards uses the longer interval,
                // for example 180 instead of 60 seconds.
                unit.minIntervalSeconds = unit.maxIntervalSeconds;
            }
        }
        else
        {
            // With no unit yet, the listener is called at once so the caller does not wait for an
            // ad.
            adBatchListener.onAdFinished();
        }
    }

    public final void create()
    {
        if(unit == null)
        {
            unit = new InterstitialUnit(activity, dispatcher, adUnitId, minDelaySeconds, maxDelaySeconds, adRequestBuilder);
        }
    }

    public final boolean isCreated()
    {
        return unit != null;
    }

    public InterstitialUnitHolder(Activity activity, MainThreadRunner dispatcher, AdRequestBuilder adRequestBuilder) {
        this.activity = activity;
        this.dispatcher = dispatcher;

        adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        minDelaySeconds = 60.0;
        maxDelaySeconds = 180.0;
        resetSeconds = 60.0 * 60.0;

        this.adRequestBuilder = adRequestBuilder;
    }
}
