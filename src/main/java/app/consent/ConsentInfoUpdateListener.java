package app.consent;

/** Listener that receives a {@link ConsentFormError}. */
public interface ConsentInfoUpdateListener {
  /**
   * Only failure is declared here; nothing reports success through this interface.
   */
  void onConsentInfoUpdateFailure(ConsentFormError formError);
}
