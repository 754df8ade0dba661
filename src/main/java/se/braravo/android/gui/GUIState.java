/*
 * Drives an activity's startup and game-over screens. It animates the logo and tells its listener
 * when the splash ends, toggles the loading and logo views, and posts a delayed message that
 * reports the end of the game-over pause. Views are looked up by id on every call, and a missing
 * view is skipped.
 */
package se.braravo.android.gui;

import se.braravo.canfield.free.R;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class GUIState implements Animation.AnimationListener {

	private Activity mActivity = null;
	private GUIEventListener mEventListener = null;
	
	private boolean mLoadingVisible = true;
	private boolean mLogoVisible = true;
	private boolean mGameOverDelayStarted = false;
	
	/**
	 * Shared by every instance. A change affects only delays started afterwards.
	 */
	private static int mGameOverDelay = 2000; // Default value in ms
	
	public GUIState(Activity activity, GUIEventListener eventListener) {
		mActivity = activity;
		mEventListener = eventListener;
	}
	
	public static void setGameOverDelay(int delay) {
		mGameOverDelay = delay;
	}
	
	public void showSplash() {
		ImageView logoImage = mActivity.findViewById(R.id.logoImage);

		if ( logoImage != null ) {
			Animation anim = AnimationUtils.loadAnimation( mActivity.getApplicationContext(), R.anim.splash_animation );
			anim.reset();
			anim.setFillEnabled(true);
			anim.setFillAfter(true);
			// The logo waits 200 ms before animating, and fill-after keeps its last frame shown.
			// onAnimationEnd then fires onSplashEnded.
			anim.setStartOffset( 200 );
			anim.setAnimationListener(this);
	
			logoImage.startAnimation(anim);
		}
	}
	
	public void setLoadingVisible(boolean visible) {
		// Does nothing when the state is unchanged, so the initial true must match the layout's
		// starting visibility.
		if ( mLoadingVisible != visible ) {
			View viewBackground = mActivity.findViewById(R.id.loadingView);

			if ( viewBackground != null ) {
				viewBackground.setVisibility(visible ? View.VISIBLE : View.GONE);
			}

			mLoadingVisible = visible;
		}
	}
	
	public void setLogoVisible(boolean visible) {
		View logoBackground = mActivity.findViewById(R.id.logoView);
		if ( logoBackground != null ) {
			logoBackground.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
		
		mLogoVisible = visible;
	}
	
	public boolean isLogoVisible() {
		return mLogoVisible;
	}

	public boolean isLoadingVisible() {
		return mLoadingVisible;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		mEventListener.onSplashEnded();
	}

	@Override
	public void onAnimationRepeat(Animation animation) { }

	@Override
	public void onAnimationStart(Animation animation) { }
	
	/**
	 * Built without a looper argument, so it posts to the looper of the thread that constructs
	 * this object. The flag is cleared only after the listener returns, so a startGameOverDelay
	 * call made inside the callback is ignored.
	 */
	private Handler mGameOverHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mEventListener.onGameOverDelayEnded();
			mGameOverDelayStarted = false;
		}
	};

	public void startGameOverDelay() {
		// Repeated calls while a delay is pending are ignored, so each delay produces one
		// callback.
		if (mGameOverDelayStarted == false ) {
			mGameOverDelayStarted = true;
			mGameOverHandler.sendMessageDelayed( mGameOverHandler.obtainMessage(0), mGameOverDelay );
		}
	}
	
	public boolean isGameOverDelayStarted() {
		return mGameOverDelayStarted;
	}
}
