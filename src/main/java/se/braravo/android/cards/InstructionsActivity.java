/*
 * Shows a help screen whose layout the caller may choose through the int extra "layoutID". If that
 * extra is missing, or inflating the chosen layout throws, the default instructions layout is used
 * instead. After the content view is set, onCreate attaches the listener fields below to the back,
 * info and three link views, then hides empty text children of the content container. Back
 * finishes the activity, info starts InfoActivity, and each link opens its web page through an
 * ACTION_VIEW intent.
 */
package se.braravo.android.cards;

import se.braravo.canfield.free.R;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InstructionsActivity extends Activity {   
	
	/**
	 * Default layout; onCreate replaces it with the caller's extra when an intent is present.
	 */
	private int mLayoutId = R.layout.instructions_layout;
	
	//OnClickListener for facebook link
	private View.OnClickListener onFacebookClicked = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplestudio"));
			if (intent != null) {
				startActivity(intent);
			}
		}
	};

	//OnClickListener for google plus link
	private View.OnClickListener onGooglePlusClicked = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/+ExampleStudio"));
			if (intent != null) {
				startActivity(intent);
			}
		}
	};
	
	//OnClickListener for You tube link
	private View.OnClickListener onYouTubeClicked = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/c/ExampleStudio"));
			if (intent != null) {
				startActivity(intent);
			}
		}
	};
	
	//OnClickListener for the back button
	View.OnClickListener onBackClicked = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	};	
	
	//OnClickListener for the info button
	View.OnClickListener onInfoClicked = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			openInfoDialog();
		}
	};	
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			if (getIntent() != null) {
				// getIntExtra returns the default layout id when the extra is absent, so a plain
				// launch shows the standard screen.
				mLayoutId = getIntent().getIntExtra("layoutID", R.layout.instructions_layout);
			}
			
			setContentView(mLayoutId);
		} catch (Exception ex) {
			// Retries with the default layout if the requested id could not be inflated, so the
			// view lookups below run against a known layout.
			setContentView(R.layout.instructions_layout);
		}
		
		//Back button
		TextView button = this.findViewById(R.id.instructionsBackButton);
		if (button != null) {
			button.setOnClickListener(onBackClicked);
		}
		
		//Info button
		ImageView imageButton = this.findViewById(R.id.instructionsInfoButton);
		if (imageButton != null) {
			imageButton.setOnClickListener(onInfoClicked);
		}
		
		// Unlike the back and info buttons, these three views are used without a null check, so
		// any layout passed in must contain them.
		TextView facebookButton = this.findViewById(R.id.instructions_buttonFacebook);
		TextView googlePlusButton = this.findViewById(R.id.instructions_buttonGooglePlus);
		TextView youTubeButton = this.findViewById(R.id.instructions_buttonYouTube);
		
		facebookButton.setOnClickListener(onFacebookClicked);
		googlePlusButton.setOnClickListener(onGooglePlusClicked);
		youTubeButton.setOnClickListener(onYouTubeClicked);

		// Must run after setContentView so that the container and its children exist.
		hideUnusedFields();
	}
	
	@Override
	public void onConfigurationChanged( final Configuration newConfig ) {
		super.onConfigurationChanged( newConfig );
	}
	
	/**
	 * Make any unused fields invisible. I.e. Textfields with no text.
	 */
	protected void hideUnusedFields() {
		// Go though all fields in instructionsContent self and hide them if there is no text
		LinearLayout contentField = this.findViewById(R.id.instructionsContent);
		if (contentField != null) {
			for (int n = 0; n < contentField.getChildCount(); ++n) {
				// Each child is cast to TextView, so the container must hold only TextViews; a
				// child with empty text becomes GONE and takes no space.
				TextView view = (TextView) contentField.getChildAt(n);
				if (view != null) {
					if (view.getText() != null) {
						if (view.getText().length() == 0) {
							view.setVisibility(View.GONE);
						}
					}
				}				
			}
		}
	}
	
	
	/**
	 * Begin activity InfoActivity
	 * 
	 * Opens info screen
	 */
	protected void openInfoDialog() {
		Intent infoIntent = new Intent(getApplicationContext(), InfoActivity.class);
		startActivity(infoIntent);
	}
}
