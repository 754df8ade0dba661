package app.consent;

/** Holds an error code and message. */
public final class ConsentFormError {
  public final int code;
  public final String message;

  /**
   * Stores the code and message exactly as given, without checks.
   */
  public ConsentFormError(int code, String message) {
    this.code = code;
    this.message = message;
  }
}
