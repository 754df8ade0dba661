package ads.consent;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Receives a loaded consent form and shows it on the stored activity.
 */
public final class ConsentFormRequest implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final ConsentManager host;
    public final Activity activity;
    public final ConsentManager.ConsentFormListener callback;

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
        final Activity activity = this.activity;
        // The dismissal callback reads status back through this request's host.
        final ConsentFormCallback onDismissListener = new ConsentFormCallback(this, this.callback);
        consentForm.show(activity, onDismissListener);
    }

    public ConsentFormRequest(ConsentManager host, Activity activity, ConsentManager.ConsentFormListener callback) {
        super();
        this.host = host;
        this.activity = activity;
        this.callback = callback;
    }
}
