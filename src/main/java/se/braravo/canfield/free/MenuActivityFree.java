package se.braravo.canfield.free;

import android.content.SharedPreferences;
import android.os.Bundle;

import menu.MenuActivity;

import se.braravo.android.ads.AdManager;
import se.braravo.android.ads.ConsentRunnable;

import app.ads.core.fo1;

public class MenuActivityFree extends MenuActivity
{
    /**
     * Overwritten on every resume with the stored value, default 5.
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
        AdManager mAdManager = AdManager.getInstance();
        if (mAdManager.ready && !mAdManager.initialized)
        {
            boolean consentStatus = mAdManager.consentGiven;
        }
        mAdManager = AdManager.getInstance();
        boolean isOptedIn = mAdManager.personalizedConsent && !mAdManager.limitedConsent;
        // Each resume where the user is not opted in and fo1.a is false uses up one step. Starting
        // from 5, the count reaches -1 on the sixth such resume.
        if (!isOptedIn && !fo1.a(this))
        {
            reaskConsentCount--;
        }
        // Saved on every resume so the countdown carries across launches.
        saveReaskConsentCount();
        mAdManager = AdManager.getInstance();
        if (mAdManager.ready && !mAdManager.initialized)
        {
            boolean consentStatus = mAdManager.consentGiven;
        }
        mAdManager = AdManager.getInstance();
        // Ask again right away, or once the counter has run out
        if ((mAdManager.personalizedConsent && !mAdManager.limitedConsent)
                || (!fo1.a(this) && reaskConsentCount < 0))
        {
            // The counter resets to 5 and is saved before asking. A request is queued only when
            // personalizedConsent is set.
            reaskConsentCount = 5;
            saveReaskConsentCount();
            mAdManager = AdManager.getInstance();
            ReaskConsentCallback callback = new ReaskConsentCallback();
            if (mAdManager.personalizedConsent)
            {
                mAdManager.queueTask(new ConsentRunnable(mAdManager, this, callback));
            }
        }
    }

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
