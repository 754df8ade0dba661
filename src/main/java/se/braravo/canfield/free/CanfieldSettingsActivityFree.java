/*
 * Settings screen for the free build with a privacy-options link that opens the consent form
 * through ConsentLinkListener. The link is hidden unless the consent status says privacy options
 * are required.
 */
package se.braravo.canfield.free;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.ump.ConsentInformation;

import ads.consent.ConsentManager;

import se.braravo.canfield.CanfieldSettingsActivity;

public class CanfieldSettingsActivityFree extends CanfieldSettingsActivity
{

    public ConsentLinkListener consentLinkListener = new ConsentLinkListener();

    public TextView euConsentLinkView;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        euConsentLinkView = findViewById(R.id.gameSettings_euConsentLink);
        euConsentLinkView.setOnClickListener(consentLinkListener);
        // Reads the privacy-options status through the consent manager.
        ConsentInformation.PrivacyOptionsRequirementStatus status = ConsentManager.getInstance(this).consentInfo.getPrivacyOptionsRequirementStatus();
        // Any status other than REQUIRED hides the link, and GONE also removes its layout space.
        boolean displayLink = status == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;

        if (!displayLink) euConsentLinkView.setVisibility(View.GONE);
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public final void onPause()
    {
        super.onPause();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

}
