/*
 * Stand-in for the mobile-ads SDK's initialization listener (not the SDK itself).
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
