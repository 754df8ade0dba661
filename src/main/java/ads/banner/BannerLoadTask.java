/*
 * Defers a banner load so it can run on another thread. The constructor fixes the format to BANNER
 * and the ad unit id to null. run unwraps the request's inner value, allowing for a null request,
 * then hands everything to fv and calls d with the listener.
 */
package ads.banner;

import a4.f_2;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;

import n1.d_2;

import u1.j2_2;

import app.ads.core.fv;

public final class BannerLoadTask implements Runnable {
    public final Context context;
    public final AdFormat format;
    public final d_2 request;
    public final String adUnitId;
    public final f_2 listener;

    @Override
    public final void run() {
        final j2_2 adRequest = this.request == null ? null : this.request.a;

        new fv(this.context, this.format, adRequest, this.adUnitId).d(this.listener);
    }

    public BannerLoadTask(Context context, d_2 request, f_2 listener) {
        this.format = AdFormat.BANNER;
        this.context = context;
        this.request = request;
        this.adUnitId = null;
        this.listener = listener;
    }
}
