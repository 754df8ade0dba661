package app.cards;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.braravo.canfield.free.R;

/**
 * Instructions screen; the intent may choose the layout.
 */
public class InstructionsActivity extends Activity
{
	/** The layout ID. */
	public int layoutId = R.layout.instructions_layout;

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	    super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Use the layout given by the intent, if any.
		try
		{
			// An invalid layoutID extra falls back to the default layout.
			if (getIntent() != null)
			{
				layoutId = getIntent().getIntExtra(
						"layoutID", R.layout.instructions_layout);
			}
			setContentView(layoutId);
		}
		catch (Exception e)
		{
			setContentView(R.layout.instructions_layout);
		}

		// Set the onClick listener for the back button.
		TextView backButton = findViewById(R.id.instructionsBackButton);
		// The back and info buttons are optional in the layout.
		if (backButton != null)
			backButton.setOnClickListener(backListener);

		// Set the onClick listener for the info button.
		ImageView infoButton = findViewById(R.id.instructionsInfoButton);
		if (infoButton != null)
			infoButton.setOnClickListener(infoListener);

		// Set the appropriate social network links.
		TextView facebookButton = findViewById(R.id.instructions_buttonFacebook);
		TextView googlePlusButton = findViewById(R.id.instructions_buttonGooglePlus);
		TextView youtubeButton = findViewById(R.id.instructions_buttonYouTube);
		// The three social buttons must exist in the layout; they are used without a null check.
		facebookButton.setOnClickListener(facebookListener);
		googlePlusButton.setOnClickListener(googlePlusListener);
		youtubeButton.setOnClickListener(youtubeListener);

		// Hide the layout elements that are empty.
		LinearLayout content = findViewById(R.id.instructionsContent);
		if (content != null)
		{
			// Every child of the content layout must be a TextView, since each one is cast.
			for (int index = 0; index < content.getChildCount(); index++)
			{
				TextView element = (TextView)content.getChildAt(index);
				if (	element != null &&
						element.getText() != null		)
				{
					// Empty entries are set to GONE so they take no space.
					if (element.getText().length() == 0)
						element.setVisibility(View.GONE);
				}
			}
		}
	}

	/** Opens the info activity. */
	public void openInfo()
	{
		// Opens the info screen on top of this one.
		startActivity(new Intent(getApplicationContext(), InfoActivity.class));
	}
	
	/** Listener notified of when the back button is clicked. */
	public View.OnClickListener backListener = new View.OnClickListener()
	{
		// ------------------------------------------------------------
		public void onClick(View v)
		{
			finish();
		}
		// ------------------------------------------------------------
	};
	
	/** Listener notified of when the info button is clicked. */
	public View.OnClickListener infoListener = new View.OnClickListener()
	{
		// ------------------------------------------------------------
		public void onClick(View v)
		{
			openInfo();
		}
		// ------------------------------------------------------------
	};
	
	/** Listener notified of when the Facebook link is clicked. */
	public View.OnClickListener facebookListener = new View.OnClickListener()
	{
		// ------------------------------------------------------------
		public void onClick(View v)
		{
			// Opens the link with whatever app handles ACTION_VIEW for it.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
					"https://www.facebook.com/samplegames"));
			startActivity(intent);
		}
		// ------------------------------------------------------------
	};
	
	/** Listener notified of when the GooglePlus link is clicked. */
	public View.OnClickListener googlePlusListener = new View.OnClickListener()
	{
		// ------------------------------------------------------------
		public void onClick(View v)
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
					"https://plus.google.com/+SampleGames"));
			startActivity(intent);
		}
		// ------------------------------------------------------------
	};
	
	/** Listener notified of when the YouTube link is clicked. */
	public View.OnClickListener youtubeListener = new View.OnClickListener()
	{
		// ------------------------------------------------------------
		public void onClick(View v)
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
					"https://www.youtube.com/c/SampleGames"));
			startActivity(intent);
		}
		// ------------------------------------------------------------
	};
}
