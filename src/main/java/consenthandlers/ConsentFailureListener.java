package consenthandlers;

import app.consent.ConsentFormError;
import app.consent.ConsentInfoUpdateListener;

import se.braravo.android.ads.AdDebugInfo;
import se.braravo.android.ads.AdManager;

/**
 * A failed consent info update counts as received consent, neither personalized nor limited.
 */
public final class ConsentFailureListener implements ConsentInfoUpdateListener {
    public final AdManager manager;

    public ConsentFailureListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onConsentInfoUpdateFailure(ConsentFormError error) {
        AdDebugInfo.log(AdDebugInfo.InfoType.Debug, "Consent update failed: " + error.message);
        manager.consentReceived = true;
        manager.personalizedConsent = false;
        manager.limitedConsent = false;
    }
}
