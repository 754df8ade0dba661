/*
 * Reports the outcome of a dismissed consent form to a ConsentFormListener, reading the status
 * straight from a ConsentManager. It differs from ConsentFormCallback only in holding the manager
 * directly rather than through a ConsentFormRequest.
 */
package ads.consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentStatusCallback implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentManager host;
    public final ConsentManager.ConsentFormListener callback;

    @Override
    public final void onConsentFormDismissed(FormError error) {
        if (error == null) {
            // Read at dismissal time, not captured earlier. In UMP's constants, 3 is OBTAINED, 1
            // is NOT_REQUIRED, 0 is UNKNOWN and 2 is REQUIRED.
            int status = host.consentInfo.getConsentStatus();
            // 3 and 1 have their own results, 0 and 2 share the last one, other values report nothing.
            if (status != 2) {
                if (status == 3) {
                    callback.onConsentUpdated(true, true);
                    return;
                }
                if (status == 1) {
                    callback.onConsentUpdated(false, false);
                    return;
                }
                if (status != 0) {
                    return;
                }
            }
            callback.onConsentUpdated(true, false);
        } else {
            // A dismissal with an error reports only onFormError, never a consent result.
            callback.onFormError(error);
        }
    }

    public ConsentStatusCallback(ConsentManager host, ConsentManager.ConsentFormListener callback) {
        this.host = host;
        this.callback = callback;
    }
}
