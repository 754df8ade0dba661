package ads.consent;

import app.consent.ConsentFormError;
import app.consent.ConsentFormLoadFailureListener;

/**
 * Forwards a consent failure unchanged to the form listener's onConsentError.
 */
public final class ConsentErrorCallback implements ConsentFormLoadFailureListener {
    public final ConsentManager.ConsentFormListener callback;

    @Override
    public final void onFormLoadFailure(final ConsentFormError error) {
        this.callback.onFormError(error);
    }

    public ConsentErrorCallback(ConsentManager.ConsentFormListener callback) {
        super();
        this.callback = callback;
    }
}
