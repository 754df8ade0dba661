/*
 * Callbacks SubActivityHandler uses to return to the menu or report changed settings.
 */
package se.braravo.canfield;

public interface SubActivityHandlerListener {
	public void onOpenMenu();
	public void onSettingsChanged();
}
