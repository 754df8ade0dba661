/*
 * Holds the arguments for a CustomBannerUnit so the banner can be created later. createUnit builds
 * the unit once from the current field values and does nothing on later calls, and isCreated
 * reports whether that has happened. adType is not a constructor argument and defaults to Banner,
 * so it takes effect only if set before createUnit.
 */
package se.braravo.android.ads.banner;

import android.app.Activity;
import android.widget.RelativeLayout;

import adsupport.AdRequestBuilder;
import se.braravo.android.ads.MainThreadRunner;

public final class BannerUnitHolder {

    public Activity activity;
    public MainThreadRunner dispatcher;
    public String adUnitId;
    public RelativeLayout container;
    public CustomBannerUnit unit;
    public AdUnit.AdType adType = AdUnit.AdType.Banner;
    public AdRequestBuilder adRequestBuilder;

    public final void createUnit()
    {
        if(unit == null)
        {
            unit = new CustomBannerUnit(activity, dispatcher, adUnitId, adType, container, adRequestBuilder);
        }
    }

    public final boolean isCreated()
    {
        return unit != null;
    }


    public BannerUnitHolder(Activity activity, MainThreadRunner dispatcher, String adUnitId, RelativeLayout container, AdRequestBuilder adRequestBuilder) {
        this.activity = activity;
        this.dispatcher = dispatcher;
        this.adUnitId = adUnitId;
        this.container = container;
        this.adRequestBuilder = adRequestBuilder;
    }

}
