/*
 * Coordinates every banner and interstitial unit: it waits for an ad consent check, creates the
 * units, drives them from a timer on a background looper thread and forwards lifecycle calls to
 * them. initialize starts the consent check. consentUpdated then builds the shared
 * AdRequestBuilder, and lateInit marks the manager initialized and creates the proxies registered
 * so far. resume starts a RefreshThread whose RefreshHandler calls refresh every ten seconds,
 * passing elapsed seconds to each unit's update. pause stops that thread, and destroy resets the
 * state so initialize can run again. The manager also serves as the units' MainThreadRunner.
 */
package se.braravo.android.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RelativeLayout;

import com.google.ads.consent.ConsentStatus;

import java.lang.ref.WeakReference;
import java.util.Vector;

public class AdManager2 implements MainThreadRunner
{
  /**
   * Shared instance handed out by getInstance; createInstance builds separate managers that do not
   * touch it.
   */
  private static AdManager2 mInstance;
  
  private static final int TIMER_MESSAGE = 202;
  /**
   * Milliseconds between refresh timer messages, so units see about 10.0 seconds of elapsed time
   * per tick.
   */
  private static final long TIMER_MESSAGE_INTERVAL = 10000L;
  
  private long mCurrentTime;
  private long mPrevTime;

  // Member variables
  
  private Vector<AdUnitProxy> mAdUnits = new Vector<AdUnitProxy>();
  private Vector<InterstitialUnitProxy> mInterstitials = new Vector<InterstitialUnitProxy>();
 
  private Handler mRefreshHandler;  
  private RefreshThread mRefreshThread;
  
  private Handler mMainThreadHandler = null;
  
  private boolean mAdsEnabled = false;
  /**
   * Starts true so the refresh handler does nothing until initialize clears it; destroy sets it
   * again.
   */
  private boolean mDestroyed = true;
  private boolean mInitialized = false;
  private boolean mAppHasPurchasedOption;
  
  private AdRequestBuilder.TestSettings mTestSettings;

  private String mAdMobAppId = null;
  private String mAdMobPublisherId = null;
  
  private boolean mNeedsConsent = false;
  private boolean mHasConsent = false;
  private boolean mConsentStatusChecked = false;
  private boolean mFailedToCheckConsent = false;
  
  private AdRequestBuilder mAdRequestBuilder = null;
  
  /**
   * True from initialize until lateInit succeeds or destroy runs. It blocks a second initialize
   * while the consent check is still pending.
   */
  private boolean mInitStarted = false;
  
  /**
   * Lazily creates the shared manager; synchronized so that two threads calling at once cannot
   * create two instances.
   */
  public static synchronized AdManager2 getInstance()
  {
    if(mInstance != null)
    {
      return mInstance;
    }
    else
    {
      mInstance = new AdManager2();
      return mInstance;
    }
  }
  
  public static AdManager2 createInstance()
  {
    return new AdManager2();  
  }
  
  /**
   * Seeds mCurrentTime. The first elapsed value, measured from zero, is thrown away here.
   */
  private AdManager2()
  {
    // Initialize the timer
    getElapsedTime();    
  }

  @Override
  public void runOnUiThread(Runnable runnable)
  {
    // On the main thread the runnable runs at once and synchronously. From any other thread it is
    // posted, using a fresh main-looper handler once destroy has cleared mMainThreadHandler.
    if(Looper.getMainLooper().getThread() == Thread.currentThread())
    {
      runnable.run();
    }
    else
    {
      if(mMainThreadHandler != null)
      {
        mMainThreadHandler.post(runnable);  
      }
      else
      {
        Handler handler =  new Handler(Looper.getMainLooper());
        handler.post(runnable);
      }
    }
  }
  
  public boolean isInitialized()
  {
    return mInitialized;
  }
  
