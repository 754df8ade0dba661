/*
 * Click handler that sends the user to a product's store listing. It tries the market: URI first
 * and falls back to the web store page for the same package name.
 */
package app.interstitial;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a product's store page, in the web store when no market app handles it.
 */
public final class LinkClickListener implements View.OnClickListener {
    public final String packageName;
    public final Activity activity;

    public LinkClickListener(final String packageName, final Activity activity) {
        this.packageName = packageName;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // startActivity throws when no installed app handles the market: scheme, and the catch
        // turns that into the web page fallback.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Exception e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
