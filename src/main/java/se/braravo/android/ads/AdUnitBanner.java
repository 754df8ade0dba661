/*
 * Banner ad unit that falls back to a house ad. A failed load asks its AdFallbackView for a
 * banner, the view calls back through fallbackAdLoaded, and update rotates the house ad while it
 * is showing.
 */
package se.braravo.android.ads;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

public class AdUnitBanner	extends	AdUnit implements AdFallbackListener
{
	private AdFallbackView	mAdFallbackView = null;
	private boolean	mDisplayingFallbackView = false;
	private double mElapsedHouseAdTime;
	
	AdUnitBanner(Activity activity, MainThreadRunner mainThreadRunner, String pubId, AdType adType, RelativeLayout parentView, AdRequestBuilder adRequestBuilder)
	{
		super(activity, mainThreadRunner, pubId, adType, parentView, adRequestBuilder);
	
		// Create the view (always load a fall back)
		
		mAdFallbackView = new AdFallbackView(activity, mainThreadRunner, this);
		// Added after the ad view, so it sits above it in the parent. It stays gone until a house
		// ad has loaded.
		getParentView().addView(mAdFallbackView);
    mAdFallbackView.setVisibility(View.GONE);
	}

	@Override
	protected void onAdLoadSuccessful()
	{
		mDisplayingFallbackView = false;

		mAdFallbackView.setVisibility(View.GONE);
	}
	
	@Override
	protected void onAdLoadFailed()
	{
	  // Exceptions from the fallback are caught so a failed house ad leaves the slot empty instead
	  // of reaching the ad listener.
	  try
	  {
      if(mAdFallbackView != null)
        mAdFallbackView.loadNextBanner();
	  }
	  catch(Exception e)
	  {
	    return;
	  }
	}

	@Override
	public void fallbackAdLoaded()
	{
		mDisplayingFallbackView = true;
		mElapsedHouseAdTime = 0.0d;
		
    getMainThreadRunner().runOnUiThread(new Runnable() {
      @Override
      public void run()
      {
		    mAdFallbackView.setVisibility(View.VISIBLE);
      }
   });

	}
	
  @Override
	protected void update(double elapsedTime)
	{
		if(mDisplayingFallbackView == true)
		{
			mElapsedHouseAdTime += elapsedTime;
			
			// With refresh ticks of 10.0 seconds the total passes 97 on the tenth tick, at 100
			// seconds, so each house ad shows for about that long.
			if(mElapsedHouseAdTime > 97.0)
			{
				// Switch to the next house ad
				
				mElapsedHouseAdTime = 0.0d;
				mAdFallbackView.loadNextBanner();
			}
		}
	}
}
