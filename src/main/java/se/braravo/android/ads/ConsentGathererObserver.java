/*
 * Receives the consent status each time the consent form closes.
 */
package se.braravo.android.ads;

import com.google.ads.consent.ConsentStatus;

public interface ConsentGathererObserver
{
    void onConsentUpdated(ConsentStatus consentStatus);
}
// End of File
