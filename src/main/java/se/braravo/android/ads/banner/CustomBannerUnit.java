/*
 * Adds a fallback view to the banner base class; it is created with this unit as its listener,
 * added to the same container and kept hidden. When the banner fails while active, the base
 * listener asks the fallback for its next banner. fallbackAdLoaded then marks the fallback as
 * displayed, zeroes elapsedSeconds and shows the fallback on the UI thread. It stays shown until a
 * later banner success hides it again.
 */
package se.braravo.android.ads.banner;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import adsupport.AdRequestBuilder;

import se.braravo.android.ads.AdFallbackListener;
import se.braravo.android.ads.AdFallbackView;
import se.braravo.android.ads.MainThreadRunner;

public final class CustomBannerUnit extends AdUnit implements AdFallbackListener {


    public AdFallbackView fallbackView = null;

    public boolean displayingFallbackView = false;
    public double elapsedSeconds;

    public CustomBannerUnit(Activity activity, MainThreadRunner uiDispatcher, String appID, AdUnit.AdType adType, RelativeLayout container, AdRequestBuilder requestBuilder)  {
        super(activity, uiDispatcher, appID, adType, container, requestBuilder);
        
        fallbackView = new AdFallbackView(activity, uiDispatcher, this);
        container.addView(fallbackView);
       
        fallbackView.setVisibility(View.GONE);
    }

    @Override
    public void fallbackAdLoaded() {
        displayingFallbackView = true;
        elapsedSeconds = 0;
        uiDispatcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fallbackView.setVisibility(View.VISIBLE);
            }
        });
    }
}
