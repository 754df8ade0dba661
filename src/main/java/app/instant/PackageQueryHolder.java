package app.instant;

import android.content.Context;

/** Package query instance holder. */
public final class PackageQueryHolder {
  public static final PackageQueryHolder INSTANCE = new PackageQueryHolder();
  public PackageQuery packageQuery = null;

  /**
   * Gets the shared instance of {@code PackageQuery}, bound to the application context when one is
   * available.
   */
  public static PackageQuery getInstance(Context context) {
    // Locking the holder makes creation happen once. The first caller's context is kept, and
    // contexts from later calls are ignored.
    synchronized (INSTANCE) {
      // If a PackageQuery instance doesn't already exist, creates one.
      if (INSTANCE.packageQuery == null) {
        // Falls back to the given context when it has no application context.
        Context appContext =
            (context.getApplicationContext() != null) ? context.getApplicationContext() : context;
        INSTANCE.packageQuery = new PackageQuery(appContext);
      }
      return INSTANCE.packageQuery;
    }
  }
}
