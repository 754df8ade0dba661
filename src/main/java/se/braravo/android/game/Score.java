/*
 * Base score with neutral defaults: an empty title and summary, zero points, and never complete.
 * Subclasses override these, while the final accessors keep the elapsed time that subclasses
 * share.
 */
package se.braravo.android.game;

import android.content.Context;

import java.io.Serializable;

/**
 * Base class for card game scores
 */
public class Score implements Serializable {
	private static final long serialVersionUID = 1L;
	private int mElapsedTime = 0;

	public String getTitle(Context c) {
		return "";
	}

	public String getSummary(Context c) {
		return "";
	}

	public int getPoints() {
		return 0;
	}

	public final int getElapsedTime() {
		return mElapsedTime;
	}

	public boolean isComplete() {
		return false;
	}

	public final void setElapsedTime(int elapsedTime) {
		mElapsedTime = elapsedTime;
	}
}
