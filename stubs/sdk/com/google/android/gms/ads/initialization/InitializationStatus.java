/*
 * Stand-in for the mobile-ads SDK, which no registry here serves: only the members the program
 * calls, with no network. Not the SDK itself.
 */
package com.google.android.gms.ads.initialization;

import java.util.Map;

/**
 * A common interface for initialization data
 */
public interface InitializationStatus {
  /** Gets a {@link Map} of adapter names to their status. */
  Map<String, AdapterStatus> getAdapterStatusMap();
}
