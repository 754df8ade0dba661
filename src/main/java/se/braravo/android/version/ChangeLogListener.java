package se.braravo.android.version;

/**
 * Told when the change log has been closed, or could not be shown.
 */
public interface ChangeLogListener {
	/**
	 * Also called when the log can't be read, so a listener can't tell the two cases apart.
	 */
	public void onChangeLogClosed();
}
