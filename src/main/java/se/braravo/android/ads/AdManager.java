package se.braravo.android.ads;

import adinternal.AdExecutors;
import adinternal.AdLog;
import adinternal.AdapterCreator;
import adinternal.Flags;
import adinternal.InitFlags;

import adsettings.BackgroundInitTask;
import adsettings.ConfigRegistry;
import adsettings.InitCallback;
import adsettings.MobileAdsSettings;
import adsettings.PooledInitTask;

import adsupport.AdHost;
import adsupport.FallbackRefresh;
import adsupport.FallbackView;
import adsupport.RequestBuilder;

import adview.AdViewBase;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.widget.RelativeLayout;

import bannertasks.ActivateBannerTask;
import bannertasks.PauseBannerTask;

import app.consent.ConsentInfoUpdateListener;
import ads.consent.ConsentManager;

import app.consent.ConsentRequestParameters;

import consenthandlers.ConsentFailureListener;

import consentsdk.ConsentRequestTask;
import consentsdk.ConsentRequester;
import consentsdk.ConsentState;

import java.lang.ref.WeakReference;
import java.util.Vector;

import rewardedads.RewardedWrapper;

import se.braravo.android.ads.banner.AdUnit;
import se.braravo.android.ads.banner.BannerUnitHolder;
import se.braravo.android.ads.banner.CustomBannerUnit;
import se.braravo.android.ads.interstitial.InterstitialUnit;
import se.braravo.android.ads.interstitial.InterstitialUnitHolder;
import se.braravo.android.ads.rewarded.RewardedUnit;

public final class AdManager implements AdHost {
	public static AdManager instance;

	public long lastTimeMillis, previousTimeMillis;

	/**
	 * Holds the manager weakly, so a pending message does not keep it alive.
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
					// Drops any other queued 202, so at most one tick chain runs at a time.
					removeMessages(202);

					AdManager manager = managerRef.get();
					// A paused or collected manager ends the chain. No further 202 is queued from
					// here.
					if (manager != null && manager.paused == false) {
						AdManager.tick(manager);
						sendEmptyMessageDelayed(202, 15_000);
					}
				}
				catch (Exception ex) {
					// After a failure it reschedules without checking paused, so a throwing tick
					// retries every 15 s.
					sendEmptyMessageDelayed(202, 15_000);
				}
			}
		}
	}

	public final class WorkerThread extends Thread {
		public Looper looper;
		public AdManager manager;
		public WorkerThread(AdManager manager) {
			this.manager = manager;
		}

		@Override
		public final void run() {
			// The looper must be prepared before the handler is built. That makes the handler
			// deliver on this worker thread.
			Looper.prepare();

			looper = Looper.myLooper();
			// Publishes the outer handler field, which the timer thread polls for.
			handler = new MessageHandler(this.manager);

			Looper.loop();
		}
	}

	public boolean timerStarted = false;
	public final void startTimer() {
		// Without a main handler the timer never starts. timerStarted stops a second worker from
		// being spawned.
		if (timerStarted == false && mainHandler != null) {
			timerStarted = true;
			final AdManager manager = this;
			Thread timerThread = new Thread(new Runnable() {
				@Override
				public void run() {
					workerThread = new WorkerThread(manager);
					workerThread.start();

					try {
						// Waits in 250 ms steps until the worker thread has created the handler.
						while (handler == null) {
							Thread.sleep(250);
						}

						// The first tick comes 15 s later and nothing is sent while paused.
						if (paused == false)
							handler.sendEmptyMessageDelayed(202, 15_000);
					} catch (Exception ex) {
					}

					try {
						// Resumes the views of fallback-enabled banners on the main thread once
						// the timer is up.
						if (paused == false && initialized) {
							runOnMainThread(new Runnable() {
								@Override
								public void run() {
									for (BannerUnitHolder boxedUnit : bannerUnits) {
										if (boxedUnit.isCreated()) {
											AdUnit unit = boxedUnit.unit;
											if (unit.fallbackEnabled) {
												if (unit.fallbackEnabled && unit.adView != null) {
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
	 * Returns the seconds since the previous call. For example, 15 000 ms gives 15.0. At
	 * construction the previous value is 0, so the first result counts from the epoch.
	 */
	public final double updateElapsed() {
		previousTimeMillis = lastTimeMillis;
		lastTimeMillis = System.currentTimeMillis();

		long difference = lastTimeMillis - previousTimeMillis;
		return ((double)difference) * 0.001;
	}

