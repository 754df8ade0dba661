/*
 * Schedules an interstitial ad by accumulated time. update() adds elapsed time, and when the total
 * nears the display delay it starts loading an AdMob ad. It loads a house product-list ad instead
 * when no request exists, or when AdMob fails after the house-ad delay. The show state goes from
 * Waiting to Loading, then to Prepared, then to Showing, and back to Waiting. Load callbacks set
 * Prepared, and close callbacks reset the state and both timers. show() only displays an ad once
 * the state is Prepared, and its listener is told when the ad closes or cannot be shown.
 */
package se.braravo.android.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import se.braravo.android.products.ProductListListener;
import se.braravo.android.products.ProductListViewer;
import se.braravo.android.products.ProductManager;

public class InterstitialUnit
{
    /***********************************************************************************************
     * Inner Types
     ***********************************************************************************************/
    private enum InterstitialShowState
    {
        Waiting, Loading, Prepared, Showing
    }

    /***********************************************************************************************
     * Data
     ***********************************************************************************************/
    private Activity mActivity;
    private InterstitialAd mInterstitialAd = null;
    private MainThreadRunner mMainThreadRunner;
    /**
     * Floor for both display delays; loading also starts this far ahead of the display time.
     */
    private double mMinInterstitialInterval = 60;
    /**
     * update() adds time to mElapsedTotal only in chunks larger than this, so the total lags
     * behind real elapsed time by up to this amount plus one tick.
     */
    private double mMinRefreshInterval = 30;
    /**
     * Delay before the next display. It starts as the initial delay and becomes mDisplayDelayReset
     * after any show() call made while not Showing.
     */
    private double mDisplayDelayNow;
    private double mDisplayDelayReset;
    private double mElapsedInterval = 0;
    private double mElapsedTotal = 0;
    /**
     * Minimum mElapsedTotal before an AdMob load failure may fall back to a house ad.
     */
    private double mHouseAdDelay;
    private AdRequest mAdMobRequest;
    private InterstitialShowState mShowState = InterstitialShowState.Waiting;
    /**
     * Chooses whether showAdMob displays the AdMob ad (true) or the prepared house ad (false).
     */
    private boolean mUsingAdMob = true;
    private ProductListViewer mProductListViewer = null;
    private ProductManager mProductManager;
    private InterstitialUnitListener mPresentUnitListener;

    /***********************************************************************************************
     * Constructors
     ***********************************************************************************************/
    InterstitialUnit(Activity activity, MainThreadRunner runner, String adMobUnitId,
                     double initialDisplayDelay, double displayDelay, double houseAdDelay,
                     AdRequestBuilder adRequestBuilder)
    {
        // Init values.
        mActivity = activity;
        mMainThreadRunner = runner;
        mHouseAdDelay = houseAdDelay;

        mDisplayDelayNow = initialDisplayDelay;
        // Both delays are clamped to at least 60; e.g. an initial delay of 10 becomes 60. The load
        // threshold is then at least 0, so the first refresh check can already start loading.
        if (mDisplayDelayNow < mMinInterstitialInterval)
            mDisplayDelayNow = mMinInterstitialInterval;

        mDisplayDelayReset = displayDelay;
        if (mDisplayDelayReset < mMinInterstitialInterval)
            mDisplayDelayReset = mMinInterstitialInterval;

        // Interstitial ad
        mInterstitialAd = new InterstitialAd(mActivity);
        mInterstitialAd.setAdUnitId(adMobUnitId);
        // Field initialisers run before the constructor body, so the listener is already non-null
        // here.
        mInterstitialAd.setAdListener(mAdMobInterstitialListener);

        // AdMob ad request.
        if (adRequestBuilder != null)
            mAdMobRequest = adRequestBuilder.build();

        // Without a builder mAdMobRequest stays null, and every load then goes to the house ad.
        mProductManager = new ProductManager(activity);
    }

    /**
     * Replaces the request used by later loads; a null builder leaves the current request in
     * place.
     */
    protected void buildNewRequest(AdRequestBuilder adRequestBuilder)
    {
        if (adRequestBuilder != null)
            mAdMobRequest = adRequestBuilder.build();
    }

    /***********************************************************************************************
     * Update
     ***********************************************************************************************/
    protected void update(double elapsedTime)
    {
        mElapsedInterval += elapsedTime;
        if (mElapsedInterval > mMinRefreshInterval)
        {
            mElapsedTotal += mElapsedInterval;
            mElapsedInterval = 0;

            // Start loading ahead of the display time.
            if (mShowState == InterstitialShowState.Waiting)
            {
                // Example with ticks of 1 and a display delay of 120: the threshold is 60, the
                // interval flushes 31 per 31 ticks, and the load starts at the second flush (total
                // 62).
                if (mElapsedTotal > (mDisplayDelayNow - mMinInterstitialInterval))
                    loadAdMobAd();
            }
        }
    }

    protected boolean isReadyToShow()
    {
        // Both conditions must hold; in the example above, readiness needs a total of 124 (the
        // fourth flush) and a finished load.
        if (mElapsedTotal >= mDisplayDelayNow)
            return isAdMobReady();
        return false;
    }

