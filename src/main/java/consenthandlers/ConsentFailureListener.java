/*
 * Consent update failure handler for the ad manager. It logs the error message and sets the
 * manager's consent flags as if consent had arrived, neither personalized nor limited.
 */
package consenthandlers;

import com.google.android.ump.FormError;
import com.google.android.ump.ConsentInformation;

import se.braravo.android.ads.AdDebugInfo;
import se.braravo.android.ads.AdManager;

/**
 * A failed consent info update counts as received consent, neither personalized nor limited.
 */
public final class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final AdManager manager;

    public ConsentFailureListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError error) {
        AdDebugInfo.log(AdDebugInfo.InfoType.Debug, "Consent update failed: " + error.getMessage());
        // All three flags are written here, so a failure leaves no earlier personalized or limited
        // value in place.
        manager.consentReceived = true;
        manager.personalizedConsent = false;
        manager.limitedConsent = false;
    }
}
