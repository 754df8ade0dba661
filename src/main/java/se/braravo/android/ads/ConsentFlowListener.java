package se.braravo.android.ads;

/**
 * Outcome of the consent flow; exactly one method fires per form close or error.
 */
public interface ConsentFlowListener
{
    void onConsentCollected();

    void onUserPrefersAdFree();

    void onFailedToLoadConsentDialog();

}
// End of File
