/*
 * Serializable delegate for notification dialogs. It wraps a NotificationConfiguration and exposes
 * its type as a local enum.
 */
package com.dratetro.avidcentral.framework.uis.dialog.delegate;

import com.dratetro.avidcentral.framework.uis.configuration.dialog.NotificationConfiguration;

public class NotificationDialogDelegate extends DialogDelegate {

    /**
     * Travels with the delegate when it is serialized, so it has to be Serializable as well.
     */
    private NotificationConfiguration dialogConfiguration;

    public NotificationDialogDelegate(final NotificationConfiguration dialogConfiguration) {
        this.dialogConfiguration = dialogConfiguration;
    }

    public NotificationType getNotificationType() {
        // Converts by constant name. An unmatched name makes valueOf throw
        // IllegalArgumentException, and a null type fails on name().
        return NotificationType.valueOf(this.dialogConfiguration.getNotificationType().name());
    }

    public static enum NotificationType {
        WARNING,
        ERROR,
        INFO;
    }
}