  /**
   * Only the first call in a cycle takes effect; later calls are ignored until destroy resets
   * mInitialized and mInitStarted. Ads are not created here but after the asynchronous consent
   * answer arrives.
   */
  public void initialize(Activity activity, String adMobAppId, String adMobPublisherId, boolean adsEnabled, boolean appHasPurchasedOption, AdRequestBuilder.TestSettings testSettings)
  {
    if(mInitialized == false && mInitStarted == false)
    {
      mInitStarted = true;
      
      mMainThreadHandler = new Handler(Looper.getMainLooper());
      
      mAdMobAppId = adMobAppId;
      mAdMobPublisherId = adMobPublisherId;
      
      mDestroyed = false;
      mAdsEnabled = adsEnabled;
      mAppHasPurchasedOption = appHasPurchasedOption;
      
      mTestSettings = testSettings;
      
      if(mTestSettings != null)
      {
        // Test settings put the consent check into debug mode before it is requested.
        ConsentManager.setAsDebug(activity, mTestSettings);        
      }
      
      checkAdConsent(activity);
    }
  }
  
  /**
   * Completes initialization once consent status is known. The condition passes when consent is
   * not needed, or when it is needed and granted. It fails only while consent is needed but
   * missing, so ads wait until the consent flow calls this again.
   */
  private void lateInit()
  {
    if(mInitialized == false && mInitStarted == true)
    {
      if(mConsentStatusChecked == true)
      {
        if((mNeedsConsent == mHasConsent) || (mNeedsConsent == false))
        {
          // Initialize the timer
          getElapsedTime();    
          
          mInitialized = true;
          mInitStarted = false;
          
          // Proxies that createAd registered before this point were only queued; they are built
          // now.
          initializeAdProxies();          
        }
      }
    }
  }
  
  /**
   * Retries the consent check only if the previous attempt was reported as failed through
   * setFailedToCheckConsent.
   */
  public void recheckConsent(Activity activity)
  {
    if(mInitialized == false && mInitStarted == true)
    {
      if(mFailedToCheckConsent)
        checkAdConsent(activity);
    }
  }
    
  private void checkAdConsent(Activity activity)
  {
    if(mInitStarted)
    {
      mFailedToCheckConsent = false;
      
      // The listener is handed this manager so the asynchronous answer can be applied to it.
      ConsentListenerImpl listener = new ConsentListenerImpl(this);
      
      // Check it here
      
      ConsentManager.getConsentInformation(activity, mAdMobPublisherId, listener);
    }
  }
  
  // Called by listener model
  void consentUpdated(boolean needsToCollectConsent, boolean hasUserConsent, boolean hasUserConsentToPersonalizedAds)
  {
    mConsentStatusChecked = true;
    
    mNeedsConsent = needsToCollectConsent;
    mHasConsent = hasUserConsent;
    
    // Request builder exists only after this callback; units created earlier get it rebuilt.
    mAdRequestBuilder = new AdRequestBuilder(hasUserConsentToPersonalizedAds);
    
    // Order matters. lateInit may create units first, and rebuildAdRequests then gives every
    // created unit a request from the new builder, including units registered while the builder
    // was still null.
    lateInit();
    rebuildAdRequests();
  }

  void setFailedToCheckConsent()
  {
    mFailedToCheckConsent = true;
  }

  public boolean needsConsent()
  {
    return mNeedsConsent;
  }
   
  public boolean needsToCheckConsent()
  {
    // True only while initialization is waiting after a failed consent check, which signals that
    // recheckConsent should be called.
    return (mInitStarted == true && mInitialized == false && mConsentStatusChecked == false && mFailedToCheckConsent == true);
  }
  
  public boolean needsToCollectConsent()
  {
    return (mNeedsConsent == true && mHasConsent == false);
  }

