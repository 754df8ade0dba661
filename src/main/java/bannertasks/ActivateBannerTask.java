package bannertasks;

import android.view.View;

import se.braravo.android.ads.banner.AdUnit;
import se.braravo.android.ads.banner.CustomBannerUnit;

/**
 * Shows a banner unit on the UI thread: reuses an ad loaded less than 40 s ago, otherwise loads a
 * new one, or the fallback when there is no request.
 */
public final class ActivateBannerTask implements Runnable {
    public final AdUnit unit;

    public ActivateBannerTask(AdUnit unit) {
        this.unit = unit;
    }

    @Override
    public final void run() {
        // Runs only for an inactive unit, so repeated posts do nothing until PauseBannerTask
        // clears the flag.
        if (!unit.active) {
            unit.container.setVisibility(View.VISIBLE);
            // A load within the last 40 000 ms is shown again instead of requesting a new ad.
            if (unit.loaded && System.currentTimeMillis() - unit.lastLoadTime < 40000) {
                // Re-use the old view
                unit.adView.setVisibility(View.GONE);
                unit.adView.resume();
                unit.adView.setVisibility(View.VISIBLE);
            } else {
                unit.adView.setVisibility(View.GONE);
                // A null request casts the unit to CustomBannerUnit, so any other unit type would
                // throw here.
                if (unit.adRequest != null) {
                    unit.adView.loadAd(unit.adRequest);
                } else {
                    // Without a request the fallback is shown at once.
                    unit.lastLoadTime = System.currentTimeMillis();
                    ((CustomBannerUnit) unit).fallbackView.loadNextBanner();
                }
            }
            unit.active = true;
        }
    }
}
