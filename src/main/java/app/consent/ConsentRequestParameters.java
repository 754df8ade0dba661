package app.consent;

/** Holds the debug settings of a consent request. */
public final class ConsentRequestParameters {

  public ConsentRequestParameters(Builder builder) {
  }

  public static final class Builder {
  }
}
