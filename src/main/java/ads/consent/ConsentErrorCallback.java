package ads.consent;

import se.braravo.android.ads.ConsentFormHandler;

/**
 * Forwards a consent failure unchanged to the form listener's onConsentError.
 */
public final class ConsentErrorCallback implements h3.g_2 {
    public final ConsentManager.ConsentFormListener callback;

    @Override
    public final void e(final h3.f_2 error) {
        ((ConsentFormHandler.Listener) this.callback).onConsentError(error);
    }

    public ConsentErrorCallback(ConsentManager.ConsentFormListener callback) {
        super();
        this.callback = callback;
    }
}
