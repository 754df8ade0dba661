package se.braravo.android.ads.banner;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import adsupport.AdRequestBuilder;
import adsupport.FallbackBannerListener;
import adsupport.FallbackBannerView;
import adsupport.UiDispatcher;

/**
 * Banner unit with a fallback view stacked in the same container as the network banner.
 */
public final class CustomBannerUnit extends AdUnit implements FallbackBannerListener {


    public FallbackBannerView fallbackView = null;

    public boolean fallbackPending = false;
    public double elapsedSeconds;

    public CustomBannerUnit(Activity activity, UiDispatcher uiDispatcher, String appID, AdUnit.AdType adType, RelativeLayout container, AdRequestBuilder requestBuilder)  {
        super(activity, uiDispatcher, appID, adType, container, requestBuilder);
        
        fallbackView = new FallbackBannerView(activity, uiDispatcher, this);
        // Added after the banner view, so it sits above it until the banner is brought to front on
        // load.
        container.addView(fallbackView);
       
        // Hidden until a banner load fails.
        fallbackView.setVisibility(View.GONE);
    }
}
