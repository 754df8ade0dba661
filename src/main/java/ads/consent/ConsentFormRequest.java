/*
 * Once UMP reports the consent form loaded, shows it on the stored activity. The dismissal is
 * routed through a ConsentFormCallback, which reaches the manager's status via this object's host
 * field.
 */
package ads.consent;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentFormRequest implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final ConsentManager host;
    public final Activity activity;
    public final ConsentManager.ConsentFormListener callback;

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
        // A new ConsentFormCallback is made for each shown form and carries this request and the
        // same listener.
        consentForm.show(activity, new ConsentFormCallback(this, callback));
    }

    public ConsentFormRequest(ConsentManager host, Activity activity, ConsentManager.ConsentFormListener callback) {
        this.host = host;
        this.activity = activity;
        this.callback = callback;
    }
}
