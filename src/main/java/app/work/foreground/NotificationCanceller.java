/*
 * When run, cancels the notification with the stored id through the service's m member. The id
 * must be the one the notification was posted under.
 */
package app.work.foreground;

import androidx.work.impl.foreground.SystemForegroundService;

public final class NotificationCanceller implements Runnable {
    public final int notificationId;
    public final SystemForegroundService service;

    public NotificationCanceller(SystemForegroundService service, int notificationId) {
        this.service = service;
        this.notificationId = notificationId;
    }

    @Override
    public final void run() {
        service.m.cancel(notificationId);
    }
}
