/*
 * Singleton that runs banner and interstitial ad units around consent and a 15-second background
 * timer. checkConsent asks the consent SDK for an update. Its callback records the consent flags,
 * replaces the request builder and calls lateInit, which initializes MobileAds once and creates
 * units for the holders registered so far. It then calls applyRequestBuilder, which gives each
 * created unit a new request. startTimer builds a worker looper whose handler calls tick every 15
 * s to advance fallback-banner and interstitial timers. pause tears that loop down so startTimer
 * can build a fresh one.
 */
package se.braravo.android.ads;

import adsupport.AdRequestBuilder;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RelativeLayout;

import bannertasks.ActivateBannerTask;
import bannertasks.PauseBannerTask;

import ads.consent.ConsentManager;
import ads.consent.ConsentStatusTask;

import com.google.android.ump.ConsentRequestParameters;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import consenthandlers.ConsentFailureListener;

import java.lang.ref.WeakReference;
import java.util.Vector;

import se.braravo.android.ads.banner.AdUnit;
import se.braravo.android.ads.banner.BannerUnitHolder;
import se.braravo.android.ads.banner.CustomBannerUnit;
import se.braravo.android.ads.interstitial.InterstitialUnit;
import se.braravo.android.ads.interstitial.InterstitialUnitHolder;

public final class AdManager implements MainThreadRunner {
	public static AdManager instance;

	/**
	 * The two most recent wall-clock readings in milliseconds, shifted along by each call to
	 * updateElapsed.
	 */
	public long lastTimeMillis, previousTimeMillis;

	/**
	 * Runs on the worker thread's looper and holds the manager only through a WeakReference, so
	 * queued messages do not keep the manager reachable.
	 */
	public static final class MessageHandler extends Handler {
		public WeakReference<AdManager> managerRef;
		public MessageHandler(AdManager manager) {
			managerRef = new WeakReference<>(manager);
		}

		@Override
		public final void handleMessage(Message msg) {
			if (msg.what == 202) {
				try {
					// Clears any other pending 202 first, so at most one tick remains queued after
					// this one reschedules itself.
					removeMessages(202);

					AdManager manager = managerRef.get();
					// A destroyed or collected manager ends the chain. No further 202 is queued from
					// here.
					if (manager != null && manager.destroyed == false) {
						AdManager.tick(manager);
						sendEmptyMessageDelayed(202, 15_000);
					}
				}
				catch (Exception ex) {
					// After a failure it reschedules without checking destroyed, so a throwing tick
					// retries every 15 s.
					sendEmptyMessageDelayed(202, 15_000);
				}
			}
		}
	}

	/**
	 * Inner class, so it assigns the enclosing manager's handler field, which the thread started
	 * by startTimer polls.
	 */
	public final class WorkerThread extends Thread {
		public Looper looper;
		public AdManager manager;
		public WorkerThread(AdManager manager) {
			this.manager = manager;
		}

		@Override
		public final void run() {
			// Must come before the MessageHandler is built, because that handler is constructed
			// without an explicit looper and binds to this thread's looper.
			Looper.prepare();

			looper = Looper.myLooper();
			handler = new MessageHandler(this.manager);

			// Blocks here, dispatching ticks, until pause calls quit on this looper.
			Looper.loop();
		}
	}

