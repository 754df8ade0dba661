package ads.consent;

import a3.m_2;

import android.app.Activity;

/**
 * Receives a loaded consent form and shows it on the stored activity.
 */
public final class ConsentFormRequest implements h3.h_2 {
    public final ConsentManager host;
    public final Activity activity;
    public final ConsentManager.ConsentFormListener callback;

    @Override
    public final void f(h3.b_2 consentForm) {
        final Activity activity = this.activity;
        // The dismissal callback reads status back through this request's host.
        final ConsentFormCallback onDismissListener = new ConsentFormCallback(this, this.callback);
        final m_2 form = (m_2) consentForm;
        form.a(activity, onDismissListener);
    }

    public ConsentFormRequest(ConsentManager host, Activity activity, ConsentManager.ConsentFormListener callback) {
        super();
        this.host = host;
        this.activity = activity;
        this.callback = callback;
    }
}
