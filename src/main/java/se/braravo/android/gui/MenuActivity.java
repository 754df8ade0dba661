/*
 * Shows a menu layout and returns the picked item's identifier to the activity that started it.
 * The layout id and each item's enabled state arrive as intent extras. Every exit goes through
 * returnResult, which sets RESULT_OK with an "identifier" extra and finishes.
 */
package se.braravo.android.gui;

import se.braravo.canfield.free.R;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public class MenuActivity extends Activity implements View.OnClickListener {

	private int mLayoutId = R.layout.menu_layout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			if ( getIntent() != null ) {
				mLayoutId = getIntent().getIntExtra("layoutID", R.layout.menu_layout);
			}
			
			setContentView(mLayoutId);
		} catch (Exception e) {
			setContentView(R.layout.menu_layout);
			mLayoutId = R.layout.menu_layout;
		}

		setupMenu();	
	}

	protected void setupMenu() {

		ViewGroup menu = findViewById(R.id.customMenu);

		// If there are no items, or no customMenu view, the menu closes at once as if quit had
		// been chosen.
		if ( attachViewsRecursive( menu ) == 0 ) {
			returnResult("quit");
		}
	}

	/**
	 * Counts leaf views. Every non-group descendant is cast to MenuItem, so the tree may hold only
	 * groups and menu items. Disabled items are greyed out and get no click listener, but they are
	 * still counted.
	 */
	protected int attachViewsRecursive(View menu) {

		int numItems = 0;

		if (menu != null) {
			if (menu instanceof ViewGroup) {

				ViewGroup menuGroup = (ViewGroup) menu;

				if (menuGroup != null) {
					for (int i = 0; i < menuGroup.getChildCount(); ++i) {
						View child = menuGroup.getChildAt(i);
						numItems += attachViewsRecursive( child );
					}
				}

			} else {
				// Single menu item
				MenuItem item = (MenuItem) menu;

				if ( item != null ) {
					// Keyed by the item's identifier. An item is enabled when its extra is absent.
					boolean activated = getIntent().getBooleanExtra(item.getItemIdentifier(), true);

					if ( ! activated ) {
						item.setTextColor( getResources().getColor( R.color.menuitem_deactivated ) );
					} else {
						item.setOnClickListener( this );	
					}

					numItems += 1;
				}
			}
		}

		return numItems;
	}

	@Override
	public void onClick(View v) {
		MenuItem item = (MenuItem) v;

		if (item != null) {
			returnResult( item.getItemIdentifier());
		}
	}

	@Override
	public void onBackPressed() {
		returnResult("quit");
	}

	private void returnResult(String identifier) {
		Intent intent = new Intent();
		intent.putExtra( "identifier", identifier );
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		setContentView(mLayoutId);
		setupMenu();
	}
}
