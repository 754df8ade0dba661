/*
 * Shows the ad consent library's consent form and passes on the user's choice. buildAndShow()
 * builds the form and starts loading it. The library then calls onConsentFormLoaded(), which shows
 * the form, and later calls either onConsentFormClosed() or onConsentFormError(). On close, the
 * observer receives the new status first, and then the optional flow listener gets one of two
 * outcome callbacks. On error, only the flow listener is told.
 */
package se.braravo.android.ads;

import android.app.Activity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentGatherer extends ConsentFormListener
{
    private final Activity mActivity;
    private final ConsentFlowListener mConsentFlowListener;
    private final ConsentGathererObserver mObserver;
    private final boolean mHasPurchaseOption;
    private ConsentForm mConsentForm;

    ConsentGatherer(Activity activity, ConsentFlowListener consentFlowListener, final ConsentGathererObserver observer, boolean hasPurchaseOption)
    {
        mActivity = activity;
        mConsentFlowListener = consentFlowListener;
        mObserver = observer;
        mHasPurchaseOption = hasPurchaseOption;
    }


    void buildAndShow()
    {
        URL privacyUrl = null;
        try {
            // If the URL is malformed, the exception is swallowed and the form builder receives a
            // null privacy URL.
            privacyUrl = new URL("http://www.studio.example/privacy_policy.html");
        } catch (MalformedURLException e) {

        }

        // The ad-free choice is offered only when a purchase option exists; both variants offer
        // the personalized and non-personalized choices.
        if (mHasPurchaseOption)
        {
            mConsentForm = new ConsentForm.Builder(mActivity, privacyUrl)
                    .withListener(this)
                    .withPersonalizedAdsOption()
                    .withNonPersonalizedAdsOption()
                    .withAdFreeOption()
                    .build();
        }
        else
        {
            mConsentForm = new ConsentForm.Builder(mActivity, privacyUrl)
                    .withListener(this)
                    .withPersonalizedAdsOption()
                    .withNonPersonalizedAdsOption()
                    .build();
        }

        // The form is not shown here; showing waits for onConsentFormLoaded, which the library
        // calls once loading finishes.
        mConsentForm.load();
    }

    @Override
    public void onConsentFormLoaded()
    {
        // The isShowing check prevents a second show() if the loaded callback arrives while the
        // form is already on screen.
        if (!mConsentForm.isShowing())
        {
            mConsentForm.show();
        }
    }

    @Override
    public void onConsentFormOpened()
    {

    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean prefersAdFree)
    {
        mObserver.onConsentUpdated(consentStatus);

        if (mConsentFlowListener != null)
        {
            // The ad-free flag picks which one of the two outcome callbacks fires.
            if (prefersAdFree)
                mConsentFlowListener.onUserPrefersAdFree();
            else
                mConsentFlowListener.onConsentCollected();
        }
    }

    @Override
    public void onConsentFormError(String errorDescription)
    {
        // On this path the observer gets no call, only the flow listener does.
        if (mConsentFlowListener != null)
            mConsentFlowListener.onFailedToLoadConsentDialog();
    }
}
// End of File
