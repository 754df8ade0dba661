package ads.consent;

import se.braravo.android.ads.ConsentFormHandler;

/**
 * Runs when a form shown through ConsentFormRequest closes, reading status through the owner's
 * host.
 */
public final class ConsentFormCallback implements h3.b_2.a_2 {
    public final ConsentManager.ConsentFormListener callback;
    public final ConsentFormRequest owner;

    @Override
    public final void a(h3.f_2 error) {
        ConsentFormRequest owner = this.owner;
        ConsentManager.ConsentFormListener callback = this.callback;
        // A non-null error skips the status read entirely.
        if (error == null) {
            int status = owner.host.consentInfo.b();
            // 3 gives (true, true), 1 gives (false, false), 0 and 2 fall through to (true, false);
            // other values report nothing.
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

    public ConsentFormCallback(ConsentFormRequest owner, ConsentManager.ConsentFormListener callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }
}
