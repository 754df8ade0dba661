/*
 * Adds ads and upgrade handling to the Canfield game screen. onCreate stores the installed version
 * name and code in preferences and runs the version check. initAds sets up the shared AdManager
 * when it is neither done nor started, then creates this screen's banner and an interstitial that
 * it hands to the sub-activity handler, which is also the navigator. Lifecycle callbacks pause the
 * ads and restart their timer.
 */
package se.braravo.canfield.free;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import ads.consent.ConsentManager;

import com.google.android.gms.ads.AdView;

import game.CanfieldActivity;

import se.braravo.android.ads.AdDebugInfo;
import se.braravo.android.ads.AdManager;
import se.braravo.android.ads.banner.AdUnit;
import se.braravo.android.ads.banner.BannerUnitHolder;
import se.braravo.android.ads.interstitial.InterstitialUnitHolder;
import se.braravo.canfield.SubActivityHandler;

import version.VersionChecker;
import version.VersionInfo;

public class CanfieldActivityFree extends CanfieldActivity
{

	public BannerUnitHolder	bannerAd;
	/**
	 * Created in the constructor, before any lifecycle callback, so createNavigator can return it
	 * whenever it is asked.
	 */
	public SubActivityHandlerFree	adController;

	public CanfieldActivityFree()
	{
		super();
		adController = new SubActivityHandlerFree(this, this);
	}

	/**
	 * A result carrying the purchase extra opens the store listing for this app and closes the
	 * game without passing the result on. The exit extra finishes the activity but still passes
	 * the result to the base class. Null data, or data with neither extra, goes straight to the
	 * base class.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		boolean callSuper = true;
		if (data != null)
		{
			if (data.hasExtra("open_purhcase_flow"))
			{
				// go to purchase flow
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.parse("market://details?id=" + getString(R.string.marketLink));
				intent.setData(uri);
				callSuper = false;
				startActivity(intent);
				finish();
			}
			else if (data.hasExtra("exit_application"))
			{
				// exit
				finish();
			}
		}
		if (callSuper == true)
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			// Fallbacks used when the package info lookup throws.
			String currentVersionName = "1.0.0";
			try
			{
				currentVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			}
			catch (Exception e1)
			{

			}
			// The stored values are read before the current ones are written, and default to the
			// current ones, so a first run looks like no upgrade.
			String storedVersionName = getSharedPreferences("VERSION_INFORMATION", MODE_PRIVATE).getString(
					"VersionName", currentVersionName);
			int currentVersionCode = 1;
			try
			{
				currentVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			}
			catch (Exception e1)
			{

			}
			int storedVersionCode = getSharedPreferences("VERSION_INFORMATION", MODE_PRIVATE).getInt("VersionCode",
					currentVersionCode);

			SharedPreferences.Editor editor = getSharedPreferences("VERSION_INFORMATION", MODE_PRIVATE).edit();
			editor.putString("VersionName", currentVersionName);
			editor.putInt("VersionCode", currentVersionCode);
			// commit writes synchronously, so the new values are saved before the version check
			// runs.
			editor.commit();
			if (storedVersionCode < currentVersionCode)
			{
				// Steps through every version code since the stored one; no migration steps are defined.
				for (; storedVersionCode < currentVersionCode; storedVersionCode++)
				{

				}
			}
			VersionInfo versionInfo = new VersionInfo(currentVersionName, storedVersionName, this, this);
			VersionChecker.check(this, versionInfo);
		}
		catch (Exception e)
		{
			initAds();
		}
	}

	@Override
	public final void onDestroy()
	{
		// Marks the manager destroyed and releases banner views. It then clears handler, request,
		// flags and units so that the next initAds repeats its one-time setup.
		super.onDestroy();
		AdManager adManager = AdManager.getInstance();
		AdDebugInfo.log(AdDebugInfo.InfoType.Debug, "Destroying AdManager.");
		adManager.destroyed = true;
		if (adManager.initialized)
		{
			for (BannerUnitHolder banner : adManager.bannerUnits)
			{
				if (banner.isCreated())
				{
					AdUnit adUnit = banner.unit;
					adUnit.container.removeAllViews();
					AdView adView = adUnit.adView;
					if (adView != null)
					{
						adView.destroy();
						adUnit.adView = null;
					}
				}
			}
		}
		adManager.mainHandler = null;
		adManager.requestBuilder = null;
		adManager.initStarted = false;
		adManager.consentReceived = false;
		adManager.initialized = false;
		adManager.bannerUnits.clear();
		adManager.interstitialUnits.clear();
	}

	@Override
	public final void initAds()
	{
		// initStarted keeps a second call from restarting setup while consent is still pending.
		// Each call still creates a banner and a new interstitial, but the interstitial is created
		// at once only if the manager is already initialized.
		super.initAds();

		AdManager adManager = AdManager.getInstance();
		if (!adManager.initialized && !adManager.initStarted)
		{
			adManager.initStarted = true;
			adManager.activity = this;
			adManager.mainHandler = new Handler(Looper.getMainLooper());
			adManager.destroyed = false;
			adManager.adsEnabled = true;
			ConsentManager.getInstance(this);
			AdDebugInfo.enabled = false;
			adManager.checkConsent(this);
		}

		bannerAd = adManager.createBanner(this, "ca-app-pub-0000000000000000/0000000001",
				findViewById(R.id.main_ad));

		InterstitialUnitHolder interstitial = new InterstitialUnitHolder(this, adManager, adManager.requestBuilder);
		adManager.interstitialUnits.add(interstitial);
		if (adManager.initialized)
			interstitial.create();
		adController.setInterstitial(interstitial);
	}

	@Override
	public final SubActivityHandler createNavigator()
	{
		return adController;
	}

	@Override
	public final Intent createResumeIntent()
	{
		return new Intent(getApplicationContext(), MenuActivityFree.class);
	}

	@Override
	public final void onGameReady()
	{
		// Activates the banner only if initAds has created one.
		if (bannerAd != null) AdManager.getInstance().activateBanner(bannerAd);
	}

	@Override
	public final void onConfigurationChanged(Configuration config)
	{
		super.onConfigurationChanged(config);
	}

	@Override
	public final void onPause()
	{
		super.onPause();
		// Pauses the shared ad manager and marks this screen's banner paused; onResume restarts
		// the timer.
		AdManager.getInstance().pause();
		if (bannerAd != null) AdManager.getInstance().setBannerPaused(bannerAd, true);
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		AdManager.getInstance().startTimer();
	}

}
