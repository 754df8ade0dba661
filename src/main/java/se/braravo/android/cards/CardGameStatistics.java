/*
 * Keeps running totals of games, wins, win streaks, completion times and best score, and stores
 * them in a private app file through Java serialization. recordResult only changes the object in
 * memory, so a caller must call save afterwards for the result to persist. load reads the file
 * back and falls back to a fresh, saved instance on any failure. resetStatistics overwrites the
 * file with a fresh instance.
 */
package se.braravo.android.cards;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import se.braravo.android.game.Score;

public class CardGameStatistics implements Serializable {
	private static final long serialVersionUID = 1L;

	private int mTotalWins = 0;
	private int mTotalGames = 0;
	private int mCurrentWinStreak = 0;
	private int mBestWinStreak = 0;
	/**
	 * Starts at 99999 so that any real completion time replaces it; StatisticsActivity shows "-"
	 * while it is not below this value.
	 */
	private int mBestCompletionTime = 99999;
	private int mAverageCompletionTime = 0;
	private int mBestScore = 0;
	
	/** Add values from a game score into this statistics.
	 */
	public final void recordResult( Score score ) {
		if (score.isComplete()) {
			int gameScore = score.getPoints();
			int completionTime = score.getElapsedTime();
			mCurrentWinStreak++;
			if (mCurrentWinStreak > mBestWinStreak) {
				mBestWinStreak = mCurrentWinStreak;
			}
			if (completionTime < mBestCompletionTime) {
				mBestCompletionTime = completionTime;
			}
			// Integer running average computed before mTotalWins is incremented, so mTotalWins
			// still counts only earlier wins: an average of 100 over 2 wins plus a time of 130
			// gives (200 + 130) / 3 = 110. Incrementing first would weight the old average
			// wrongly, and the division truncates.
			mAverageCompletionTime = ((mAverageCompletionTime * mTotalWins) + completionTime) / (mTotalWins + 1);
			mTotalWins++;
			mTotalGames++;
			if (gameScore > mBestScore) {
				mBestScore = gameScore;
			}
		} else {
			// A lost game still counts toward the best score.
			int gameScore = score.getPoints();
			mCurrentWinStreak = 0;
			mTotalGames++;
			if (gameScore > mBestScore) {
				mBestScore = gameScore;
			}
		}
	}
	
	/** Returns the loss percentage as a formatted string. 
	 */
	public final String getLossPercentage() {
		// The guard avoids dividing by zero; 3 games with 1 win give 66.666..., formatted as
		// "66.67 %".
		if (mTotalGames > 0) {
			double perc = (double) (mTotalGames - mTotalWins) / mTotalGames * 100.0;
			NumberFormat nf = new DecimalFormat("#.##");
			String s = "";
			s += nf.format(perc) + " %";		
			return s;
		}
		return "0.0 %";
	}

	/** Returns the win percentage as a formatted string. 
	 */
	public final String getWinPercentage() {
		// With 1 win in 3 games this returns "33.33 %", and with 4 of 4 it returns "100 %".
		if (mTotalGames > 0) {
			double perc = (double) mTotalWins / mTotalGames * 100.0;
			NumberFormat nf = new DecimalFormat("#.##");
			String s = "";
			s += nf.format(perc) + " %";		
			return s;
		}
		return "0.0 %";
	}
	
	/** Private constructor, instances are created by load and resetStatistics.
	 */
	private CardGameStatistics() {
		
	}
	
	/** Load the game statistics from disk. If none could be loaded, new statistics
	 * are created and saved.
	 */
	public static CardGameStatistics load(Context context, String filename) {
		// Any failure, such as a missing file, a corrupt stream or another class, leaves stats
		// null, so a fresh instance is created and saved over the file.
		CardGameStatistics stats = null;
		FileInputStream fi = null;
		try {
			fi = context.openFileInput(filename);
			ObjectInputStream si = new ObjectInputStream(fi);
			stats = (CardGameStatistics)si.readObject();
			si.close();
		} catch(Exception e) {
		} finally {
			try {
				if (fi != null) { 
					fi.close();
				}
			} catch (Exception e2) {
			}
		}
		if (stats == null) {
			stats = new CardGameStatistics();
			stats.save(context, filename);
		}
		return stats;
	}
	
	/** Reset the statistics to zero. 
	 */
	public static CardGameStatistics resetStatistics(Context context, String filename) {
		// The new instance is written over the saved file right away.
		CardGameStatistics stats = new CardGameStatistics();
		stats.save(context, filename);
		return stats;
	}
	
	public final int getAverageCompletionTime() {
		return mAverageCompletionTime;
	}
	
	public final int getBestCompletionTime() {
		return mBestCompletionTime;
	}
	
	public final int getBestScore() {
		return mBestScore;
	}
	
	public final int getBestWinStreak() {
		return mBestWinStreak;
	}
	
	public final int getCurrentWinStreak() {
		return mCurrentWinStreak;
	}

	public final int getTotalGames() {
		return mTotalGames;
	}

	/**
	 * Losses are not stored but derived from games minus wins.
	 */
	public final int getTotalLosses() {
		return mTotalGames - mTotalWins;
	}
	
	public final int getTotalWins() {
		return mTotalWins;
	}
	
	public final void save( Context context, String filename ) {
		FileOutputStream fo = null;
		try {
			// MODE_PRIVATE replaces the whole file; an IOException is ignored, so the caller
			// cannot tell whether the write failed.
			fo = context.openFileOutput(filename, Context.MODE_PRIVATE);
			ObjectOutputStream so = new ObjectOutputStream(fo);
		    so.writeObject(this);
		    so.close();
		} catch (IOException e) {
		} finally {
			if (fo != null) {
				try {
					fo.close();
				} catch (Exception e2) {
				}
			}
		}
	}
}
