/*
 * Finds the package that owns the app's resources by asking which package holds a known string
 * resource. If that lookup throws NotFoundException, it falls back to the context's package name.
 */
package ads.packagename;

import android.content.Context;
import android.content.res.Resources;

import se.braravo.canfield.free.R;

public final class PackageNameResolver {

    public static String resolvePackageName(Context context) {
        String str;
        try {
            Resources resources = context.getResources();
            str = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
        } catch (Resources.NotFoundException e) {
            str = context.getPackageName();
        }
        return str;
    }
}
