/*
 * Ignores a consent form dismissal, including any FormError it carries, and reports nothing.
 */
package ads.consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class NoOpConsentCallback implements ConsentForm.OnConsentFormDismissedListener {
    @Override
    public final void onConsentFormDismissed(final FormError error) {

    }
}
