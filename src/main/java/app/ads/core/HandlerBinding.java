/*
 * Holds an Android Handler together with a HandlerCallback in two final references and has no
 * behaviour of its own.
 */
package app.ads.core;

import android.os.Handler;

public final class HandlerBinding {
    public final HandlerCallback callback;
    public final Handler handler;

    public HandlerBinding(Handler handler, HandlerCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }
}
