package ads.consent;

import se.braravo.android.ads.ConsentFormHandler;

/**
 * Reports consent status after a form closes; a non-null error goes to onConsentError instead of
 * any status.
 */
public final class ConsentStatusCallback implements h3.b_2.a_2 {
    public final ConsentManager host;
    public final ConsentManager.ConsentFormListener callback;

    @Override
    public final void a(h3.f_2 error) {
        ConsentManager host = this.host;
        ConsentManager.ConsentFormListener callback = this.callback;
        if (error == null) {
            // Mapping: 3 gives (true, true), 1 gives (false, false), 0 and 2 give (true, false).
            int status = host.consentInfo.b();
            // 3 and 1 have their own results, 0 and 2 share the last one, other values report nothing.
            if (status != 2) {
                if (status == 3) {
                    ((ConsentFormHandler.Listener) callback).onConsentStatus(true, true);
                    return;
                }
                if (status == 1) {
                    ((ConsentFormHandler.Listener) callback).onConsentStatus(false, false);
                    return;
                }
                if (status != 0) {
                    return;
                }
            }
            ((ConsentFormHandler.Listener) callback).onConsentStatus(true, false);
        } else {
            ((ConsentFormHandler.Listener) callback).onConsentError(error);
        }
    }

    public ConsentStatusCallback(ConsentManager host, ConsentManager.ConsentFormListener callback) {
        super();
        this.host = host;
        this.callback = callback;
    }
}
