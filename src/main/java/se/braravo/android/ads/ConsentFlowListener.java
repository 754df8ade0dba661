/*
 * Consent-flow outcome callbacks; empty defaults let implementers override only those needed.
 */
package se.braravo.android.ads;

public interface ConsentFlowListener
{
    default void onConsentCollected() {}

    default void onUserPrefersAdFree() {}

    default void onFailedToLoadConsentDialog() {}

}
// End of File
