package app.consent;

/** Listener to be called once a {@link ConsentForm} loads. */
public interface ConsentFormLoadListener {
  /**
   * Receives the loaded form, ready to be shown in an activity.
   */
  void onFormLoaded(ConsentForm consentForm);
}
