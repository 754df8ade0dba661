/*
 * Stand-in for the mobile-ads SDK, which no registry here serves: only the members the program
 * calls, with no network. Not the SDK itself.
 */
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