  /**
   * Runs on the refresh thread through RefreshHandler. Banners are updated only when they are
   * active and ads are enabled; interstitials are updated whenever ads are enabled. The next tick
   * is scheduled only while initialized, so the chain stops after destroy.
   */
  private void refresh()
  {
    if(mInitialized)
    {
      double	elapsed = getElapsedTime();
              
      for(AdUnitProxy adUnitProxy : mAdUnits)
      {
        if(adUnitProxy.isCreated())
        {
          if(adUnitProxy.getUnit().isActive() && mAdsEnabled)
          {
            adUnitProxy.getUnit().update(elapsed);          
          }
        }
      }

      for(InterstitialUnitProxy interstitialProxy : mInterstitials)
      {
        if(interstitialProxy.isCreated())
        {
          if(mAdsEnabled)
          {
            interstitialProxy.getUnit().update(elapsed);          
          }          
        }
      }
    
      // Schedule the next refresh
      mRefreshHandler.sendEmptyMessageDelayed(TIMER_MESSAGE, (long)(TIMER_MESSAGE_INTERVAL));
    }
  }
  
  /**
   * Returns the seconds since the previous call and moves the baseline forward: calls at 1000 ms
   * and 11000 ms give 10.0. Every call consumes the interval, so an extra call shortens the next
   * value refresh passes on.
   */
  private double getElapsedTime()
  {
    mPrevTime = mCurrentTime;
    mCurrentTime = System.currentTimeMillis();
    
    double	elapsed = (double)(mCurrentTime - mPrevTime) * 0.001d;
    
    return elapsed;
  }
  
  /**
   * The work runs on a new thread because it must wait for the looper thread to publish its
   * handler.
   */
  public void resume()
  {
    if(mInitialized)
    {
      final AdManager2	instance = this;
      
      // Run this on a background thread
      new Thread(new Runnable() {
        @Override
        public void run()
        {
          if(mDestroyed || mInitialized == false)
            return;
          
          mRefreshThread = new RefreshThread(instance);
          mRefreshThread.start();

          // Wait until the mRefreshHandler has been created
          
          try
          {
            // RefreshThread assigns mRefreshHandler only after preparing its looper. Polling every
            // 250 ms waits for that before queueing the first timer message, which is due ten
            // seconds later.
            while(mRefreshHandler == null)
            {
              Thread.sleep(250);
            }
            
            if(mDestroyed == false)
              mRefreshHandler.sendEmptyMessageDelayed(TIMER_MESSAGE, (long)(TIMER_MESSAGE_INTERVAL));
          }
          catch(Exception e)
          {
            
          }
          
          // Call resume on all ad units
          
          try
          {
            if(mDestroyed || mInitialized == false)
              return;
            
            // Ad views are resumed on the UI thread, and only units that are currently active are
            // resumed.
            runOnUiThread(new Runnable() {
              @Override
              public void run()
              {
                for(AdUnitProxy adUnitProxy : mAdUnits)
                {
                  if(adUnitProxy.isCreated())
                  {
                    if(adUnitProxy.getUnit().isActive())
                    {
                      adUnitProxy.getUnit().resume();            
                    }
                  }
                }              
              }
            });            
          }
          catch(Exception e)
          {
            
          }
        }
      }).start();  
    }
  }
  
  /**
   * Builds each proxy that is not yet created, so calling it again never creates a unit twice.
   */
  private void initializeAdProxies()
  {
    if(mInitialized)
    {
      for(AdUnitProxy adUnitProxy : mAdUnits)
      {
        if(!adUnitProxy.isCreated())
          adUnitProxy.create();
      }
      
      for(InterstitialUnitProxy interstitialUnitProxy : mInterstitials)
      {
        if(!interstitialUnitProxy.isCreated())
          interstitialUnitProxy.create();
      }
    }
  }
  
  /**
   * Pauses the created units and tears down the refresh thread. The handler and thread are nulled
   * so the next resume starts a new pair.
   */
  public void pause()
  {
    if(mInitialized)
    {
      for(AdUnitProxy adUnitProxy : mAdUnits)
      {
        if(adUnitProxy.isCreated())
        {
          adUnitProxy.getUnit().pause();
        }
      }
      
      try
      {
        if(mRefreshHandler != null)
          mRefreshHandler.removeMessages(TIMER_MESSAGE);  
      } 
      catch(Exception e)
      {
        
      }
        
      try
      {
        if(mRefreshThread != null)
          mRefreshThread.stopLooping();
      }
      catch(Exception e)
      {
        
      }
      
      mRefreshHandler = null;
      mRefreshThread = null;          
    }
  }
  
