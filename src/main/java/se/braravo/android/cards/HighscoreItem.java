package se.braravo.android.cards;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import se.braravo.android.game.Score;

public class HighscoreItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String mPlayerName;
	private Date mDate;
	private Score mScore;
	
	/** Construct a table row for this item.
	 */
	public final TableRow createRow(int place, Context context, int color) {
		TableRow row = new TableRow(context);
		// Add a placement field.
		TextView place_view = new TextView(context);
		// Place is shown as given followed by a dot; callers decide whether it is zero- or
		// one-based.
		place_view.setText(place+".");
		place_view.setTypeface(null, Typeface.BOLD);
		place_view.setTextColor(color);
		// Vertical linear layout for the middle column within the table.
		LinearLayout l = new LinearLayout(context);
		l.setOrientation(LinearLayout.VERTICAL);
		// Add a name field.
		TextView name_view = new TextView(context);
		name_view.setText(mPlayerName);
		name_view.setTypeface(null, Typeface.BOLD);
		name_view.setTextColor(color);
		l.addView(name_view);
		// Add a score field.
		TextView score_view = new TextView(context);
		if (mScore != null) {
			score_view.setText(mScore.getSummary(context));
		}
		score_view.setTypeface(null, Typeface.ITALIC);
		score_view.setTextSize(12);
		score_view.setTextColor(color);
		l.addView(score_view);
		// Add a date field.
		SimpleDateFormat fe = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		TextView date_view = new TextView(context);
		date_view.setText(fe.format(mDate));
		date_view.setTypeface(null, Typeface.ITALIC);
		date_view.setTextSize(12);
		date_view.setTextColor(color);
		l.addView(date_view);
		TextView points_view = new TextView(context);
		// Points field.
		if (mScore != null) {
			points_view.setText("" + mScore.getPoints());
		} else {
			points_view.setText("0");
		}
		points_view.setTypeface(null, Typeface.BOLD);
		points_view.setTextColor(color);
		// Add everything in the right order.
		row.addView(place_view);
		row.addView(l);
		row.addView(points_view);
		return row;
	}

	/** Returns true if this item is better than the reference item.
	 */
	public final boolean isBetterThan(HighscoreItem refItem) {
		// An item without a score is never better, even compared to null; any scored item beats a
		// null item or a null score.
		if (this.mScore != null) {
			if (refItem == null) {
				return true;
			}
			Score refScore = refItem.mScore;
			// Ties are not better, so an equal score does not displace an existing entry.
			if (refScore == null || mScore.getPoints() > refScore.getPoints()) {
				return true;
			}
			return false;
		}
		return false;
	}

	public final Score getScore() {
		return mScore;
	}
	
	public HighscoreItem( String playerName, Score score ) {
		mPlayerName = playerName;
		// The date is fixed at creation time, not at the time the list is saved.
		mDate = new Date();
		mScore = score;
	}
}
