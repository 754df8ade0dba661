/*
 * Schedules and prepares full-screen interstitials, from the Google Mobile Ads network or else
 * from a dialog listing the app's products. The caller feeds elapsed seconds to advanceTimer. Once
 * enough time has passed in ReadyToLoad, it starts a network load through InterstitialLoadTask, or
 * the product dialog through loadHouseAd. The callbacks move showState through ReadyToLoad,
 * Loading, Prepared and Showing: loadListener stores a loaded ad, and a no-fill failure switches
 * to the product dialog. showListener and batchListener reset the timers and notify showCallback
 * when an ad ends. InterstitialUnitHolder and InterstitialShowTask read and write these public
 * fields directly.
 */
package se.braravo.android.ads.interstitial;

import adevents.AdFinishedListener;
import adloading.InterstitialLoadTask;
import adsupport.AdRequestBuilder;

import android.app.Activity;
import android.graphics.Bitmap;

import app.interstitial.ProductListDialog;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import interstitial.ProductListCallback;

import java.util.Vector;

import se.braravo.android.ads.AdDebugInfo;
import se.braravo.android.ads.MainThreadRunner;
import se.braravo.android.gfx.BitmapLoader;
import se.braravo.android.products.ProductManager;
import se.braravo.canfield.free.R;

public final class InterstitialUnit {

    public enum InterstitialShowState
    {
        ReadyToLoad,
        Loading,
        Prepared,
        Showing
    }

    public MainThreadRunner dispatcher;
    public String adUnitId;
    /**
     * totalSeconds must reach this before the holder may show; after a prepared show,
     * InterstitialUnitHolder.show overwrites it with maxIntervalSeconds.
     */
    public double minIntervalSeconds;
    public double maxIntervalSeconds;
    public InterstitialAd interstitialAd = null;
    public Activity activity;
    public AdRequest adRequest;
    public AdFinishedListener showCallback;
    /**
     * secondsSinceCheck gathers small deltas and is folded into totalSeconds only in chunks over
     * 30 seconds. Both are zeroed when an ad finishes or a network load fails.
     */
    public double secondsSinceCheck = 0.0;
    public double totalSeconds = 0.0;
    public InterstitialShowState showState = InterstitialShowState.ReadyToLoad;
    public ProductManager productLoader;
    /**
     * usingAdMob selects what InterstitialShowTask shows: true for the network ad, false for the
     * product batch.
     */
    public boolean usingAdMob = true;
    public ProductListDialog adBatch = null;

