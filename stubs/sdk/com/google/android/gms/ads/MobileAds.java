/*
 * Stand-in for the mobile-ads SDK, which no registry here serves: only the members the program
 * calls, with no network. Not the SDK itself.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.AdapterStatus;

import java.util.Collections;
import java.util.Map;

import app.init.AdapterStatusSource;
import app.init.InitListener;

public final class MobileAds {
    private MobileAds() {
    }

    /** Initializes at once, with no adapters. */
    public static void initialize(Context context, InitListener listener) {
        listener.onInitialized(new AdapterStatusSource() {
            @Override
            public Map<String, AdapterStatus> getAdapterStatuses() {
                return Collections.emptyMap();
            }
        });
    }
}
