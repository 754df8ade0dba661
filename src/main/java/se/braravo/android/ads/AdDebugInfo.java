/*
 * Sends ad debug messages to the Android log under the tag AdManager with a fixed prefix, at the
 * level matching the InfoType, and drops every message while the static enabled flag is false.
 */
package se.braravo.android.ads;

import android.util.Log;

public final class AdDebugInfo {
    public enum InfoType {
        Debug,
        Warning,
        Info,
        Error,
        Verbose
    }

    public static boolean enabled;

    public static void log(InfoType type, String logMessage) {
        if (enabled) {
            if (type == InfoType.Debug) {
                Log.d("AdManager", "[BraraVo] " + logMessage);
            } else if (type == InfoType.Warning) {
                Log.w("AdManager", "[BraraVo] " + logMessage);
            } else if (type == InfoType.Info) {
                Log.i("AdManager", "[BraraVo] " + logMessage);
            } else if (type == InfoType.Error) {
                Log.e("AdManager", "[BraraVo] " + logMessage);
            } else {
                Log.v("AdManager", "[BraraVo] " + logMessage);
            }
        }
    }
}
