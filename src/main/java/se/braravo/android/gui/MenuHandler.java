/*
 * Launches a menu activity for a result, then either finishes the host activity or passes the
 * returned item identifier to its listener. Enabled flags set here travel as intent extras keyed
 * by item identifier. The host must forward its onActivityResult calls so the request code can be
 * matched.
 */
package se.braravo.android.gui;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class MenuHandler {

	private Activity mAppActivity;
	private final int OPEN_MENU = 8344;
	private MenuHandlerListener mMenuHandlerListener;
	
	private boolean mMenuOpened = false;
	
	public MenuHandler(Activity activity, MenuHandlerListener listener) {
		mAppActivity = activity;
		mMenuHandlerListener = listener;
	}
	
	/**
	 * Kept across openMenu calls until cleared, so flags set once apply to every later menu.
	 */
	private Map<String, Boolean> mMenuActivation = new HashMap<String, Boolean>();
	
	public final void clearMenuActivations() {
		mMenuActivation.clear();
	}
	
	public final void setMenuActivation( String key, boolean value ) {
		mMenuActivation.put(key, value);
	}
	
	public final void openMenu( Intent menuIntent ) {
		mMenuOpened = true;
		
		for (Map.Entry<String, Boolean> pairs : mMenuActivation.entrySet()) {
			menuIntent.putExtra( pairs.getKey(), pairs.getValue() );
		}
		
		mAppActivity.startActivityForResult( menuIntent, OPEN_MENU );
		
	}
	
	public final void openMenu( Intent menuIntent, int menuLayoutId ) {
		mMenuOpened = true;
		
		for (Map.Entry<String, Boolean> pairs : mMenuActivation.entrySet()) {
			menuIntent.putExtra( pairs.getKey(), pairs.getValue() );
		}
		
		// Read by MenuActivity, which falls back to its default layout if this id fails to
		// inflate.
		menuIntent.putExtra( "layoutID", menuLayoutId );
		
		mAppActivity.startActivityForResult( menuIntent, OPEN_MENU );
		
	}

	/**
	 * Returns true when the result was consumed. Results with other request codes return false and
	 * change nothing. A non-OK result or missing data only clears the open flag.
	 */
	public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == OPEN_MENU) {
			mMenuOpened = false;
			
			if ( resultCode == Activity.RESULT_OK && data != null) {
				String identifier = data.getStringExtra( "identifier" );

				// Closing the menu will quit the app when getting "quit"
				// identifier, a missing identifier or no listener.
				if ( identifier == null || identifier.equals("quit") || mMenuHandlerListener == null ) {
					mAppActivity.finish();
					return true;
				}

				// Handle clicks on menu items in the custom menu.
				if ( mMenuHandlerListener != null) {
					return mMenuHandlerListener.onMenuItemClicked( identifier );
				}
			}
		}

		return false;
	}
	
	public final boolean isMenuOpen() {
		return mMenuOpened;
	}
}
