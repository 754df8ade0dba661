/*
 * Menu screen for the free build that counts down to asking for ad consent again. On each resume
 * it loads a persisted counter, lowers it when the user is not opted in and ads cannot be
 * requested, and saves it. When a re-ask is due, it resets the counter to 5 and starts the consent
 * flow on the UI thread.
 */
package se.braravo.canfield.free;

import android.content.SharedPreferences;
import android.os.Bundle;

import ads.consent.ConsentManager;

import se.braravo.android.ads.AdManager;
import se.braravo.android.ads.ConsentRunnable;
import se.braravo.android.gui.MenuActivity;

public class MenuActivityFree extends MenuActivity
{
    /**
     * The starting value of 10 is replaced on every resume by the stored count, which defaults to
     * 5.
     */
    public int reaskConsentCount = 10;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        SharedPreferences prefs = getSharedPreferences("canfield_reask_consent_counter", MODE_PRIVATE);
        reaskConsentCount = prefs.getInt("mReaskConsentCount", 5);
        AdManager adManager = AdManager.getInstance();
        // Opted in means personalized consent without the limited flag.
        boolean isOptedIn = adManager.personalizedConsent && !adManager.limitedConsent;
        // Each resume where the user is not opted in and ads may not be requested uses up one step. Starting
        // from 5, the count reaches -1 on the sixth such resume.
        if (!isOptedIn && !ConsentManager.getInstance(this).consentInfo.canRequestAds())
        {
            reaskConsentCount--;
        }
        saveReaskConsentCount();
        // Ask again right away, or once the counter has run out
        if ((adManager.personalizedConsent && !adManager.limitedConsent)
                || (!ConsentManager.getInstance(this).consentInfo.canRequestAds() && reaskConsentCount < 0))
        {
            // Reset and saved whenever this branch runs, even when the flow below isn't started
            // because personalized consent is off.
            reaskConsentCount = 5;
            saveReaskConsentCount();
            ReaskConsentCallback callback = new ReaskConsentCallback();
            if (adManager.personalizedConsent)
            {
                adManager.runOnUiThread(new ConsentRunnable(adManager, this, callback));
            }
        }
    }

    /**
     * apply writes in the background; the field keeps the value used for this resume.
     */
    public final void saveReaskConsentCount()
    {
        SharedPreferences.Editor editor = getSharedPreferences("canfield_reask_consent_counter", MODE_PRIVATE)
                .edit();
        editor.putInt("mReaskConsentCount", reaskConsentCount);
        editor.apply();
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public final void onPause()
    {
        super.onPause();
    }

}
