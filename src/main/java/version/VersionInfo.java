package version;

import android.app.Activity;

import startup.GameInitializer;

/**
 * The installed and the previously run version, and who to start once they are checked.
 */
public final class VersionInfo {
	public final String currentVersionName;
	/**
	 * Compared with the current name by equals.
	 */
	public final String previousVersionName;
	public final GameInitializer listener;

	public VersionInfo(String currentVersionName, String previousVersionName, Activity activity, GameInitializer listener) {
		this.currentVersionName = currentVersionName;
		this.previousVersionName = previousVersionName;
		this.listener = listener;
	}
}
