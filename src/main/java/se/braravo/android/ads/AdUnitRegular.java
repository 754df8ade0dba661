/*
 * Ad unit used for every non-banner ad type. It passes all of its settings to the AdUnit base
 * constructor, and overrides the update tick and the load success and failure hooks with empty
 * bodies, so it adds no behaviour of its own to those events.
 */
package se.braravo.android.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdUnitRegular extends AdUnit
{
    /***********************************************************************************************
     * Constructors
     ***********************************************************************************************/
    AdUnitRegular(Activity activity,
                  MainThreadRunner runner, String adUnitId, AdType adType, RelativeLayout parentView, AdRequestBuilder adRequestBuilder)
    {
        super(activity, runner, adUnitId, adType, parentView, adRequestBuilder);
    }


    /***********************************************************************************************
     * Update
     ***********************************************************************************************/
    @Override
    protected void update(double elapsedTime)
    {

    }

    /**
     * In this subclass, a finished load causes no action, whether it succeeded or failed.
     */
    @Override
    protected void onAdLoadSuccessful()
    {

    }

    @Override
    protected void onAdLoadFailed() {

    }
}
//End of file
