/*
 * Wraps one banner ad view placed in a parent layout and decides when it loads a new ad. activate
 * shows the parent and either reuses the last ad or loads a fresh one; deactivate pauses the view
 * and can also hide it. The listener reports results to subclasses through onAdLoadSuccessful and
 * onAdLoadFailed, so they can show a fallback. Visibility changes go through the MainThreadRunner,
 * so callers on other threads can use them.
 */
package se.braravo.android.ads;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public abstract class AdUnit
{
  private MainThreadRunner mMainThreadRunner;
  
	private RelativeLayout	mParentView;
	
	/**
	 * Set only by activate and cleared by deactivate, both on the UI thread. Listener callbacks
	 * act on results only while it is true.
	 */
	private boolean	mActive = false;
		
	// The ads
	private AdView	mAdMobView = null;
	private AdRequest mAdMobRequest = null;
	
	private long mPreviousShowTime;
	private boolean mFirstAdLoaded = false;
	
	/**
	 * Milliseconds a loaded ad is reused before activate requests a new one.
	 */
	private static final int MIN_RELOAD_TIME = 40000;
	
	AdUnit(Activity activity, MainThreadRunner mainThreadRunner, String pubId, AdType adType, RelativeLayout parentView, AdRequestBuilder adRequestBuilder)
	{
	  mMainThreadRunner = mainThreadRunner;
	  
    mParentView = parentView;
	  
    // Create the ad view
    
    mAdMobView = new AdView(activity);

    // Any other type falls back to the standard banner size.
    if(adType == AdType.Banner)
      mAdMobView.setAdSize(AdSize.BANNER);
    else if(adType == AdType.LargeBanner)
      mAdMobView.setAdSize(AdSize.LARGE_BANNER);
    else if(adType == AdType.MediumRectangle)
      mAdMobView.setAdSize(AdSize.MEDIUM_RECTANGLE);
    else
      mAdMobView.setAdSize(AdSize.BANNER);

    mParentView.addView(mAdMobView);
    mAdMobView.setAdUnitId(pubId);
    mAdMobView.setAdListener(mAdMobListener);
    
    // Before the first consent answer there is no builder, so the request stays null until
    // buildNewRequest supplies one.
    if(adRequestBuilder != null)
      mAdMobRequest = adRequestBuilder.build();
    
    // Backdated by the full reload time so that the first activate always loads.
    mPreviousShowTime = System.currentTimeMillis() - MIN_RELOAD_TIME;
    mParentView.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * A null builder keeps the old request.
	 */
	protected void buildNewRequest(AdRequestBuilder adRequestBuilder)
	{
	  if(adRequestBuilder != null)
	    mAdMobRequest = adRequestBuilder.build();
	}
	
	protected final RelativeLayout	getParentView()
	{
		return mParentView;
	}
	
	protected final MainThreadRunner getMainThreadRunner()
	{
	  return mMainThreadRunner;
	}
	
	public final boolean	isActive()
	{
		return mActive;
	}
	
	protected abstract	void	update(double elapsedTime);
	
	protected abstract	void	onAdLoadSuccessful();
	protected abstract	void	onAdLoadFailed();
	
	protected final void pause()
	{
	  if(mActive)
	  {
  	  if(mAdMobView != null)
  	    mAdMobView.pause();
	  }
	}
	
	protected final void resume()
	{
    if(mActive)
    {
      if(mAdMobView != null)
        mAdMobView.resume();
    }
	}
	
	/**
	 * Removes every child of the parent, including views a subclass added, then releases the ad
	 * view, so the unit cannot load or show ads afterward.
	 */
	protected final void destroy()
	{
	  mParentView.removeAllViews();
	  
    if(mAdMobView != null)
    {
      mAdMobView.destroy();

      mAdMobView = null;      
    }
	}
	
	protected final void activate()
	{
		  mMainThreadRunner.runOnUiThread(new Runnable() {

        @Override
        public void run()
        {
          if(mActive == false)
          {
            mParentView.setVisibility(View.VISIBLE);
            
            // Check if time allows for a reload
            
            long curTime = System.currentTimeMillis();
            
            // Activated 25000 ms after the last load, with an ad already loaded, the unit resumes
            // the existing view. At 40000 ms or more, or before any ad has loaded, it requests a
            // new one.
            if((curTime - mPreviousShowTime) < MIN_RELOAD_TIME && mFirstAdLoaded == true)
            {
              // Re-use old view
              if(mAdMobView != null)
              {
                // This will clear the view if needed
                mAdMobView.setVisibility(View.GONE);
                mAdMobView.resume();
                mAdMobView.setVisibility(View.VISIBLE);                
              }
            }
            else
            {
              if(mAdMobView != null)
              {
                mAdMobView.setVisibility(View.GONE);
                
                if(mAdMobRequest != null)
                  mAdMobView.loadAd(mAdMobRequest);
                else
                {
                  // If we don't have a request, just show the fallback ad
                  mPreviousShowTime = System.currentTimeMillis();
                  // Without a request the subclass fallback runs at once, and the timestamp is
                  // updated as if a load had failed.
                  onAdLoadFailed();
                }
              }
            }
            
            mActive = true;          
          }
        }
		  });
	}
	
	protected final void deactivate(final boolean withHide)
	{
	  mMainThreadRunner.runOnUiThread(new Runnable() {

      @Override
      public void run()
      {
	      if(mActive)
	      {
          if(mAdMobView != null)
            mAdMobView.pause();

          if(withHide)
		        mParentView.setVisibility(View.INVISIBLE);

          mActive = false;
	      }
      }
	  });
	}
	
	protected final void hide()
	{
	  mMainThreadRunner.runOnUiThread(new Runnable() {

      @Override
      public void run()
      {
        // Hides only an inactive unit, so an active ad is never hidden here.
        if(mActive == false)
        {
          mParentView.setVisibility(View.INVISIBLE);
        }
      }
	  });
	}

	private AdListener mAdMobListener = new AdListener() {

    @Override
    public void onAdFailedToLoad(int errorCode)
    {
      // Failures arriving after deactivation are ignored, so no fallback appears in a hidden slot.
      if(mActive == true)
      {
        mPreviousShowTime = System.currentTimeMillis();
        onAdLoadFailed();
        mAdMobView.setVisibility(View.GONE);        
      }
    }

    @Override
    public void onAdLoaded()
    {
      
      // Set before switching threads so that a following activate counts from this load.
      mPreviousShowTime = System.currentTimeMillis();
      
      // Make sure it all runs on the UI thread
      
      mMainThreadRunner.runOnUiThread(new Runnable() {

        @Override
        public void run()
        {
          // Recorded even when inactive, so a later activate within the reload time reuses this ad
          // instead of loading again.
          mFirstAdLoaded = true;
          if(mActive == true)
          {
            onAdLoadSuccessful();
            mAdMobView.setVisibility(View.VISIBLE);        
            mAdMobView.bringToFront();
            mParentView.invalidate();
          }
        }
      });
    }
	};
	
	public enum		AdType
	{
		Banner,
		LargeBanner,
		MediumRectangle,
	}
}
