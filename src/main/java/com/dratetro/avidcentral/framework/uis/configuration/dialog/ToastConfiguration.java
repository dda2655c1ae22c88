/*
 * A notification configuration that adds a display length; it keeps the inherited NOTIFICATION
 * type because getType is final in the parent.
 */
package com.dratetro.avidcentral.framework.uis.configuration.dialog;

/**
 * Shows a toast via Notofication's configuration to display.
 */

public class ToastConfiguration extends NotificationConfiguration {

    private int displayLength;

    public ToastConfiguration(NotificationType notificationType, String message, int displayLength) {
        super(notificationType, message);
        this.displayLength = displayLength;
    }

    public int getDisplayLength() {
        return displayLength;
    }
}
