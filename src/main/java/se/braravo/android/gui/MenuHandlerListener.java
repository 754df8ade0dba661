package se.braravo.android.gui;

/**
 * Handles the item the user picked in the menu.
 */
public interface MenuHandlerListener {
	/** Returns true when the item was handled. */
	public boolean onMenuItemClicked(String identifier);
}
