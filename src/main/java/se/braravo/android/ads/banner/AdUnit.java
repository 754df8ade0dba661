/*
 * Wraps one Google Mobile Ads banner view placed in a RelativeLayout supplied by the caller, and
 * reacts to its load callbacks. The constructor sizes the AdView from AdType, attaches the view
 * and the listener, builds an AdRequest if a builder is given, and hides the container; starting
 * the load is left to other code. Load results flow through adListener. A failure while active
 * asks the subclass's fallback view for a banner and hides the ad view. A success switches back to
 * the banner on the UI thread through uiDispatcher.
 */
package se.braravo.android.ads.banner;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import adsupport.AdRequestBuilder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import se.braravo.android.ads.AdDebugInfo;
import se.braravo.android.ads.MainThreadRunner;

/**
 * Base for a banner placement: owns the ad view inside the given container and reacts to its load
 * callbacks. The listener casts this to CustomBannerUnit while the unit is active, so
 * active must only be set on that subclass.
 */
public abstract class AdUnit {

    public enum AdType
    {
        Banner,
        LargeBanner,
        MediumRectangle,
        FullBanner,
        Leaderboard,
        SmartBanner,
    };

    /**
     * Wall-clock milliseconds of the latest load result. It is stamped on every success, and on a
     * failure only while active; the constructor backdates it by 40 000 ms.
     */
    public long lastLoadTime;
    public RelativeLayout container;
    public MainThreadRunner uiDispatcher;
    /**
     * While false, a load failure only logs and a success only sets loaded; nothing in this class
     * sets it.
     */
    public boolean active = false;
    public AdView adView = null;
    /**
     * Stays null when the constructor is given no builder.
     */
    public AdRequest adRequest = null;
    /**
     * Set true on the UI thread by the first success; nothing here clears it, even after a later
     * failure.
     */
    public boolean loaded = false;
    
    public AdListener adListener = new AdListener() {

        @Override
        public void onAdFailedToLoad(final LoadAdError adError)
        {
            AdDebugInfo.log(AdDebugInfo.InfoType.Debug, "Banner ad failed to load " + adError.toString());
            int errorCode = adError.getCode();
            String message = "";
            // Codes outside 0 to 3 leave message empty, so the warning logs only the raw number.
            switch(errorCode)
            {
                case 0:
                    message = "Internal error";
                    break;
                case 1:
                    message = "Invalid ad request (ad unit id is incorrect)";
                    break;
                case 2:
                    message = "Network connectivity error";
                    break;
                case 3:
                    message = "No fill";
                    break;
            }

            AdDebugInfo.log(AdDebugInfo.InfoType.Warning, "Failed to load ad (adMobListener), errorCode = " + errorCode + " message = " + message);

            if(active)
            {
                lastLoadTime = System.currentTimeMillis();
                CustomBannerUnit adUnit = (CustomBannerUnit)AdUnit.this;
                
                // An exception from the fallback is swallowed so the banner is still hidden below.
                try
                {
                    if(adUnit.fallbackView != null)
                    {
                        adUnit.fallbackView.loadNextBanner();
                    }
                }
                catch(Exception ex)
                {
                }

                // Runs on the callback's own thread, not through uiDispatcher; the fallback
                // becomes visible later through CustomBannerUnit.fallbackAdLoaded.
                AdUnit.this.adView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAdOpened() {

        }

        @Override
        public void onAdClicked() {
            AdDebugInfo.log(AdDebugInfo.InfoType.Debug, "Banner ad clicked");
        }

        @Override
        public void onAdClosed() {
            AdDebugInfo.log(AdDebugInfo.InfoType.Debug, "Banner ad closed");
        }

        @Override
        public void onAdLoaded() {
            AdDebugInfo.log(AdDebugInfo.InfoType.Debug, "Loaded banner ad ");

            // Stamped before the hop to the UI thread, so it records callback time even if the
            // posted runnable runs later.
            lastLoadTime = System.currentTimeMillis();

            // Every view change in this success path is posted through uiDispatcher so that it
            // happens on the main thread.
            uiDispatcher.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    loaded = true;
                    if (active) {
                        CustomBannerUnit adUnit = (CustomBannerUnit) AdUnit.this;
                        // Clearing displayingFallbackView and hiding the fallback lets a later success
                        // replace a fallback shown after an earlier failure.
                        adUnit.displayingFallbackView = false;
                        adUnit.fallbackView.setVisibility(View.GONE);
                        AdUnit.this.adView.setVisibility(View.VISIBLE);
                        AdUnit.this.adView.bringToFront();
                        container.invalidate();
                    }
                }
            });
        }

        @Override
        public void onAdImpression() {
            AdDebugInfo.log(AdDebugInfo.InfoType.Debug, "Banner ad impression");
        }
    };

    public AdUnit(Activity activity, MainThreadRunner uiDispatcher, String adUnitID, AdType adType, RelativeLayout container, AdRequestBuilder requestBuilder)
    {
        this.uiDispatcher = uiDispatcher;
        this.container = container;

        adView = new AdView(activity);

        AdSize adSize;

        // Only LargeBanner, MediumRectangle, FullBanner and Leaderboard get their own size; Banner
        // and SmartBanner both fall to AdSize.BANNER.
        if (adType != AdType.Banner) {
            if (adType == AdType.LargeBanner)
                adSize = AdSize.LARGE_BANNER;
            else if (adType == AdType.MediumRectangle)
                adSize = AdSize.MEDIUM_RECTANGLE;
            else if (adType == AdType.FullBanner)
                adSize = AdSize.FULL_BANNER;
            else if (adType == AdType.Leaderboard)
                adSize = AdSize.LEADERBOARD;
            else
                adSize = AdSize.BANNER;
        } else {
            adSize = AdSize.BANNER;
        }

        adView.setAdSize(adSize);

        adView.setAdUnitId(adUnitID);

        // The ad view is added before the subclass adds its fallback view, so the fallback is
        // drawn over it until a success calls bringToFront on the ad view.
        container.addView(adView);

        adView.setAdListener(adListener);

        if (requestBuilder != null) {
            adRequest = requestBuilder.build();
        } else {
            AdDebugInfo.log(AdDebugInfo.InfoType.Debug, "AdUnit: Cannot create ad request, have no builder!");
        }

        // Sets lastLoadTime 40 000 ms before now, so the first elapsed-time reading already starts
        // at 40 seconds.
        lastLoadTime = System.currentTimeMillis() - 40000;

        // The whole container starts INVISIBLE; this class changes only the visibility of the
        // views inside it.
        container.setVisibility(View.INVISIBLE);
    }

}
