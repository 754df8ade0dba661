package se.braravo.canfield.free;

import android.app.Activity;
import android.view.View;

import com.google.android.ump.UserMessagingPlatform;

import ads.consent.NoOpConsentCallback;

/**
 * Handles taps on the privacy-options link.
 */
public final class ConsentLinkListener implements View.OnClickListener
{
	@Override
	public final void onClick(View view)
	{
		// The consent SDK shows its privacy options form in the activity holding the link.
		UserMessagingPlatform.showPrivacyOptionsForm((Activity) view.getContext(), new NoOpConsentCallback());
	}
}
