/*
 * Shows a house ad inside an ad slot when no network ad is available. loadNextBanner hands the
 * work to the UI thread and asks ProductManager for a random product banner. It shows that
 * banner's image and promotion text, or a plain colored text panel when no banner is returned, and
 * then tells its AdFallbackListener so the owner can make the view visible. Tapping the view opens
 * the current banner's store link, or a fixed web address when no banner is set or the link cannot
 * be opened.
 */
package se.braravo.android.ads;

import se.braravo.canfield.free.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;
import java.util.Vector;

import se.braravo.android.products.HouseAdBanner;
import se.braravo.android.products.ProductManager;

public class AdFallbackView extends LinearLayout
{
	private AdFallbackListener mListener = null;
	private Activity mActivity = null;
	
	private TextView mFallbackPromotionText;
	private TextView mFallbackFallbackText;
	private ImageView mFallbackImage;
	
	/**
	 * Paired by index with mBackgroundColors: entry i of each vector is used together, so both
	 * vectors must stay the same length.
	 */
	private Vector<Integer> mForegroundColors = new Vector<Integer>();
	private Vector<Integer> mBackgroundColors = new Vector<Integer>();
	
	private HouseAdBanner mBanner = null;
	
  private MainThreadRunner mMainThreadRunner;
  
	private ProductManager mProductManager;

	/**
	 * The view itself is built on the application context, while the activity is kept for the
	 * inflater and for starting intents on a tap.
	 */
	public AdFallbackView(Activity activity, MainThreadRunner mainThreadRunner, AdFallbackListener listener)
	{
		super(activity.getApplicationContext());
		mActivity = activity;

		mMainThreadRunner = mainThreadRunner;
		
		mListener = listener;
		
		LayoutInflater	inflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.fallback_layout, this, true);
		
		mFallbackPromotionText = findViewById(R.id.adfallback_promotionText);
		mFallbackFallbackText = findViewById(R.id.adfallback_fallbackText);
		mFallbackImage = findViewById(R.id.adfallback_image);
		
		// All three children start hidden, so nothing shows until loadNextBanner has run once.
		mFallbackPromotionText.setVisibility(INVISIBLE);
		mFallbackFallbackText.setVisibility(INVISIBLE);
		mFallbackImage.setVisibility(INVISIBLE);
		
		mProductManager = new ProductManager(activity);
		
		mBackgroundColors.add(Color.rgb(91, 168, 238));
		mBackgroundColors.add(Color.rgb(22, 128, 22));
		mForegroundColors.add(Color.rgb(0, 0, 0));
		mForegroundColors.add(Color.rgb(255, 255, 255));
	
		setOnClickListener(mOnClickBannerListener);
	}
	
	public void loadNextBanner()
	{
    // Called from non-ui thread
    
    mMainThreadRunner.runOnUiThread(new Runnable() {

      @Override
      public void run()
      {
        // The returned banner is stored so that a later tap opens the link of whichever banner is
        // on screen.
        mBanner = mProductManager.generateRandomBanner();
        if(mBanner != null)
        {	
        	mFallbackImage.setImageBitmap(mBanner.getBitmap());
        	mFallbackPromotionText.setText(mBanner.getPromoText());
        	
        	mFallbackPromotionText.setVisibility(VISIBLE);
          mFallbackFallbackText.setVisibility(INVISIBLE);
          mFallbackImage.setVisibility(VISIBLE);
        }
        else
        {
          Random	random = new Random();
        	// One index picks both colors: index 0 gives a blue panel with black text and index 1
        	// a green panel with white text.
        	int	colorIndex = random.nextInt(mBackgroundColors.size());
        	mFallbackFallbackText.setBackgroundColor(mBackgroundColors.get(colorIndex));
        	mFallbackFallbackText.setTextColor(mForegroundColors.get(colorIndex));
        	mFallbackFallbackText.setText("Brightfield Games");
        	
        	mFallbackPromotionText.setVisibility(INVISIBLE);
          mFallbackFallbackText.setVisibility(VISIBLE);          
          mFallbackImage.setVisibility(INVISIBLE);
        }
        
        // Reached after either branch, on the UI thread, so the listener is notified even when
        // only the text panel is shown.
        mListener.fallbackAdLoaded();
      }
    });
	}
	
	private android.view.View.OnClickListener mOnClickBannerListener = new View.OnClickListener() {

		@Override
		public void onClick(View view)
		{
			// Start the browser
			
			if(mBanner != null)
			{
				// If the store link is missing or no activity handles it, the exception falls
				// through to the web address. A second failure is ignored, so a tap never throws.
				try
				{
					Intent	intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(mBanner.getMarketLink()));
					mActivity.startActivity(intent);	
				}
				catch(Exception e)
				{
					try
					{
						Intent	intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.brightfield.example"));
						mActivity.startActivity(intent);							
					}
					catch(Exception someOtherException)
					{
						
					}
					
				}

			}
			else
			{
				try
				{
					Intent	intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.brightfield.example"));
					mActivity.startActivity(intent);
					
				}
				catch(Exception e)
				{
					
				}
			}
	
		}
	}; 
}
