/*
 * Shows the score received in the "score" extra and checks it against the highscore list loaded
 * from the file named in "highscoreFile". A score that earns no place gets a loser title, the name
 * entry is hidden and the OK button is stretched across the screen. A placing score gets a winner
 * title and sets isWinner. When OK is pressed with a non-empty name, the item is inserted, the
 * list is saved, and the place is returned as the activity result.
 */
package se.braravo.android.cards;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import se.braravo.android.game.Score;
import se.braravo.canfield.free.R;

public class EnterHighscoreActivity extends Activity implements View.OnClickListener {
	public Score achievedScore;
	public String highscoreFile;
	public Highscore highscoreList;
	public int placeIndex = -1;
	
	public boolean isWinner = false;
	
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        setContentView( R.layout.enter_highscore_layout );
		// Get the score from the intent.
		Intent iIntent = getIntent();
		if (iIntent != null) {
			Bundle iBundle = iIntent.getExtras();
			if (iBundle != null) {
				achievedScore = (Score)iBundle.getSerializable("score");
				// Both extras are read only when the intent carries extras.
				highscoreFile = getIntent().getStringExtra("highscoreFile");
			}
		}
		// Load the highscore and update the views with it.
		highscoreList = Highscore.load(getApplicationContext(), highscoreFile);
		if (achievedScore != null) {
			// The first place that the achieved score beats, or -1 if there is none.
			placeIndex = highscoreList.getHighscorePlace(achievedScore);
			if (placeIndex < 0) {
				showScore();
				TextView titleView = findViewById(R.id.highscoreTitle);
				ArrayList<Integer> titleList = new ArrayList<Integer>();
				titleList.add(R.string.highscore_looserTitle1 );
				// With one entry in the list, the random pick always gives that title; adding
				// strings makes the choice random.
				titleView.setText(titleList.get(new Random().nextInt(titleList.size())));
				TextView nameLabel = findViewById(R.id.highscoreTextView3);
				EditText nameEdit = findViewById(R.id.highscoreEditName);
				nameEdit.setVisibility(View.GONE);
				nameLabel.setVisibility(View.GONE);
				Button okButton = findViewById(R.id.highscoreOkButton);
		        // With the name field and label gone, the OK button is aligned to both parent
		        // edges so it spans the full width.
		        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT,  
		        		RelativeLayout.LayoutParams.WRAP_CONTENT);  
		        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);  
		        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);  
		        okButton.setLayoutParams(params);
			} else {
				showScore();
				TextView titleView = findViewById(R.id.highscoreTitle);
				ArrayList<Integer> titleList = new ArrayList<Integer>();
				titleList.add(R.string.highscore_winnerTitle1 );
				titleView.setText(titleList.get(new Random().nextInt(titleList.size())));
				// onClick saves a highscore only when this flag is set.
				isWinner = true;
			}
		}
		// Add listeners for the score.
		Button okButton = findViewById(R.id.highscoreOkButton);
		okButton.setOnClickListener(this);
	}

	public final void showScore() {
		TextView scoringView1 = findViewById(R.id.highscoreTextView1);
		TextView scoringView2 = findViewById(R.id.highscoreTextView2);
		scoringView1.setText(getString(R.string.enterscore_scoring1)+ " " + 
							achievedScore.getPoints() + " " + getString(R.string.enterscore_scoring2));
		// Both views need achievedScore, so showScore is only called after the null check.
		scoringView2.setText(achievedScore.getTitle(getApplicationContext()));
	}
	
	@Override
	public void onClick(View v) {
		if (isWinner) {
			EditText nameEdit = findViewById(R.id.highscoreEditName);
			String name = nameEdit.getText().toString();
			// An empty name saves nothing and sets no result, and the activity just finishes.
			if (name.length() > 0) {
				HighscoreItem newItem = new HighscoreItem(name, achievedScore);
				highscoreList.insertItem(newItem);
				highscoreList.save(getApplicationContext(), highscoreFile);
				Intent intent = new Intent();
				// The place returned is the index computed before the item was inserted.
				intent.putExtra("place", placeIndex);
		 		setResult(RESULT_OK, intent);
			} 
		}
		finish();
	}
}
