package app.init;

import com.google.android.gms.ads.initialization.AdapterStatus;

import java.util.Map;

/**
 * A common interface for initialization data
 */
public interface AdapterStatusSource {
  /** Gets a {@link Map} of adapter names to their status. */
  Map<String, AdapterStatus> getAdapterStatuses();
}
