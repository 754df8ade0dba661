package se.braravo.android.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.InputStream;
import java.util.Scanner;

import se.braravo.canfield.free.R;

/**
 * Shows the change log (res/raw/changelog) in a dialog.
 */
public class ChangeLogViewer {
	private Activity mActivity;
	private ChangeLogListener mListener;

	public ChangeLogViewer(Activity activity, ChangeLogListener listener) {
		mActivity = activity;
		mListener = listener;
	}

	/**
	 * The listener is told when the dialog is dismissed, or at once when the log can't be read.
	 */
	public final void loadAndShowChangeLog() {
		String text;
		try {
			InputStream stream = mActivity.getResources().openRawResource(R.raw.changelog);
			// The \A delimiter makes next() return the whole stream; an empty file gives "" rather
			// than NoSuchElementException.
			Scanner scanner = new Scanner(stream, "UTF-8").useDelimiter("\\A");
			text = scanner.hasNext() ? scanner.next() : "";
			scanner.close();
		} catch (Exception e) {
			mListener.onChangeLogClosed();
			return;
		}
		AlertDialog dialog = new AlertDialog.Builder(mActivity)
				.setTitle(R.string.changelog_title)
				.setMessage(text)
				.setPositiveButton(android.R.string.ok, null)
				.create();
		// The dismiss listener fires for the OK button, back and outside taps alike.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				mListener.onChangeLogClosed();
			}
		});
		dialog.show();
	}
}
