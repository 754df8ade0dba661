/*
 * After a successful UMP consent info update, turns the manager's fresh status into a
 * ConsentCheckCallback result. This class implements only the success listener, so a failed update
 * never reaches it.
 */
package ads.consent;

import com.google.android.ump.ConsentInformation;

public final class ConsentStatusTask implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final ConsentManager host;
    public final ConsentManager.ConsentCheckCallback callback;

    @Override
    public final void onConsentInfoUpdateSuccess() {
        // For example, status 1 yields onConsentUpdated(false, false), while an out-of-range value
        // such as 5 yields no call at all.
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
    }

    public ConsentStatusTask(ConsentManager host, ConsentManager.ConsentCheckCallback callback) {
        this.host = host;
        this.callback = callback;
    }
}
