/*
 * Adapter that forwards ConsentManager consent callbacks unchanged to an AdManager2 instance.
 * Updates pass all three flags through, and a failure marks the manager as having failed to check
 * consent.
 */
package se.braravo.android.ads;

public class ConsentListenerImpl implements ConsentManager.ConsentListener
{

    private AdManager2 mAdManager2Instance;

    public ConsentListenerImpl(AdManager2 adManagerInstance)
    {
        mAdManager2Instance = adManagerInstance;
    }

    @Override
    public void onConsentUpdated(boolean isPersonalisedAds, boolean isNonPersonalisedAds, boolean prefersAdFree)
    {
        mAdManager2Instance.consentUpdated(isPersonalisedAds, isNonPersonalisedAds, prefersAdFree);
    }

    @Override
    public void onConsentFailedToUpdate()
    {
        mAdManager2Instance.setFailedToCheckConsent();
    }
}
// End of File
