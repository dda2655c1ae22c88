/*
 * Pairs a notification message string with its severity under the NOTIFICATION dialog type;
 * ToastConfiguration extends it with a display length.
 */
package com.dratetro.avidcentral.framework.uis.configuration.dialog;

/**
 * Dialog configuration for a notification message and its type.
 */
public class NotificationConfiguration implements DialogConfiguration {

    private NotificationType notificationType;
    private String message;

    public NotificationConfiguration(NotificationType notificationType, String message) {
        this.notificationType = notificationType;
        this.message = message;
    }

    /**
     * Final, so subclasses such as ToastConfiguration also report NOTIFICATION.
     */
    @Override
    public final DialogType getType() {
        return DialogType.NOTIFICATION;
    }

    public String getMessage() {
        return message;
    }

    public NotificationType getNotificationType() {
        return notificationType;
    }

    /**
     * Has INFO where the enum in ConfirmationDialogConfiguration has QUERY.
     */
    public enum NotificationType {
        WARNING,
        ERROR,
        INFO
    }

}
