/*
 * Adapts the UMP form-load failure listener to ConsentFormListener by passing the FormError
 * unchanged to onFormError, with no handling of its own.
 */
package ads.consent;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentErrorCallback implements UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final ConsentManager.ConsentFormListener callback;

    @Override
    public final void onConsentFormLoadFailure(final FormError error) {
        this.callback.onFormError(error);
    }

    public ConsentErrorCallback(ConsentManager.ConsentFormListener callback) {
        this.callback = callback;
    }
}