  /**
   * Sets mDestroyed first so that a refresh tick or a pending resume thread stops early.
   * Interstitials are dropped from the list without a destroy call. After this, initialize runs a
   * full new consent check.
   */
  public void destroy()
  {
    mDestroyed = true;
    
    if(mInitialized)
    {
      for(AdUnitProxy adUnitProxy : mAdUnits)
      {
        if(adUnitProxy.isCreated())
          adUnitProxy.getUnit().destroy();
      }
    }
    
    mMainThreadHandler = null;
    
    mAdRequestBuilder = null;
    mInitStarted = false;
    mConsentStatusChecked = false;
    mFailedToCheckConsent = false;
    mInitialized = false;
    mAdUnits.clear();
    mInterstitials.clear();
  }
  
  /**
   * The proxy captures the current request builder, which is null before the first consent answer.
   * The proxy is created at once when the manager is already initialized, otherwise later by
   * initializeAdProxies. Returns null for a null activity.
   */
  public AdUnitProxy createAd(Activity activity, String pubId, AdUnit.AdType adType, RelativeLayout parentView)
  {  
    if(activity != null)
    {
      AdUnitProxy newAdUnitProxy = new AdUnitProxy(activity, this, pubId, adType, parentView, mAdRequestBuilder);
      if(newAdUnitProxy != null)
        mAdUnits.add(newAdUnitProxy);

      if(mInitialized)
        newAdUnitProxy.create();
      
      return newAdUnitProxy;
    }
    
    // No can do
    
    return null;
  }
  
  public InterstitialUnitProxy createInterstitial(Activity activity, String pubId, double minimumElapsedTime, double minimumTimeBetweenShows, double fallbackAdElapsedTime)
  {    
    if(activity != null)
    {
      InterstitialUnitProxy newInterstitialProxy = new InterstitialUnitProxy(activity, this, pubId, minimumElapsedTime, minimumTimeBetweenShows, fallbackAdElapsedTime, mAdRequestBuilder);      
      mInterstitials.add(newInterstitialProxy);
      
      if(mInitialized)
        newInterstitialProxy.create();
      
      return newInterstitialProxy;
    }
    
    // No can do
    
    return null;
  }
  
  /**
   * Turning ads off deactivates and hides the active banners. enableAds only sets the flag, so
   * banners stay inactive until activateUnit is called again.
   */
  public void disableAds()
  {
    if(mAdsEnabled)
    {

      mAdsEnabled = false;
      
      for(AdUnitProxy adUnitProxy : mAdUnits)
      {
        if(adUnitProxy.isCreated())
        {
          if(adUnitProxy.getUnit().isActive())
            adUnitProxy.getUnit().deactivate(true);          
        }
      }
    }    
  }
  
  public void enableAds()
  {
    if(!mAdsEnabled)
    {
      mAdsEnabled = true;
    }
  }
  
  /**
   * Ignored while ads are disabled or before initialization, and for proxies whose unit is not
   * created yet.
   */
  public void activateUnit(AdUnitProxy proxy)
  {
    if(mAdsEnabled && mInitialized)
    {
      if(proxy != null)
      {
        if(proxy.isCreated())
        {
          proxy.getUnit().activate();
        }
      }
    }
  }
  
  public void deactivateUnit(AdUnitProxy proxy, boolean hide)
  {
    if(mAdsEnabled && mInitialized)
    {
      if(proxy != null)
      {
        if(proxy.isCreated())
        {
          proxy.getUnit().deactivate(hide);
        }
      }
    }
  }
    
