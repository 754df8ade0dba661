package app.instant;

import android.content.Context;

import platform.PlatformVersion;

/**
 * Utility for determining whether the app is running in an instant app context.
 *
 * <p>The result is cached per application context.
 */
public final class InstantAppCheck {
  /**
   * Cache of the last result and the application context it was computed for. The result is reused
   * only for that exact context.
   */
  public static Boolean cachedResult;
  public static Context appContext;

  /** Checks whether the context is an Instant Apps context. */
  public static synchronized boolean isInstantApp2(Context context) {
    // checks against the cache to see if the check result can be reused.
    Context applicationContext = context.getApplicationContext();
    // Reference comparison keeps one cached answer per application-context instance. A different
    // context object always triggers a fresh check.
    if (appContext != null
        && cachedResult != null
        && appContext == applicationContext) { // do not use equals() here
      return cachedResult;
    }
    // Cleared first, so a check that throws anything other than ClassNotFoundException leaves no
    // stale value.
    cachedResult = null;
    if (PlatformVersion.isAtLeastO()) {
      cachedResult = applicationContext.getPackageManager().isInstantApp();
    } else {

      // Without platform support, the presence of the supervisor runtime class marks an instant
      // app context.
      try {
        context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
        cachedResult = true;
      } catch (ClassNotFoundException e) {
        // If there's no Instant App support, this exception is what we should expect.
        cachedResult = false;
      }
    }
    // The context is recorded only after a result exists, so the cache is never half filled.
    appContext = applicationContext;
    return cachedResult;
  }
}