	public static void tick(AdManager manager) {
		if (manager.initialized) {
			double elapsed = manager.updateElapsed();

			for (BannerUnitHolder boxedUnit : manager.bannerUnits) {
				if (boxedUnit.isCreated()) {
					CustomBannerUnit unit = boxedUnit.unit;
					if (unit.fallbackEnabled && manager.ready && unit.fallbackPending) {
						// Time keeps adding up while a fallback is pending. With 15 s ticks the
						// refresh fires on the 7th tick, because 105 > 97 and 90 is not.
						if ((unit.elapsedSeconds += elapsed) > 97.0) {
							FallbackView fallbackView = unit.fallbackView;
							((AdManager) fallbackView.host).runOnMainThread(new FallbackRefresh(fallbackView));
						}
					}
				}
			}
			for (InterstitialUnitHolder boxedUnit : manager.interstitialUnits) {
				if (boxedUnit.isCreated()) {
					InterstitialUnit unit = boxedUnit.unit;
					if (manager.ready)
						unit.advanceTimer(elapsed);
				}
			}
			for (RewardedWrapper boxedUnit : manager.rewardedUnits) {
				if (boxedUnit.isCreated()) {
					RewardedUnit unit = boxedUnit.unit;
					if (manager.ready)
						unit.advance(elapsed);
				}
			}
		}
	}

