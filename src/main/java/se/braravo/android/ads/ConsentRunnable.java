/*
 * Runs the consent form flow for one activity. When the form listener reports updated consent, it
 * copies the flags into the AdManager, replaces its request builder, attempts lateInit and pushes
 * fresh requests to the created units. Form errors are only logged.
 */
package se.braravo.android.ads;

import adsupport.AdRequestBuilder;

import android.app.Activity;

import ads.consent.ConsentErrorCallback;
import ads.consent.ConsentFormRequest;
import ads.consent.ConsentManager;
import ads.consent.ConsentStatusCallback;

import com.google.android.ump.FormError;

import com.google.android.ump.UserMessagingPlatform;

public final class ConsentRunnable implements Runnable {
	public final AdManager manager;
	public final Activity activity;
	public final ConsentFlowListener callback;

	public ConsentRunnable(AdManager manager, Activity activity, ConsentFlowListener callback) {
		this.manager  = manager;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void run() {
		ConsentManager consentManager = ConsentManager.getInstance(activity);
		ConsentManager.ConsentFormListener formListener = new ConsentManager.ConsentFormListener() {
			@Override
			public void onFormError(FormError error) {
				AdDebugInfo.log(AdDebugInfo.InfoType.Debug,
	                String.format("%s: %s", error.getErrorCode(), error.getMessage())
	            );
			}
			@Override
			public void onConsentUpdated(boolean allowPersonalized, boolean isAgeRestricted) {
				AdDebugInfo.log(AdDebugInfo.InfoType.Debug, "Consent updated.");
				manager.personalizedConsent = allowPersonalized;
				manager.limitedConsent = isAgeRestricted;
				manager.requestBuilder = new AdRequestBuilder();

				// lateInit also requires consentReceived, which this listener never sets, so init
				// here proceeds only if an earlier consent check already set it.
				AdManager.lateInit(manager);

				AdManager.applyRequestBuilder(manager);
			}
		};

		// For status 2 the consent SDK loads and shows its form if one is required; otherwise the
		// dismissal path runs straight away.
		if (consentManager.consentInfo.getConsentStatus() == 2) {
			ConsentStatusCallback statusCallback = new ConsentStatusCallback(consentManager,
				formListener);
			UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, statusCallback);
		} else {
			// For any other status a form is shown only if one is available. Otherwise
			// nothing happens.
			boolean formAvailable = consentManager.consentInfo.isConsentFormAvailable();
			// A form is loaded only when the SDK reports that one is available. If none is, the
			// listener is never called.
			if (formAvailable) {
				ConsentFormRequest consentFormRequest = new ConsentFormRequest(consentManager,
					activity,
					formListener);
				ConsentErrorCallback errorCallback = new ConsentErrorCallback(formListener);
				UserMessagingPlatform.loadConsentForm(activity, consentFormRequest, errorCallback);
			}
		}
	}
}
