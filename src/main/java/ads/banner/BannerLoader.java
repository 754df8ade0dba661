/*
 * Starts a banner load for a context, request and listener. When both flags allow it, the load is
 * posted as a BannerLoadTask to g00.b; otherwise the same fv call runs inline on the calling
 * thread.
 */
package ads.banner;

import a4.f_2;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;

import n1.d_2;

import u1.r_2;
import u1.w2_2;

import app.ads.core.ck;
import app.ads.core.fv;
import app.ads.core.g00;
import app.ads.core.ti;

public final class BannerLoader {
    public final w2_2 adRequest;

    public static void load(final Context context, final d_2 request, final f_2 listener) {
        final AdFormat format = AdFormat.BANNER;

        // ti.a runs before either flag is read, so it happens on both paths.
        ti.a(context);
        // Run on the background executor only when both flags allow it.
        if ((Boolean) ck.j.e()) {
            // This second flag is read only when the first one is true.
            if ((Boolean) r_2.d.c.a(ti.q9)) {
                g00.b.execute(new BannerLoadTask(context, request, listener));
                return;
            }
        }
        // The inline path reads request.a directly, so request must be non-null here, unlike in
        // BannerLoadTask.run.
        new fv(context, format, request.a, null).d(listener);
    }

    public BannerLoader(w2_2 adRequest) {
        this.adRequest = adRequest;
    }

}
