/*
 * Free-edition sub-activity handler that opens the ad-supported highscore, instructions and
 * settings screens and can place an interstitial ad between leaving highscore entry and opening
 * the menu. handleEnterHighscoreExit sets a one-shot flag, and the next callOpenMenu clears it. If
 * an interstitial is set and ready, it is shown with this handler as its listener, and
 * onAdFinished then opens the menu.
 */
package se.braravo.canfield.free;

import android.app.Activity;
import android.content.Intent;

import adevents.AdFinishedListener;

import se.braravo.android.ads.interstitial.InterstitialUnitHolder;
import se.braravo.canfield.SubActivityHandler;
import se.braravo.canfield.SubActivityHandlerListener;

public class SubActivityHandlerFree extends SubActivityHandler implements AdFinishedListener {

	private InterstitialUnitHolder mInterstitial;
	/**
	 * Cleared by the next callOpenMenu whether or not an ad is shown.
	 */
	private boolean mInterstitialOpportunity=false;

	public SubActivityHandlerFree(Activity activity, SubActivityHandlerListener listener) {
		super(activity, listener);
	}

	public void setInterstitial(InterstitialUnitHolder interstitial) {
		mInterstitial=interstitial;
	}

	@Override
	protected void openHighscore(boolean showHighlight, int highlight) {
		Intent intent = new Intent(mActivity.getApplicationContext(), HighscoreActivity_Ads.class);
		if (showHighlight) {
			// The highlight extra is left out entirely when showHighlight is false.
			intent.putExtra("highlight", highlight);
		}
		intent.putExtra("highscoreFile", "canfield_highscore.txt");
		mActivity.startActivityForResult(intent, OPEN_HIGHSCORE);
	}

	@Override
	public void openInstructions(){
		Intent intent=new Intent(mActivity.getApplicationContext(), InstructionsActivity_Ads.class);
        mActivity.startActivityForResult(intent, OPEN_INSTRUCTIONS);
	}	

	@Override
	public void openSettings(){
		// Records the settings' last saved date before the settings screen starts.
		mLastSettingsSaveDate=loadSettings().getLastSavedDate();
		Intent intent = new Intent(mActivity.getApplicationContext(), CanfieldSettingsActivityFree.class);
		intent.putExtra("settingsFile", "canfield_settings.txt");
        mActivity.startActivityForResult(intent, OPEN_SETTINGS);
	}

	@Override
	protected boolean handleEnterHighscoreExit(int score) {
		// Set before delegating, so any callOpenMenu reached from the base call already sees it.
		mInterstitialOpportunity=true;	
		return super.handleEnterHighscoreExit(score);
	}

	@Override
	protected boolean callOpenMenu() {
		// After leaving the highscore entry, show an interstitial once before the menu if one is ready
		if (mInterstitialOpportunity) {
			mInterstitialOpportunity=false;
			if (mInterstitial!=null && mInterstitial.isReady()) {
				mInterstitial.show(this);
				// Returning true here defers the menu; it opens from onAdFinished once the
				// ad is dismissed.
				return true;
			}
		}
		return super.callOpenMenu();
	}

	@Override
	public void onAdFinished() {
		// Calls the base version directly, skipping this class's interstitial check.
		super.callOpenMenu();
	}
}
