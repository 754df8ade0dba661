package adsupport;

import com.google.android.gms.ads.AdRequest;

/**
 * Builds the ad request that the ad units load with.
 */
public final class AdRequestBuilder {
    public final AdRequest build() {
        // Each call builds a new request with no options set on it.
        return new AdRequest.Builder().build();
    }
}