    public InterstitialAdLoadCallback loadListener = new InterstitialAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(final LoadAdError adError)
        {
            AdDebugInfo.log(AdDebugInfo.InfoType.Debug, "Failed to load interstitial ad unit: " + adError.toString());
            // Code 3 is the code the banner listener labels No fill, and only that case falls back
            // to the product dialog; any other error restarts the wait from zero.
            if(adError.getCode() == 3)
            {
                loadHouseAd();
            }
            else
            {
                totalSeconds = 0.0;
                secondsSinceCheck = 0.0;
                showState = InterstitialShowState.ReadyToLoad;
            }
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            // Storing the ad and setting Prepared is what lets InterstitialUnitHolder.isReady and
            // show go ahead.
            InterstitialUnit.this.interstitialAd = interstitialAd;
            InterstitialUnit.this.showState = InterstitialShowState.Prepared;
            AdDebugInfo.log(AdDebugInfo.InfoType.Debug, "Loaded interstitial ad unit");
        }
    };

    public FullScreenContentCallback showListener = new FullScreenContentCallback() {

        @Override
        public void onAdDismissedFullScreenContent()
        {
            // A dismissal and a failed show end the same way: the ad is dropped, the state returns
            // to ReadyToLoad, the caller is notified and the interval restarts.
            interstitialAd = null;
            showState = InterstitialShowState.ReadyToLoad;
            AdDebugInfo.log(AdDebugInfo.InfoType.Debug, "Interstitial ad closed.");
            showCallback.onAdFinished();
            totalSeconds = 0.0;
            secondsSinceCheck = 0.0;
        }

        @Override
        public void onAdFailedToShowFullScreenContent(final AdError adError)
        {
            interstitialAd = null;
            showState = InterstitialShowState.ReadyToLoad;
            AdDebugInfo.log(AdDebugInfo.InfoType.Debug, "Failed to show interstitial full screen " + adError.toString());
            showCallback.onAdFinished();
            totalSeconds = 0.0;
            secondsSinceCheck = 0.0;
        }

        @Override
        public void onAdClicked() {
            AdDebugInfo.log(AdDebugInfo.InfoType.Debug, "Interstitial ad clicked.");
        }

        @Override
        public void onAdImpression() {
            AdDebugInfo.log(AdDebugInfo.InfoType.Debug, "Interstitial impression.");
        }

        @Override
        public void onAdShowedFullScreenContent() {
            AdDebugInfo.log(AdDebugInfo.InfoType.Debug, "Interstitial is showed.");
        }
    };

    public ProductListCallback batchListener = new ProductListCallback() {

        @Override
        public void onClosed()
        {
            adBatch = null;
            showState = InterstitialShowState.ReadyToLoad;
            totalSeconds = 0.0;
            secondsSinceCheck = 0.0;
            // showCallback is set only by InterstitialUnitHolder.show, so a dialog closed before
            // any show skips the notification.
            if(showCallback != null)
            {
                showCallback.onAdFinished();
            }
        }

        @Override
        public void onPrepared()
        {
            showState = InterstitialShowState.Prepared;
        }
    };

    public InterstitialUnit(Activity activity, MainThreadRunner dispatcher, String adUnitId, double minIntervalSeconds, double maxIntervalSeconds, AdRequestBuilder adRequestBuilder)
    {
        this.activity = activity;
        this.dispatcher = dispatcher;
        this.minIntervalSeconds = minIntervalSeconds;

        // Both intervals are clamped to at least 5 seconds; for example, a minimum of 2 becomes 5,
        // so the load threshold in advanceTimer is never negative.
        if(minIntervalSeconds < 5.0)
        {
            this.minIntervalSeconds = 5.0;
        }
        this.maxIntervalSeconds = maxIntervalSeconds;
        if(maxIntervalSeconds < 5.0)
        {
            this.maxIntervalSeconds = 5.0;
        }
        this.adUnitId = adUnitId;

        if(adRequestBuilder != null)
        {
            adRequest = adRequestBuilder.build();
        }

        productLoader = new ProductManager(activity);
    }

    public final void loadHouseAd()
    {
        // Marks the product-batch path, which the show task uses when usingAdMob is false.
        usingAdMob = false;
        showState = InterstitialShowState.Loading;
        try {
            // Product lookup and icon decoding run on a new thread. showState stays Loading until
            // that thread sets ReadyToLoad (no products) or the listener sets Prepared.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(productLoader.products.size() > 0)
                    {
                        adBatch = productLoader.createDialog(productLoader.activity.getString(R.string.product_listing_title2), InterstitialUnit.this.batchListener, true);
                    }
                    else
                    {
                        adBatch = null;
                    }
                    if(adBatch == null)
                    {
                        // Nothing to show: ready to load again.
                        showState = InterstitialShowState.ReadyToLoad;
                        return;
                    }
                    adBatch.bitmaps = new Vector<Bitmap>();
                    // Decodes at most the first 9 product icons, in product order.
                    for(int i = 0; i < adBatch.products.size() && i < 9; ++i)
                    {
                        Bitmap icon = BitmapLoader.loadFromResource(adBatch.activity, adBatch.products.get(i).imageSource);
                        adBatch.bitmaps.add(icon);
                    }
                    adBatch.bitmapsReady = true;
                    if(adBatch.listener != null)
                    {
                        adBatch.listener.onPrepared();
                    }
                }
            }).start();
        }

        catch(Exception ex)
        {

        }
    }

    /**
     * With minIntervalSeconds 60, deltas summing just over 30 fold in to give a totalSeconds of
     * 31, which is not over 55. At the next fold, around 62, it passes 55 and a load starts.
     */
    public final void advanceTimer(double deltaSeconds)
    {
        secondsSinceCheck += deltaSeconds;

        if(secondsSinceCheck > 30.0)
        {
            totalSeconds += secondsSinceCheck;
            secondsSinceCheck = 0.0;

            if(showState == InterstitialShowState.ReadyToLoad)
            {
                if(totalSeconds > minIntervalSeconds - 5.0)
                {
                    if(adRequest != null)
                    {
                        // Set back to true because an earlier loadHouseAd may have left it false.
                        usingAdMob = true;
                        showState = InterstitialShowState.Loading;

                        try {
                            // An exception while posting the load task is ignored, which leaves
                            // showState at Loading.
                            dispatcher.runOnUiThread(new InterstitialLoadTask(this));
                        }
                        catch(Exception ex)
                        {
                        }
                    }
                    else
                    {
                        // Without an AdRequest (when no builder was passed), the product dialog is
                        // the only source.
                        loadHouseAd();
                    }
                }
            }
        }
    }
}
