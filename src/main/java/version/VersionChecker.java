package version;

import android.app.Activity;

import app.cards.NoOpListener;
import se.braravo.android.version.ChangeLogViewer;

/**
 * Starts the game at once, then shows the change log after an upgrade.
 */
public final class VersionChecker {
	private VersionChecker() {
	}

	public static void check(Activity activity, VersionInfo info) {
		info.listener.init();
		info.listener.initAds();
		// Any mismatch, including a downgrade or a null previous name, shows the log; a null
		// current name throws.
		if (!info.currentVersionName.equals(info.previousVersionName)) {
			// The game is already started above, so nothing waits for the dialog.
			new ChangeLogViewer(activity, new NoOpListener()).loadAndShowChangeLog();
		}
	}
}
