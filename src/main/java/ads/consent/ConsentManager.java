/*
 * Holds one process-wide ConsentManager wrapping the UMP ConsentInformation. It declares the two
 * callback shapes the consent helpers report through: one with an error path for forms, and one
 * without for status checks.
 */
package ads.consent;

import android.content.Context;

import com.google.android.ump.FormError;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentManager {
    public static ConsentManager instance;

    public interface ConsentFormListener {
        void onFormError(FormError error);

        void onConsentUpdated(boolean allowPersonalized, boolean isAgeRestricted);
    }

    public interface ConsentCheckCallback {
        void onConsentUpdated(boolean allowPersonalized, boolean isAgeRestricted);
    }

    /**
     * Creates the instance on the first call only; later calls return it and ignore their context
     * argument.
     */
    public static ConsentManager getInstance(Context context) {
        if (ConsentManager.instance == null) {
            ConsentManager.instance = new ConsentManager(context);
        }
        return ConsentManager.instance;
    }


    public final ConsentInformation consentInfo;

    public ConsentManager(Context context) {
        // The consent helpers read status from this field, so they share one ConsentInformation.
        this.consentInfo = UserMessagingPlatform.getConsentInformation(context);
    }
}
