package se.braravo.android.cards;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import se.braravo.canfield.free.R;

/** Displays the total statistics for a card game. The name of the statistics file
 * is taken from the "statisticsFile" extra of the Intent.
 */
public class StatisticsActivity extends Activity {
	public String statisticsFile = null;
	public FinishClickListener finishListener = new FinishClickListener();
	public ResetClickListener resetListener = new ResetClickListener();
	public ResetDialogListener resetDialogListener = new ResetDialogListener();

	protected class FinishClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			finish();
		}
	}

	protected class ResetClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			Context applicationContext = getApplicationContext();
			AlertDialog.Builder builder = new AlertDialog.Builder(StatisticsActivity.this);
			builder.setMessage(applicationContext.getString(R.string.statistics_resetQuestion));
			builder.setPositiveButton(applicationContext.getString(R.string.statistics_resetYes), resetDialogListener);
			builder.setNegativeButton(applicationContext.getString(R.string.statistics_resetNo), resetDialogListener);
			builder.show();
		}
	}

	protected class ResetDialogListener implements DialogInterface.OnClickListener {
		@Override
		public final void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				// Overwrites the file with zeroed statistics, then re-reads it so the screen shows
				// the reset values.
				CardGameStatistics.resetStatistics(getApplicationContext(), statisticsFile);
				updateStatistics();
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				break;
			}
		}
	}

	/** Reads the statistics from the saved file and displays them on the screen.
	 * The statisticsFile variable must contain the appropriate file.  
	 */
	public final void updateStatistics() {
		try {
			// load recreates and saves the file if it is missing, so viewing the statistics can
			// create it.
			CardGameStatistics statistics = CardGameStatistics.load(this, statisticsFile);
			TextView viewTotalWins = findViewById(R.id.statistics_totalWins);
			TextView viewTotalLosses = findViewById(R.id.statistics_totalLosses);
			TextView viewTotalGames = findViewById(R.id.statistics_totalGames);
			TextView viewCurrentWinStreak = findViewById(R.id.statistics_currentWinStreak);
			TextView viewBestWinStreak = findViewById(R.id.statistics_bestWinStreak);
			TextView viewBestCompletionTime = findViewById(R.id.statistics_bestCompletionTime);
			TextView viewAverageCompletionTime = findViewById(R.id.statistics_averageCompletionTime);
			TextView viewBestScore = findViewById(R.id.statistics_bestScore);
			viewTotalWins.setText("" + statistics.getTotalWins() + " (" + statistics.getWinPercentage() + ")");
			viewTotalLosses.setText("" + statistics.getTotalLosses() + " (" + statistics.getLossPercentage() + ")");
			viewTotalGames.setText("" + statistics.getTotalGames());
			viewCurrentWinStreak.setText("" + statistics.getCurrentWinStreak());
			viewBestWinStreak.setText("" + statistics.getBestWinStreak());
			// 99999 is the sentinel for no win recorded yet, shown as "-".
			if (statistics.getBestCompletionTime() < 99999) {
				viewBestCompletionTime.setText("" + statistics.getBestCompletionTime());
			} else {
				viewBestCompletionTime.setText("-");
			}
			viewAverageCompletionTime.setText("" + statistics.getAverageCompletionTime());
			viewBestScore.setText("" + statistics.getBestScore());
		} catch(Exception e) {
		}
	}
	
	/** Sets up the layout, shows the statistics and adds the button listeners.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistics_layout);
		// Get the hint to where the statistics is saved from the intent.
		if (getIntent() != null) {
			// statisticsFile stays null when the extra is absent; load then fails its read and
			// falls back to new statistics.
			statisticsFile = getIntent().getStringExtra("statisticsFile");
		}
		updateStatistics();
		// Add a listener for terminating this activity.
		TextView okButton = findViewById(R.id.statistics_okButton);
		okButton.setOnClickListener(finishListener);
		TextView resetButton = findViewById(R.id.statistics_resetButton);
		resetButton.setOnClickListener(resetListener);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Determine if the user clicked on the outlying areas of the dialog,
		// not on the controls.
		View mainView = getWindow().getDecorView();
		// Touches outside the decor view's bounds close the activity, like tapping outside a
		// dialog.
		if( (event.getX() < mainView.getLeft()) || (event.getX() > mainView.getRight())) {
			finish();
		}
		if( (event.getY() < mainView.getTop()) || (event.getY() > mainView.getBottom())) {
			finish();
		}
		// The event is still passed on, even after finish has been requested.
		return super.onTouchEvent(event);
	}
}
