package app.consent;

import android.app.Activity;

/** A consent form that can be shown in an activity. */
public interface ConsentForm {
  interface OnDismissListener {
    void onDismissed(ConsentFormError error);
  }

  /**
   * Shows the form in the given activity and reports its dismissal to the listener.
   */
  void show(Activity activity, OnDismissListener onDismissListener);
}