	/**
	 * Runs the task synchronously on the main thread. From any other thread it is posted, using a
	 * temporary main-looper handler if mainHandler is null.
	 */
	public final void runOnMainThread(Runnable runnable) {
		// Check if the calling thread is the main thread.
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			// Calling thread is the main thread, just run the task.
			runnable.run();
		}
		else {
			// Otherwise not, post message on a handler on the main looper.
			Handler handler = mainHandler;
			if (handler == null)
				handler = new Handler(Looper.getMainLooper());

			handler.post(runnable);
		}
	}

	public WorkerThread workerThread;
	public Handler handler;

	public Vector<BannerUnitHolder> bannerUnits = new Vector<>();
	public Vector<InterstitialUnitHolder> interstitialUnits = new Vector<>();
	public Vector<RewardedWrapper> rewardedUnits = new Vector<>();

	public Activity activity = null;
	public Handler mainHandler = null;

	public boolean ready = false;
	/**
	 * Starts paused, so startTimer queues no tick until this is cleared.
	 */
	public boolean paused = true;

	public boolean initialized = false;

	public boolean personalizedConsent = false;
	public boolean limitedConsent = false;
	public boolean consentReceived = false;
	public RequestBuilder requestBuilder = null;

	public boolean pendingInit = false;

	/**
	 * Does nothing unless an init is pending.
	 */
	public final void checkConsent(Activity activity) {
		if (this.pendingInit) {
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
					requestBuilder = new RequestBuilder();

					// Try to initialize ads (this has no effect if ads has already been
					// initialized).
					lateInit(AdManager.this);

					// Apply request builder to executing ad units.
					applyRequestBuilder(AdManager.this);
				}
			};
			ConsentRequestParameters params = new ConsentRequestParameters(new ConsentRequestParameters.Builder());
			ConsentState consentInfo = consentManager.consentInfo;
			ConsentInfoUpdateListener updateListener = new ConsentInfoUpdateListener(consentManager, callback);
			ConsentFailureListener failureListener = new ConsentFailureListener(callback);
			// Only the in-progress flag is set under the lock.
			synchronized (consentInfo.lock) {
				consentInfo.requestInProgress = true;
			}
			consentInfo.requestParameters = params;
			ConsentRequester requester = consentInfo.requester;
			requester.executor.execute(new ConsentRequestTask(requester, activity, params, updateListener, failureListener));
		}
	}

	/**
	 * A null activity returns null and registers nothing. Otherwise the holder is always kept, and
	 * its unit is created now or later by lateInit.
	 */
	public final BannerUnitHolder createBanner(Activity activity, String key, RelativeLayout bannerLayoutContainer) {
		if (activity != null) {
			AdDebugInfo.log(AdDebugInfo.InfoType.Debug, "Creating banner ad, request builder is: " + requestBuilder);
			BannerUnitHolder handle = new BannerUnitHolder(activity, this, key, bannerLayoutContainer, requestBuilder);
			bannerUnits.add(handle);
			if (initialized)
				handle.createUnit();
			return handle;
		}
		return null;
	}

	/**
	 * Ignored unless the manager is ready and initialized and the unit exists.
	 */
	public final void activateBanner(BannerUnitHolder unitHolder) {
		if (ready && initialized) {
			if (unitHolder != null && unitHolder.isCreated()) {
				AdDebugInfo.log(AdDebugInfo.InfoType.Debug, "Trying to activate a banner ad.");
				AdUnit unit = unitHolder.unit;
				((AdManager) unit.host).runOnMainThread(new ActivateBannerTask(unit));
			}
		}
	}

	public final void setBannerPaused(BannerUnitHolder unitHolder, boolean paused) {
		if (ready && initialized) {
			if (unitHolder != null && unitHolder.isCreated()) {
				AdUnit unit = unitHolder.unit;
				((AdManager) unit.host).runOnMainThread(new PauseBannerTask(unit, paused));
			}
		}
	}

	/**
	 * Stops the tick chain and the worker looper. Resetting timerStarted lets startTimer build a
	 * new worker. The unit lists and the initialized flag are kept.
	 */
	public final void destroy() {
		if (initialized) {
			for (BannerUnitHolder boxedUnit : bannerUnits) {
				if (boxedUnit.isCreated()) {
					AdUnit unit = boxedUnit.unit;
					if (unit.fallbackEnabled) {
						AdViewBase adView = unit.adView;
						if (adView != null)
							adView.destroy();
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
	 * Runs at most once, because it sets initialized and clears pendingInit. It needs pending
	 * init, received consent and permission to request ads.
	 */
	public static void lateInit(AdManager manager) {
		AdDebugInfo.InfoType debug = AdDebugInfo.InfoType.Debug;
		if (manager.initialized == false && manager.pendingInit && manager.consentReceived &&
			(manager.personalizedConsent == manager.limitedConsent || manager.personalizedConsent == false) &&
		    ConsentManager.getInstance(manager.activity).consentInfo.canRequestAds()) {
			AdDebugInfo.log(debug, "Performing late init of MobileAds");
			Activity activity = manager.activity;
			InitStatusLogger logger = new InitStatusLogger();
			MobileAdsSettings settings = MobileAdsSettings.getInstance();

			// Register the listener; only the first caller starts the initialization.
			boolean startInit = false;
			// Under the settings lock only the first caller starts initialization. While that is
			// running, later listeners are queued. Once done, they are told at once.
			synchronized (settings.lock) {
				if (settings.initializing) {
					settings.listeners.add(logger);
				} else if (!settings.initialized) {
					settings.initializing = true;
					settings.listeners.add(logger);
					startInit = true;
				} else {
					logger.onInitialized(settings.getStatus());
				}
			}
			if (startInit) {
				if (activity == null) {
					throw new IllegalArgumentException("Context cannot be null.");
				}
				synchronized (settings.serviceLock) {
					try {
						settings.connect(activity);
						settings.service.registerInitCallback(new InitCallback(settings));
						settings.service.setAdapterCreator(new AdapterCreator());
					} catch (RemoteException e) {
						AdLog.error("MobileAdsSettingManager initialization failed", e);
					}
					Flags.initialize(activity);
					// Starts on a background or pooled executor when the matching flag and the
					// threaded-init flag are set. Otherwise it starts on this thread.
					if ((Boolean) InitFlags.BACKGROUND_INIT.value()
						&& (Boolean) ConfigRegistry.INSTANCE.flags.get(Flags.THREADED_INIT)) {
						AdLog.debug("Initializing on bg thread");
						AdExecutors.BACKGROUND.execute(new BackgroundInitTask(settings, activity));
					} else if ((Boolean) InitFlags.POOLED_INIT.value()
						&& (Boolean) ConfigRegistry.INSTANCE.flags.get(Flags.THREADED_INIT)) {
						AdExecutors.POOLED.execute(new PooledInitTask(settings, activity));
					} else {
						AdLog.debug("Initializing on calling thread");
						settings.initializeNow(activity);
					}
				}
			}

			// Resets the elapsed baseline, so the first tick does not count the time spent before
			// init.
			manager.updateElapsed();
			manager.initialized = true;
			manager.pendingInit = false;

			AdDebugInfo.log(debug, "Initializing ad proxies");

			// Creates the units that were registered before initialization.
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

			for (RewardedWrapper unit : manager.rewardedUnits) {
				if (unit.isCreated() == false) {
					if (unit.unit == null)
						unit.unit = new RewardedUnit();
				}
			}
		}
	}

	/**
	 * Does nothing before init or without a builder. Each created unit gets its own built request.
	 */
	public static void applyRequestBuilder(AdManager manager) {
		if (manager.initialized) {
			for (BannerUnitHolder unit : manager.bannerUnits) {
				if (unit.isCreated()) {
					AdUnit adUnit = unit.unit;
					RequestBuilder requestBuilder = manager.requestBuilder;
					if (requestBuilder != null) {
						AdDebugInfo.log(AdDebugInfo.InfoType.Debug, "AdUnit: building new request.");
						adUnit.adRequest = requestBuilder.build();
					}
				}
			}
			for (InterstitialUnitHolder unit : manager.interstitialUnits) {
				if (unit.isCreated()) {
					InterstitialUnit adUnit = unit.unit;
					RequestBuilder requestBuilder = manager.requestBuilder;
					if (requestBuilder != null) {
						adUnit.adRequest = requestBuilder.build();
					}
				}
			}
			for (RewardedWrapper unit : manager.rewardedUnits) {
				if (unit.isCreated()) {
					RewardedUnit adUnit = unit.unit;
					RequestBuilder requestBuilder = manager.requestBuilder;
					if (requestBuilder != null) {
						adUnit.adRequest = requestBuilder.build();
					}
				}
			}
		}
	}
}
