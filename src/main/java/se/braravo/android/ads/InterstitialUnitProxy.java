/*
 * Holds the interstitial settings and builds the InterstitialUnit lazily in create(). Calls made
 * before that are answered without a unit: isReadyToShow() reports false, and show() tells the
 * listener at once that the ad closed. Callers that wait for a close callback therefore get one
 * even before the unit exists.
 */
package se.braravo.android.ads;

import android.app.Activity;

public class InterstitialUnitProxy
{
    private Activity mActivity;
    private MainThreadRunner mMainThreadRunner;
    private InterstitialUnit mInterstitialUnit = null;
    private String mAdMobUnitId;
    private double mFirstDisplayDelay;
    private double mDisplayDelay;
    private double mHouseAdDelay;
    private AdRequestBuilder mAdRequestBuilder;

    InterstitialUnitProxy(Activity activity, MainThreadRunner runner, String adMobUnitId,
                          double initialDisplayDelay, double displayDelay, double houseAdDelay, AdRequestBuilder adRequestBuilder)
    {
        mActivity = activity;
        mMainThreadRunner = runner;
        mAdMobUnitId = adMobUnitId;
        mFirstDisplayDelay = initialDisplayDelay;
        mDisplayDelay = displayDelay;
        mHouseAdDelay = houseAdDelay;
        mAdRequestBuilder = adRequestBuilder;
    }

    void create()
    {
        // Repeated calls keep the existing unit, so its timers, state and loaded ad survive.
        if (mInterstitialUnit == null)
            mInterstitialUnit = new InterstitialUnit(mActivity, mMainThreadRunner, mAdMobUnitId, mFirstDisplayDelay, mDisplayDelay, mHouseAdDelay, mAdRequestBuilder);
    }

    boolean isCreated()
    {
        return mInterstitialUnit != null;
    }

    InterstitialUnit getUnit()
    {
        return mInterstitialUnit;
    }


    public boolean isReadyToShow()
    {
        if (mInterstitialUnit != null)
            return mInterstitialUnit.isReadyToShow();
        return false;
    }

    /**
     * The listener must be non-null when no unit exists, because it is then called directly.
     */
    public void show(InterstitialUnitListener listener)
    {
        if (mInterstitialUnit != null)
            mInterstitialUnit.show(listener);
        else
            listener.onInterstitialClosed(); // No unit yet: report closed right away.
    }

}
// End of File