  /**
   * Looper thread that hosts the refresh handler; the handler it creates is stored on the outer
   * manager.
   */
  private class RefreshThread extends Thread
  {
    private AdManager2	mAdManager2;
    private Looper	mMyLooper;
    
    public RefreshThread(AdManager2 adManager2)
    {
      mAdManager2 = adManager2;
    }
    
    @Override
    public void run()
    {
      Looper.prepare();
      
      mMyLooper = Looper.myLooper();
      mRefreshHandler = new RefreshHandler(mAdManager2);
      
      Looper.loop();
    }
    
    /**
     * Quitting the looper ends run, so the thread finishes and any messages still queued are
     * discarded.
     */
    public void stopLooping()
    {
      if(mMyLooper != null)
        mMyLooper.quit();
    }
  }
  
  public boolean isAdsEnabled()
  {
    return mAdsEnabled;
  }
    
  /**
   * The dialog is shown only when consent is required, and the gatherer reports the user's choice
   * through mConsentGathererObserver.
   */
  public void openGatherConsentFlow(final Activity activity, final ConsentFlowListener consentFlowListener)
  {
    if(mNeedsConsent)
    {
      runOnUiThread(new Runnable() {
        @Override
        public void run()
        {
          ConsentGatherer consentGatherer = new ConsentGatherer(activity, consentFlowListener, mConsentGathererObserver, mAppHasPurchasedOption);
          consentGatherer.buildAndShow();
        }
      });
    }
  }
  
  // We have to inform all ad units that exist that we have to rebuild the ad requests
  private void rebuildAdRequests()
  {
    if(mInitialized)
    {
      for(AdUnitProxy adUnitProxy : mAdUnits)
      {
        if(adUnitProxy.isCreated())
        {
          adUnitProxy.getUnit().buildNewRequest(mAdRequestBuilder);
        }
      }
      
      for(InterstitialUnitProxy interstitialUnitProxy : mInterstitials)
      {
        if(interstitialUnitProxy.isCreated())
        {
          interstitialUnitProxy.getUnit().buildNewRequest(mAdRequestBuilder);
        }
      }      
    }
  }
  
  private	static class	RefreshHandler	extends	Handler
  {
    /**
     * Held weakly so that a queued timer message does not keep the manager alive.
     */
    WeakReference<AdManager2>	mAdManager2;
    
    public	RefreshHandler(AdManager2	adManager2)
    {
      mAdManager2 = new WeakReference<AdManager2>(adManager2);
    }
    
    @Override
    public void handleMessage(Message message)
    {
      if(message.what == TIMER_MESSAGE)
      {
        // Resends itself in a while
        
        try
        {
          // Drops any duplicate queued tick so that only one timer chain keeps running.
          removeMessages(TIMER_MESSAGE);
  
          AdManager2	instance = mAdManager2.get();
          
          if(instance == null || instance.mDestroyed)
            return;
          
          instance.refresh();
        } 
        catch(Exception e)
        {
          // Retry the refresh later
          
          sendEmptyMessageDelayed(TIMER_MESSAGE, (long)(TIMER_MESSAGE_INTERVAL));
        }
      }
    }
  }

  /**
   * Applies the result of the consent dialog. Only PERSONALIZED lifts the restriction to
   * non-personalized ads, and any status other than UNKNOWN counts as consent. lateInit may then
   * finish a pending initialization, and every created unit gets a rebuilt request.
   */
  private ConsentGathererObserver mConsentGathererObserver = new ConsentGathererObserver() {

    @Override
    public void onConsentUpdated(ConsentStatus status)
    {
      if(status == ConsentStatus.PERSONALIZED)
        mAdRequestBuilder.setRestrictToNonPersonalizedAds(false);
      else
        mAdRequestBuilder.setRestrictToNonPersonalizedAds(true);
      
      mHasConsent = (status == ConsentStatus.UNKNOWN ? false : true);
      
      // Just in case we wasn't properly initialized
      lateInit();
      
      // Now we should rebuild all ad requests
      rebuildAdRequests();
      
    }
    
  };
}
