/*
 * Stand-in for the consent SDK, which no registry here serves: only the members the program
 * calls. Not the SDK itself.
 */
package com.google.android.ump;

/** Holds an error code and message. */
public final class FormError {
  private final int errorCode;
  private final String message;

  /**
   * Stores the code and message exactly as given, without checks.
   */
  public FormError(int errorCode, String message) {
    this.errorCode = errorCode;
    this.message = message;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public String getMessage() {
    return message;
  }
}