    private boolean isAdMobReady()
    {
        return mShowState == InterstitialShowState.Prepared;
    }

    protected void show(InterstitialUnitListener listener)
    {
        if (mShowState != InterstitialShowState.Showing)
        {
            if (shouldShowAdMob())
                showAdMob(listener);

            // The delay switches to the reset value even when nothing was shown; if the state was
            // not Prepared, showAdMob returns without calling the listener.
            mDisplayDelayNow = mDisplayDelayReset;
        }
    }

    private void showAdMob(InterstitialUnitListener listener)
    {
        if (mShowState == InterstitialShowState.Prepared)
        {
            // Setting Showing before posting to the UI thread blocks a second show() while the
            // runnable is still pending.
            mShowState = InterstitialShowState.Showing;

            try
            {
                // Kept in a field because the close callbacks, which run later, report to this
                // listener.
                mPresentUnitListener = listener;
                mMainThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mUsingAdMob) {
                            // If the ad is no longer loaded, the state returns to Waiting and the
                            // listener is told closed at once.
                            if (mInterstitialAd.isLoaded())
                                mInterstitialAd.show();
                            else
                            {
                                mShowState = InterstitialShowState.Waiting;
                                mPresentUnitListener.onInterstitialClosed();
                            }
                        }
                        else {
                            if (mProductListViewer != null) {
                                // A false return from the viewer's show() is handled as not shown
                                // and reported as closed.
                                if (!mProductListViewer.show()) {
                                    mShowState = InterstitialShowState.Waiting;
                                    mPresentUnitListener.onInterstitialClosed();
                                }
                            } else {
                                mShowState = InterstitialShowState.Waiting;
                                mPresentUnitListener.onInterstitialClosed();
                            }
                        }
                    }
                });
            }
            catch (Exception e)
            {
                // If posting to the UI thread throws, the state drops to Waiting and the listener
                // is not called.
                mShowState = InterstitialShowState.Waiting;
            }
        }
    }

    private void loadAdMobAd()
    {
        if (mAdMobRequest != null) {
            mUsingAdMob = true;
            // Loading is set before the post so that later update() ticks do not start a second
            // load.
            mShowState = InterstitialShowState.Loading;

            try {
                mMainThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            mInterstitialAd.loadAd(mAdMobRequest);
                        } catch (Exception e) {

                        }
                    }
                });
            } catch (Exception e) {
            }
        }
        else
            loadHouseAd();
    }

    private void loadHouseAd()
    {
        mUsingAdMob = false;
        mShowState = InterstitialShowState.Loading;

        try
        {
            // Prepare the house ad on a background thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The viewer is built and prepared off the UI thread; dialogPrepared() later
                    // moves the state to Prepared.
                    mProductListViewer = mProductManager.getOtherProductsAd(mHomeAdListener);
                    mProductListViewer.prepare();
                }
            }).start();
        }
        catch (Exception e)
        {
        }
    }

    private boolean shouldShowAdMob()
    {
        // Always true, so show() always reaches showAdMob, which picks AdMob or the house ad from
        // mUsingAdMob.
        return true;
    }

    /***********************************************************************************************
     * Callbacks (Ad Listeners)
     ***********************************************************************************************/
    private AdListener mAdMobInterstitialListener = new AdListener() {
        @Override
        public void onAdLoaded()
        {
            // Readiness still depends on the display time checked in isReadyToShow().
            mShowState = InterstitialShowState.Prepared;
        }

        @Override
        public void onAdFailedToLoad(int errorCode)
        {
            // Example: with a house-ad delay of 120, a network error at total 200 loads a house
            // ad. A no-fill error returns to Waiting, so the next refresh check tries AdMob again.
            if (mElapsedTotal > mHouseAdDelay && errorCode != AdRequest.ERROR_CODE_NO_FILL)
                loadHouseAd();
            else
                mShowState = InterstitialShowState.Waiting;
        }

        @Override
        public void onAdClosed()
        {
            // Clearing both timers makes the next ad wait the full mDisplayDelayReset, counted
            // from this close.
            mShowState = InterstitialShowState.Waiting;
            mElapsedTotal = 0;
            mElapsedInterval = 0;

            if (mPresentUnitListener != null)
                mPresentUnitListener.onInterstitialClosed();
        }
    };

    private ProductListListener mHomeAdListener = new ProductListListener() {
        @Override
        public void dialogClosed()
        {
            // The house ad gets the same reset as an AdMob close, and dropping the viewer means a
            // new one is built for the next house ad.
            mProductListViewer = null;
            mShowState = InterstitialShowState.Waiting;
            mElapsedTotal = 0;
            mElapsedInterval = 0;
            if (mPresentUnitListener != null)
                mPresentUnitListener.onInterstitialClosed();
        }

        @Override
        public void dialogPrepared()
        {
            // From here showAdMob shows the house ad, because loadHouseAd set mUsingAdMob to
            // false.
            mShowState = InterstitialShowState.Prepared;
        }
    };
}
// End of file
