package app.instant;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import platform.PlatformVersion;

/** Access to package manager API. */
public final class PackageQuery {
  public final Context context;

  /**
   * The context is used on every call. PackageQueryHolder passes an application context when one
   * is available.
   */
  public PackageQuery(Context context) {
    this.context = context;
  }

  /** Returns the application info of the given package. */
  @ResultIgnorabilityUnspecified
  public final ApplicationInfo getApplicationInfo2(String packageName, int flags)
      throws PackageManager.NameNotFoundException {
    return context.getPackageManager().getApplicationInfo(packageName, flags);
  }

  /** Returns the application label of the given package. */
  public final CharSequence getApplicationLabel2(String packageName)
      throws PackageManager.NameNotFoundException {
    // Flags 0 are enough here, because only the label is read from the info.
    return context
        .getPackageManager()
        .getApplicationLabel(context.getPackageManager().getApplicationInfo(packageName, 0));
  }

  /** Returns the package info of the given package. */
  @ResultIgnorabilityUnspecified
  public final PackageInfo getPackageInfo2(String packageName, int flags)
      throws PackageManager.NameNotFoundException {
    return context.getPackageManager().getPackageInfo(packageName, flags);
  }

  /** Checks whether the caller applet is instant. */
  public final boolean isCallerInstantApp() {
    // A call from this app's own uid is answered with the cached self-check and skips any uid
    // lookup.
    if (Binder.getCallingUid() == android.os.Process.myUid()) {
      return InstantAppCheck.isInstantApp2(context);
    }
    // Before O there is no per-package query, so other callers are reported as not instant.
    if (PlatformVersion.isAtLeastO()) {
      String packageName = context.getPackageManager().getNameForUid(Binder.getCallingUid());
      // A uid with no package name also counts as not instant.
      if (packageName != null) {
        return context.getPackageManager().isInstantApp(packageName);
      }
    }
    return false;
  }
}
