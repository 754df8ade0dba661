package se.braravo.android.ads;

import adsupport.RequestBuilder;

import android.app.Activity;

import consent.ConsentCallback;
import ads.consent.ConsentErrorCallback;
import ads.consent.ConsentFormRequest;
import ads.consent.ConsentManager;
import ads.consent.ConsentStatusCallback;

import app.consent.ConsentFormError;

import consentsdk.ConsentComponents;
import consentsdk.ConsentFormLoader;
import consentsdk.ThreadChecks;

import consentui.FormLoadedListener;

import formerrors.FormLoadFailedListener;

public final class ConsentRunnable implements Runnable {
	public final AdManager manager;
	public final Activity activity;
	public final ConsentCallback callback;

	public ConsentRunnable(AdManager manager, Activity activity, ConsentCallback callback) {
		this.manager  = manager;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void run() {
		ConsentManager cmp = ConsentManager.getInstance(this.activity);
		Activity activity  = this.activity;
		ConsentManager.ConsentFormListener formListener = new ConsentManager.ConsentFormListener() {
			@Override
			public void onFormError(ConsentFormError error) {
				AdDebugInfo.log(AdDebugInfo.InfoType.Debug,
	                String.format("%s: %s", error.code, error.message)
	            );
			}
			@Override
			public void onConsentUpdated(boolean allowPersonalized, boolean isAgeRestricted) {
				AdDebugInfo.log(AdDebugInfo.InfoType.Debug, "Consent updated.");
				manager.personalizedConsent = allowPersonalized;
				manager.limitedConsent = isAgeRestricted;
				manager.requestBuilder = new RequestBuilder();

				AdManager.lateInit(manager);

				AdManager.applyRequestBuilder(manager);
			}
		};

		// For status 2, when ads can already be requested, the dismissal path runs straight away
		// and no form is loaded.
		if (cmp.consentInfo.getConsentStatus() == 2) {
			ConsentStatusCallback statusCallback = new ConsentStatusCallback(cmp,
				formListener);
			if (ConsentComponents.get(activity).consentInformation().canRequestAds()) {
				statusCallback.onFormDismissed(null);
			}
			else {
				ConsentFormLoader formLoader = ConsentComponents.get(activity).formLoader();
				// The form loader is used only after the main-thread check.
				ThreadChecks.checkMainThread();
				formLoader.load(new FormLoadedListener(activity, statusCallback, 2), new FormLoadFailedListener(statusCallback));
			}
		} else {
			// For any other status a form is shown only if one is already cached. Otherwise
			// nothing happens.
			boolean formAvailable = cmp.consentInfo.formStore.cachedForm.get() != null;
			if (formAvailable) {
				ConsentFormRequest consentFormRequest = new ConsentFormRequest(cmp,
					activity,
					formListener);
				ConsentErrorCallback errorCallback = new ConsentErrorCallback(formListener);
				ConsentComponents.get(activity).formLoader().load(consentFormRequest, errorCallback);
			}
		}
	}
}
