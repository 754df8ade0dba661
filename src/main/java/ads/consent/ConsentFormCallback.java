/*
 * Maps a consent form dismissal to a ConsentFormListener result. An error goes to onFormError;
 * otherwise the current status is read through the owning request's ConsentManager.
 */
package ads.consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormCallback implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentManager.ConsentFormListener callback;
    public final ConsentFormRequest owner;

    @Override
    public final void onConsentFormDismissed(FormError error) {
        if (error == null) {
            // The status is read at dismissal time. For example, 3 gives (true, true), 1 gives
            // (false, false), 0 and 2 fall through to (true, false), and any other value reports
            // nothing.
            int status = owner.host.consentInfo.getConsentStatus();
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
            callback.onFormError(error);
        }
    }

    public ConsentFormCallback(ConsentFormRequest owner, ConsentManager.ConsentFormListener callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
