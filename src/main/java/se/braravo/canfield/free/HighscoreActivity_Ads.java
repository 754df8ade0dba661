/*
 * High-score screen for the free build with a banner ad. The banner is created in onCreate and ads
 * pause with the screen. On each resume the ad timer restarts and the banner is activated after a
 * short delay.
 */
package se.braravo.canfield.free;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import app.cards.HighscoreActivity;

import se.braravo.android.ads.AdManager;
import se.braravo.android.ads.banner.BannerUnitHolder;

public class HighscoreActivity_Ads extends HighscoreActivity
{

    public BannerUnitHolder highscoreAd = null;

    @Override
    public final void onConfigurationChanged(Configuration config)
    {
        super.onConfigurationChanged(config);
    }

    @Override
    public final void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        this.highscoreAd = AdManager.getInstance().createBanner(this, "ca-app-pub-0000000000000000/0000000002",
                findViewById(R.id.highscore_ad));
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
        AdManager.getInstance().setBannerPaused(highscoreAd, false);
        AdManager.getInstance().pause();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        AdManager.getInstance().startTimer();
        // A background thread waits 400 ms and then hands activation back to the UI thread, so the
        // banner is activated shortly after the screen resumes rather than inside onResume. An
        // interrupted sleep only activates it sooner.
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
                        AdManager.getInstance().activateBanner(HighscoreActivity_Ads.this.highscoreAd);
                    }
                });
            }
        })).start();
    }

}
