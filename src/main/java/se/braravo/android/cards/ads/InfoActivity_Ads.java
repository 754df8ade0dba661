package se.braravo.android.cards.ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.cards.InfoActivity;

import se.braravo.canfield.free.R;

/**
 * Version info activity that makes the version link open the market page
 * given by R.string.marketLink.
 */
public class InfoActivity_Ads extends InfoActivity {
	public String marketLink = null;

	public View.OnClickListener marketLinkListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			// marketLink is used as the id parameter of a market details URI.
			i.setData(Uri.parse("market://details?id=" + marketLink));
			startActivity(i);
		}
	};

	/** Called when the activity is first created. */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		marketLink = getString(R.string.marketLink);

		// An empty marketLink resource becomes null, so the version link gets no click handler.
		if (marketLink.length() == 0)
			marketLink = null;

		if (marketLink != null) {
			TextView versionLink = findViewById(R.id.info_versionLink);
			if (versionLink != null) {
				versionLink.setOnClickListener(marketLinkListener);
			}
		}
	}

}
