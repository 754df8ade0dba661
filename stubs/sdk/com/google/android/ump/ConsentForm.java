/*
 * Stand-in for the consent SDK, which no registry here serves: only the members the program
 * calls. Not the SDK itself.
 */
package com.google.android.ump;

import android.app.Activity;

/** A consent form that can be shown in an activity. */
public interface ConsentForm {
  interface OnConsentFormDismissedListener {
    void onConsentFormDismissed(FormError formError);
  }

  /**
   * Shows the form in the given activity and reports its dismissal to the listener.
   */
  void show(Activity activity, OnConsentFormDismissedListener onConsentFormDismissedListener);
}
