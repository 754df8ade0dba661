/*
 * Defers building an ad unit: the constructor only stores the settings, and create() later builds
 * a banner or regular unit from them. Until create() runs, getUnit() returns null and isActive()
 * reports false without touching a unit.
 */
package se.braravo.android.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdUnitProxy
{
    private Activity mActivity;
    private MainThreadRunner mMainThreadRunner;
    private AdUnit mAdUnit;
    private String mAdUnitId;
    private AdUnit.AdType mAdType;
    private RelativeLayout mParentView;
    private AdRequestBuilder mAdRequestBuilder;

    AdUnitProxy(Activity activity, MainThreadRunner runner, String adUnitId, AdUnit.AdType adType, RelativeLayout parentView, AdRequestBuilder adRequestBuilder)
    {
        mActivity = activity;
        mMainThreadRunner = runner;
        mAdUnitId = adUnitId;
        mAdType = adType;
        mParentView = parentView;
        mAdRequestBuilder = adRequestBuilder;
    }

    void create()
    {
        // Repeated calls keep the first unit rather than building a second one.
        if (mAdUnit == null)
        {
            // Only the Banner type gets AdUnitBanner; every other AdType falls through to
            // AdUnitRegular.
            if (mAdType == AdUnit.AdType.Banner)
                mAdUnit = new AdUnitBanner(mActivity, mMainThreadRunner, mAdUnitId, mAdType, mParentView, mAdRequestBuilder);
            else
                mAdUnit = new AdUnitRegular(mActivity, mMainThreadRunner, mAdUnitId, mAdType, mParentView, mAdRequestBuilder);
        }
    }

    boolean isCreated()
    {
        return mAdUnit != null;
    }

    AdUnit getUnit()
    {
        return mAdUnit;
    }

    public final boolean isActive()
    {
        if (mAdUnit != null)
            return mAdUnit.isActive();

        return false;
    }
}
// End of File
