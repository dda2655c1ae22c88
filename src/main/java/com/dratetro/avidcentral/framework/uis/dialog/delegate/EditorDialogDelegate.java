/*
 * Serializable delegate that wraps a NotificationConfiguration and reports its notification type
 * as this class's own enum, matched by constant name.
 */
package com.dratetro.avidcentral.framework.uis.dialog.delegate;

import com.dratetro.avidcentral.framework.uis.configuration.dialog.NotificationConfiguration;

public class EditorDialogDelegate extends DialogDelegate {

    /**
     * Serialized along with the delegate, so the configuration itself must be Serializable.
     */
    private NotificationConfiguration dialogConfiguration;

    public EditorDialogDelegate(final NotificationConfiguration dialogConfiguration) {
        this.dialogConfiguration = dialogConfiguration;
    }

    public NotificationType getNotificationType() {
        // Matches by name. For a type outside WARNING, ERROR and INFO, valueOf throws
        // IllegalArgumentException. A null type throws NullPointerException.
        return NotificationType.valueOf(this.dialogConfiguration.getNotificationType().name());
    }

    public static enum NotificationType {
        WARNING,
        ERROR,
        INFO;
    }
}
