/*
 * Instructions screen for the free build with a banner ad. Its info link opens the ad-supported
 * info screen. The banner is created in onCreate, ads pause with the screen, and on each resume
 * the timer restarts and the banner is activated after a short delay.
 */
package se.braravo.canfield.free;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import app.cards.InstructionsActivity;

import se.braravo.android.ads.AdManager;
import se.braravo.android.ads.banner.BannerUnitHolder;
import se.braravo.android.cards.ads.InfoActivity_Ads;

public class InstructionsActivity_Ads extends InstructionsActivity
{

    public BannerUnitHolder instructionsAd;

    @Override
    public final void openInfo()
    {
        // Uses the application context to start InfoActivity_Ads.
        startActivity(new Intent(getApplicationContext(), InfoActivity_Ads.class));
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        instructionsAd = AdManager.getInstance().createBanner(this, "ca-app-pub-0000000000000000/0000000003",
                findViewById(R.id.instructions_ad));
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
        AdManager.getInstance().setBannerPaused(instructionsAd, false);
        AdManager.getInstance().pause();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        AdManager.getInstance().startTimer();
        // A background thread sleeps 400 ms, then posts activation to the UI thread, because
        // banner views must be touched there; onResume returns without waiting. An interrupted
        // sleep only activates the banner earlier.
        final Activity activity = this;
        (new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Thread.sleep(400);
                }
                catch (InterruptedException e)
                {
                }
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        AdManager.getInstance().activateBanner(InstructionsActivity_Ads.this.instructionsAd);
                    }
                });
            }
        })).start();
    }

}
