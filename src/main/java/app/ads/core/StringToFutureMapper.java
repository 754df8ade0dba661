/*
 * Stateless shared transform that returns what b2_2.x gives for a StringResultTask built from the
 * input string and 0.
 */
package app.ads.core;

public final class StringToFutureMapper implements AsyncTransform {
    public static final StringToFutureMapper INSTANCE = new StringToFutureMapper();

    @Override
    public final concurrent.ListenableResult apply(Object obj) {
        String str = (String) obj;
        return com.google.android.gms.internal.ads.b2_2.x(new StringResultTask(str, 0));
    }
}