	public boolean timerStarted = false;
	/**
	 * Needs mainHandler to be set, and does nothing a second time until pause resets timerStarted.
	 */
	public final void startTimer() {
		if (timerStarted == false && mainHandler != null) {
			timerStarted = true;
			final AdManager manager = this;
			Thread timerThread = new Thread(new Runnable() {
				@Override
				public void run() {
					workerThread = new WorkerThread(manager);
					workerThread.start();

					try {
						// Polls every 250 ms until the worker thread has published its handler,
						// because the first tick cannot be queued before that.
						while (handler == null) {
							Thread.sleep(250);
						}

						// The first tick comes 15 s later and nothing is sent while destroyed.
						if (destroyed == false)
							handler.sendEmptyMessageDelayed(202, 15_000);
					} catch (Exception ex) {
					}

					try {
						// Resumes the views of active banners on the main thread once
						// the timer is up.
						if (destroyed == false && initialized) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									for (BannerUnitHolder unitHolder : bannerUnits) {
										if (unitHolder.isCreated()) {
											AdUnit unit = unitHolder.unit;
											if (unit.active) {
												if (unit.active && unit.adView != null) {
													unit.adView.resume();
												}
											}
										}
									}
								}
							});
						}
					} catch (Exception ex) {
					}
				}
			});

			timerThread.start();
		}
	}

	/**
	 * Lazily creates the single instance under the class lock, so concurrent first calls share one
	 * manager.
	 */
	public synchronized static AdManager getInstance() {
		if (instance != null) {
			return instance;
		}

		instance = new AdManager();
		return instance;
	}

	public AdManager() {
		updateElapsed();
	}

	/**
	 * Returns the seconds between this reading and the previous one. For example, readings at
	 * 20000 ms and then 35000 ms give 15000 * 0.001 = 15.0.
	 */
	public final double updateElapsed() {
		previousTimeMillis = lastTimeMillis;
		lastTimeMillis = System.currentTimeMillis();

		long difference = lastTimeMillis - previousTimeMillis;
		return ((double)difference) * 0.001;
	}

	/**
	 * Called on the worker thread. It takes one elapsed reading per tick and applies that same
	 * amount to every eligible unit.
	 */
	public static void tick(AdManager manager) {
		if (manager.initialized) {
			double elapsed = manager.updateElapsed();

			for (BannerUnitHolder unitHolder : manager.bannerUnits) {
				if (unitHolder.isCreated()) {
					CustomBannerUnit unit = unitHolder.unit;
					if (unit.active && manager.adsEnabled && unit.displayingFallbackView) {
						// Time keeps adding up while a fallback is shown. With 15 s ticks the
						// refresh fires on the 7th tick, because 105 > 97 and 90 is not.
						if ((unit.elapsedSeconds += elapsed) > 97.0) {
							unit.fallbackView.loadNextBanner();
						}
					}
				}
			}
			// Interstitial timers advance only while ads are enabled, and they advance whether or
			// not a fallback view is showing.
			for (InterstitialUnitHolder unitHolder : manager.interstitialUnits) {
				if (unitHolder.isCreated()) {
					InterstitialUnit unit = unitHolder.unit;
					if (manager.adsEnabled)
						unit.advanceTimer(elapsed);
				}
			}
		}
	}

	/**
	 * Runs inline on the main thread, so the task finishes before the call returns. From any other
	 * thread it only queues the task.
	 */
	public final void runOnUiThread(Runnable runnable) {
		// Check if the calling thread is the main thread.
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			// Calling thread is the main thread, just run the task.
			runnable.run();
		}
		else {
			// Otherwise not, post message on a handler on the main looper.
			Handler handler = mainHandler;
			// Before mainHandler is set, it falls back to a new handler on the main looper, so
			// early calls still reach the main thread.
			if (handler == null)
				handler = new Handler(Looper.getMainLooper());

			handler.post(runnable);
		}
	}

	public WorkerThread workerThread;
	public Handler handler;

	/**
	 * Every holder created so far. lateInit creates units for those added before init, and tick
	 * walks both lists.
	 */
	public Vector<BannerUnitHolder> bannerUnits = new Vector<>();
	public Vector<InterstitialUnitHolder> interstitialUnits = new Vector<>();

	public Activity activity = null;
	public Handler mainHandler = null;

	/**
	 * Gates banner activation and pausing and the timers that tick advances.
	 */
	public boolean adsEnabled = false;
	/**
	 * Starts destroyed, so startTimer queues no tick until this is cleared.
	 */
	public boolean destroyed = true;

	/**
	 * Set only by lateInit. Before that, createBanner records holders without creating their
	 * units.
	 */
	public boolean initialized = false;

	public boolean personalizedConsent = false;
	public boolean limitedConsent = false;
	public boolean consentReceived = false;
	/**
	 * Null until the first consent update. After that it is replaced on every update.
	 */
	public AdRequestBuilder requestBuilder = null;

	public boolean initStarted = false;

	/**
	 * Does nothing unless an init has started.
	 */
	public final void checkConsent(Activity activity) {
		// initStarted is cleared by lateInit, so once init has run, consent is no longer rechecked
		// here.
		if (this.initStarted) {
			AdDebugInfo.log(AdDebugInfo.InfoType.Debug, "Checking ad consent.");
			ConsentManager consentManager = ConsentManager.getInstance(activity);
			ConsentManager.ConsentCheckCallback callback = new ConsentManager.ConsentCheckCallback() {
				@Override
				public void onConsentUpdated(boolean allowPersonalized, boolean isAgeRestricted) {
					AdDebugInfo.log(AdDebugInfo.InfoType.Debug, "Consent updated.");

					// Consent received.
					consentReceived = true;
					personalizedConsent = allowPersonalized;
					limitedConsent = isAgeRestricted;

					// Build a new request builder as the consent status has been updated.
					requestBuilder = new AdRequestBuilder();

					// Try to initialize ads (this has no effect if ads has already been
					// initialized).
					lateInit(AdManager.this);

					// Apply request builder to executing ad units.
					applyRequestBuilder(AdManager.this);
				}
			};
			ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
			consentManager.consentInfo.requestConsentInfoUpdate(activity, params,
					new ConsentStatusTask(consentManager, callback), new ConsentFailureListener(this));
		}
	}

	/**
	 * Returns null for a null activity. The unit is created now only if already initialized;
	 * otherwise lateInit creates it later.
	 */
	public final BannerUnitHolder createBanner(Activity activity, String key, RelativeLayout bannerLayoutContainer) {
		if (activity != null) {
			AdDebugInfo.log(AdDebugInfo.InfoType.Debug, "Creating banner ad, request builder is: " + requestBuilder);
			// The builder passed here may still be null if consent has not arrived yet.
			BannerUnitHolder handle = new BannerUnitHolder(activity, this, key, bannerLayoutContainer, requestBuilder);
			bannerUnits.add(handle);
			if (initialized)
				handle.createUnit();
			return handle;
		}
		return null;
	}

	/**
	 * Ignored unless ads are enabled and initialized and the unit exists.
	 */
	public final void activateBanner(BannerUnitHolder unitHolder) {
		if (adsEnabled && initialized) {
			if (unitHolder != null && unitHolder.isCreated()) {
				AdDebugInfo.log(AdDebugInfo.InfoType.Debug, "Trying to activate a banner ad.");
				AdUnit unit = unitHolder.unit;
				runOnUiThread(new ActivateBannerTask(unit));
			}
		}
	}

	public final void setBannerPaused(BannerUnitHolder unitHolder, boolean paused) {
		if (adsEnabled && initialized) {
			if (unitHolder != null && unitHolder.isCreated()) {
				AdUnit unit = unitHolder.unit;
				runOnUiThread(new PauseBannerTask(unit, paused));
			}
		}
	}

	/**
	 * Pauses the views of active banners, cancels the pending tick and quits the worker looper. It
	 * then clears handler and workerThread so the next startTimer starts a new worker.
	 */
	public final void pause() {
		if (initialized) {
			for (BannerUnitHolder unitHolder : bannerUnits) {
				if (unitHolder.isCreated()) {
					AdUnit unit = unitHolder.unit;
					if (unit.active) {
						AdView adView = unit.adView;
						if (adView != null)
							adView.pause();
					}
				}
			}
		}

		try {
			if (handler != null)
				handler.removeMessages(202);
		}
		catch (Exception ex) {
		}

		try {
			if (workerThread != null && workerThread.looper != null) {
				workerThread.looper.quit();
			}
		}
		catch (Exception ex) {
		}

		handler = null;
		workerThread = null;

		timerStarted = false;
	}

	/**
	 * Runs at most once, because it sets initialized and clears initStarted. It needs a started
	 * init, received consent and permission to request ads.
	 */
	public static void lateInit(AdManager manager) {
		AdDebugInfo.InfoType debug = AdDebugInfo.InfoType.Debug;
		// The consent test fails only when personalizedConsent is true and limitedConsent is
		// false. The pair (true, false) blocks init, while (true, true), (false, true) and (false,
		// false) let it pass.
		if (manager.initialized == false && manager.initStarted && manager.consentReceived &&
			(manager.personalizedConsent == manager.limitedConsent || manager.personalizedConsent == false) &&
		    ConsentManager.getInstance(manager.activity).consentInfo.canRequestAds()) {
			AdDebugInfo.log(debug, "Performing late init of MobileAds");
			Activity activity = manager.activity;
			InitStatusLogger logger = new InitStatusLogger();
			MobileAds.initialize(activity, logger);

			// Resets the clock so that the first tick after init does not count the time spent
			// before it.
			manager.updateElapsed();
			manager.initialized = true;
			manager.initStarted = false;

			AdDebugInfo.log(debug, "Initializing ad proxies");

			for (BannerUnitHolder unit : manager.bannerUnits) {
				if (unit.isCreated() == false) {
					unit.createUnit();
				}
			}

			for (InterstitialUnitHolder unit : manager.interstitialUnits) {
				if (unit.isCreated() == false) {
					unit.create();
				}
			}

		}
	}

	/**
	 * Each created unit gets its own newly built request. Nothing happens before init or while
	 * requestBuilder is null.
	 */
	public static void applyRequestBuilder(AdManager manager) {
		if (manager.initialized) {
			for (BannerUnitHolder unit : manager.bannerUnits) {
				if (unit.isCreated()) {
					AdUnit adUnit = unit.unit;
					AdRequestBuilder requestBuilder = manager.requestBuilder;
					if (requestBuilder != null) {
						AdDebugInfo.log(AdDebugInfo.InfoType.Debug, "AdUnit: building new request.");
						adUnit.adRequest = requestBuilder.build();
					}
				}
			}
			for (InterstitialUnitHolder unit : manager.interstitialUnits) {
				if (unit.isCreated()) {
					InterstitialUnit adUnit = unit.unit;
					AdRequestBuilder requestBuilder = manager.requestBuilder;
					if (requestBuilder != null) {
						adUnit.adRequest = requestBuilder.build();
					}
				}
			}
		}
	}
}
