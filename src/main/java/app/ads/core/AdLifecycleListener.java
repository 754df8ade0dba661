/*
 * Binder interface receiving an ad's lifecycle events: loading, opening, clicks, progress, swipes,
 * closing, dismissal and errors.
 */
package app.ads.core;

import android.os.IInterface;

public interface AdLifecycleListener extends IInterface {
    void onClick();

    void onClose();

    void onDismiss();

    void onError(AdReward reward);

    void onLoaded();

    void onOpen();

    void onProgress(int i);

    void onSwipe();
}
