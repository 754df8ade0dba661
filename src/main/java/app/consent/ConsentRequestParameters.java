package app.consent;

/** Holds the debug settings of a consent request. */
public final class ConsentRequestParameters {
  /**
   * Final and set here, so every instance reports null debug settings.
   */
  public final ConsentDebugSettings debugSettings = null;

  public ConsentRequestParameters(Builder builder) {
  }

  public static final class Builder {
  }
}
