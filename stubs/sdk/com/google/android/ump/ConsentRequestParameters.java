/*
 * Stand-in for the consent SDK, which no registry here serves: only the members the program
 * calls. Not the SDK itself.
 */
package com.google.android.ump;

/** Holds the debug settings of a consent request. */
public final class ConsentRequestParameters {

  private ConsentRequestParameters(Builder builder) {
  }

  public static final class Builder {
    public ConsentRequestParameters build() {
      return new ConsentRequestParameters(this);
    }
  }
}
