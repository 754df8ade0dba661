package ads.consent;

import se.braravo.android.ads.AdManager;

/**
 * Success path of a consent info update, so it has no error case and only reads and reports the
 * status.
 */
public final class ConsentStatusTask implements h3.d_2 {
    public final ConsentManager host;
    public final ConsentManager.ConsentCheckCallback callback;

    @Override
    public final void b() {
        ConsentManager host = this.host;
        ConsentManager.ConsentCheckCallback callback = this.callback;
        // Same mapping as ConsentStatusCallback: 3 gives (true, true), 1 gives (false, false), 0
        // or 2 give (true, false).
        int status = host.consentInfo.b();
        // 3 and 1 have their own results, 0 and 2 share the last one, other values report nothing.
        if (status != 2) {
            if (status == 3) {
                ((AdManager.ConsentListener) callback).onConsentStatus(true, true);
                return;
            }
            if (status == 1) {
                ((AdManager.ConsentListener) callback).onConsentStatus(false, false);
                return;
            }
            if (status != 0) {
                return;
            }
        }
        ((AdManager.ConsentListener) callback).onConsentStatus(true, false);
    }

    public ConsentStatusTask(ConsentManager host, ConsentManager.ConsentCheckCallback callback) {
        super();
        this.host = host;
        this.callback = callback;
    }
}
