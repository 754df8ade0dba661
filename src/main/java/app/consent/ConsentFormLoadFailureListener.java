package app.consent;

/** Listener to be called in the event of a {@link ConsentForm} load failure. */
public interface ConsentFormLoadFailureListener {
  /**
   * Receives the error describing why the form did not load.
   */
  void onFormLoadFailure(ConsentFormError formError);
}
