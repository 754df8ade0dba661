/*
 * Starts the game's secondary screens for a result and routes each result to a
 * SubActivityHandlerListener. Each open method builds an explicit intent, passes a fixed data file
 * name, and tags the launch with its own request code. onActivityResult uses that code to pick the
 * next step. Most screens lead back to the menu, entering a highscore leads on to the highscore
 * list or statistics, and the settings screen reports a change when the saved date differs from
 * the one captured at launch.
 */
package se.braravo.canfield;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Date;

import se.braravo.android.cards.CardGameSettings;
import se.braravo.android.cards.CardGameStatistics;
import se.braravo.android.cards.EnterHighscoreActivity;
import se.braravo.android.cards.HighscoreActivity;
import se.braravo.android.cards.InstructionsActivity;
import se.braravo.android.cards.StatisticsActivity;
import se.braravo.android.game.Score;

public class SubActivityHandler {
	/**
	 * Distinct request codes that let onActivityResult tell which screen returned.
	 */
	protected static final int OPEN_INSTRUCTIONS = 39811;
	protected static final int OPEN_HIGHSCORE = 39812;
	protected static final int OPEN_ENTERHIGHSCORE = 39813;
	protected static final int OPEN_STATISTICS = 39814;
	protected static final int OPEN_SETTINGS = 39815;
	
	protected static final String HIGHSCORE_FILE =  		 "canfield_highscore.txt";
	protected static final String STATISTICS_FILE =  		 "canfield_statistics.txt";
	protected static final String SETTINGS_FILE =  	     "canfield_settings.txt";
	
	/**
	 * Set by openSettings just before launching. Null until then, which onActivityResult treats as
	 * a settings change.
	 */
	protected Date mLastSettingsSaveDate = null;

	protected Activity mActivity;
	protected SubActivityHandlerListener mListener;
		
	public SubActivityHandler(Activity activity, SubActivityHandlerListener listener){
		mActivity = activity;
		mListener = listener;
	}

	// Update statistics
	public void updateStatistics(Score score) {
		// Read-modify-write: the whole statistics file is loaded, updated with this score and
		// saved back.
		CardGameStatistics statistics = CardGameStatistics.load(mActivity, STATISTICS_FILE);
		statistics.recordResult(score);
		statistics.save(mActivity, STATISTICS_FILE);
	}
	
	/**
	 * A place of 0 or more opens the highscore list with that row highlighted; -1 opens statistics
	 * instead. Always reports the result as handled.
	 */
	protected boolean handleEnterHighscoreExit(int place) {
		if (place >= 0) { 
		  openHighscore(true, place);
		}
		else {
			openStatistics();					
		}
		
		return true;
	}
	
	protected boolean callOpenMenu() {
		mListener.onOpenMenu();
		return true; 
	}
	
	/**
	 * Returns true when the request code is one of the five above. Returns false for any other
	 * code, or if any step throws, for example while reloading settings.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data){
		try {
			if (requestCode == OPEN_INSTRUCTIONS) {
				mListener.onOpenMenu();
				return true;
			}
			else if (requestCode == OPEN_HIGHSCORE) {
				return callOpenMenu();
			}
			else if (requestCode == OPEN_ENTERHIGHSCORE) {		
				int place = -1;
				// Without data or without a "place" extra the place stays -1, which leads to
				// statistics.
				if(data != null)
					place = data.getIntExtra("place",-1);		
				return handleEnterHighscoreExit(place);
			}
			else if (requestCode == OPEN_STATISTICS) {
				return callOpenMenu();				
			}
			else if (requestCode == OPEN_SETTINGS) {
				if(mLastSettingsSaveDate != null){
					// A save date equal to the one taken before launch means the file was not
					// saved again, so the menu is shown; any other date is reported as a settings
					// change.
					if(mLastSettingsSaveDate.equals(loadSettings().getLastSavedDate())){	
						mListener.onOpenMenu();
					}
					else{
						mListener.onSettingsChanged();
					}
				}
				else{
					mListener.onSettingsChanged();
				}
				return true;
			}
		}
		catch(Exception e){
			return false;
		}
		
		return false;			
	}
	
	public void openHighscore() {
		openHighscore(false, -1);
	}


	/**
	 * aPlace is sent as the "highlight" extra only when aHighlight is true; the public overload
	 * passes -1 with no highlight.
	 */
	protected void openHighscore(boolean aHighlight, int aPlace) {
		Intent intent = new Intent(mActivity.getApplicationContext(), HighscoreActivity.class);
		if (aHighlight) {
			intent.putExtra("highlight", aPlace);
		}
		intent.putExtra("highscoreFile", HIGHSCORE_FILE);
		mActivity.startActivityForResult(intent, OPEN_HIGHSCORE);
	}
	
	public void openInstructions() {
		Intent intent = new Intent(mActivity.getApplicationContext(), InstructionsActivity.class);
		mActivity.startActivityForResult(intent, OPEN_INSTRUCTIONS);
	}	
	
	public void openEnterHighscore(Score aScore) {
		Intent intent = new Intent(mActivity.getApplicationContext(), EnterHighscoreActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("score", aScore);
		intent.putExtras(bundle);
		intent.putExtra("highscoreFile", HIGHSCORE_FILE);
		mActivity.startActivityForResult(intent, OPEN_ENTERHIGHSCORE);				
	}	
	
	public void openStatistics() {
		Intent intent = new Intent(mActivity.getApplicationContext(), StatisticsActivity.class);
		intent.putExtra("statisticsFile", STATISTICS_FILE);
		mActivity.startActivityForResult(intent, OPEN_STATISTICS);				
	}

	
	public void openSettings() {
		// Captured before the screen starts so the date seen on return can show whether the
		// settings file was saved in between.
		mLastSettingsSaveDate = loadSettings().getLastSavedDate();
		Intent intent = new Intent(mActivity.getApplicationContext(), CanfieldSettingsActivity.class);
		intent.putExtra("settingsFile", SETTINGS_FILE);
		mActivity.startActivityForResult(intent, OPEN_SETTINGS);				
	}
	
	public CardGameSettings loadSettings(){
		return CardGameSettings.loadSettings(mActivity.getApplicationContext(),SETTINGS_FILE, CanfieldSettings.class);
	}
}
