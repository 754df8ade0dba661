/*
 * When run, posts the stored notification under the stored id through the service's m member.
 * NotificationCanceller can later remove it with the same id.
 */
package app.work.foreground;

import android.app.Notification;

import androidx.work.impl.foreground.SystemForegroundService;

public final class NotificationUpdater implements Runnable {
    public final int notificationId;
    public final Notification notification;
    public final SystemForegroundService service;

    public NotificationUpdater(SystemForegroundService service, int notificationId, Notification notification) {
        this.service = service;
        this.notificationId = notificationId;
        this.notification = notification;
    }

    @Override
    public final void run() {
        service.m.notify(notificationId, notification);
    }
}
