package ads.consent;

import app.consent.ConsentForm;
import app.consent.ConsentFormError;

/**
 * Dismissal callback that ignores both success and error.
 */
public final class NoOpConsentCallback implements ConsentForm.OnDismissListener {
    @Override
    public final void onDismissed(final ConsentFormError error) {

    }
}
