package se.braravo.canfield.free;

import a3.a1_2;
import a3.g0_2;
import a3.o_2;
import a3.u_2;
import a3.v0_2;
import a3.z0_2;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.google.android.ump.ConsentInformation;

import ads.consent.ConsentManager;
import ads.consent.NoOpConsentCallback;

import app.consent.e_2;

import se.braravo.android.ads.AdManager;

import u1.b3_2;
import u1.e3_2;
import u1.k3_2;
import u1.o2_2;

import app.ads.core.j0_2;

import w1.a_2;

/**
 * Handles taps on the privacy-options link. Every branch ends in one callback post, a form
 * display, a retry request or a logged warning.
 */
public final class ConsentLinkListener implements View.OnClickListener
{
	@Override
	public final void onClick(View view)
	{
		AdManager adManager = AdManager.getInstance();
		ConsentManager consentManager = ConsentManager.getInstance(adManager.activity);
		Activity activity = adManager.activity;
		NoOpConsentCallback callback = new NoOpConsentCallback();
		o_2 formHolder = u_2.a(activity).c();
		ConsentInformation.PrivacyOptionsRequirementStatus notRequired = ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED;
		g0_2.a();
		v0_2 consentInfo = u_2.a(activity).b();
		Handler handler;
		Runnable runnable;
		// Without consent information a fallback runnable is posted on g0_2.a.
		if (consentInfo == null)
		{
			handler = g0_2.a;
			runnable = new b3_2(callback, 16);
		}
		else
		{
			// Consent information is not available yet: retry the consent request instead of showing the form
			if (consentInfo.c.c.get() == null && consentInfo.c() != notRequired)
			{
				g0_2.a.post(new k3_2(callback, 4));
				if (consentInfo.e())
				{
					boolean retrying;
					synchronized (consentInfo.e)
					{
						retrying = consentInfo.g;
					}
					if (!retrying)
					{
						consentInfo.d(true);
						a1_2 loader = consentInfo.b;
						e_2 requestParams = consentInfo.h;
						j0_2 onSuccess = new j0_2(consentInfo, 24);
						o2_2 onFailure = new o2_2(consentInfo, 26);
						loader.c.execute(new z0_2(loader, activity, requestParams, onSuccess, onFailure));
						return;
					}
				}
				boolean updateCalled = consentInfo.e();
				boolean retrying;
				synchronized (consentInfo.e)
				{
					retrying = consentInfo.g;
				}
				Log.w("UserMessagingPlatform",
						"Retry request is not executed. consentInfoUpdateHasBeenCalled=" + updateCalled
						+ ", retryRequestIsInProgress=" + retrying);
				return;
			}
			if (consentInfo.c() == notRequired)
			{
				handler = g0_2.a;
				runnable = new a_2(callback, 4);
			}
			else
			{
				// A held form is shown right away and e3_2 goes to the holder's executor. Without
				// a form a callback is posted instead.
				h3.b_2 form = (h3.b_2) formHolder.d.get();
				if (form != null)
				{
					form.a(activity, callback);
					formHolder.b.execute(new e3_2(formHolder, 1));
					return;
				}
				handler = g0_2.a;
				runnable = new v1.h_2(callback, 20);
			}
		}
		// Every branch that does not return posts its runnable on the same handler.
		handler.post(runnable);
	}
}
