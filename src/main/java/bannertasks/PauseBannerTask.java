package bannertasks;

import android.view.View;

import se.braravo.android.ads.banner.AdUnit;

/**
 * Pauses an active banner unit on the UI thread, hiding its container when asked.
 */
public final class PauseBannerTask implements Runnable {
    public final AdUnit unit;
    public final boolean hide;

    public PauseBannerTask(AdUnit unit, boolean hide) {
        this.unit = unit;
        this.hide = hide;
    }

    @Override
    public final void run() {
        // Only an active unit is paused, so pause() runs once per activation.
        if (unit.active) {
            unit.adView.pause();
            if (hide) {
                // INVISIBLE keeps the container's layout space.
                unit.container.setVisibility(View.INVISIBLE);
            }
            unit.active = false;
        }
    }
}
