/*
 * Abstract base for confirmation dialogs: subclasses supply the list of actions, each pairing a
 * message resource id with an arbitrary handler object for later code to use. The type is fixed to
 * CONFIRMATION, and the notification type and message id are set only in the constructor.
 */
package com.dratetro.avidcentral.framework.uis.configuration.dialog;

import java.util.List;

/**
 * Dialog configuration designed for a list of actions. Actions can be any kind of objects.
 * These objects may be used later by handlers. <br>
 */
public abstract class ConfirmationDialogConfiguration implements DialogConfiguration {

    /**
     * This NotificationType is the nested enum below, which has QUERY where the one in
     * NotificationConfiguration has INFO; the two enums are distinct types.
     */
    private NotificationType notificationType;
    private int messageId;

    public ConfirmationDialogConfiguration(NotificationType notificationType, int messageId) {
        this.notificationType = notificationType;
        this.messageId = messageId;
    }

    @Override
    public final DialogType getType() {
        return DialogType.CONFIRMATION;
    }

    public int getMessageId() {
        return messageId;
    }

    public NotificationType getNotificationType() {
        return notificationType;
    }

    public abstract List<Action> getActions();

    public enum NotificationType {
        WARNING,
        ERROR,
        QUERY
    }

    public static class Action {
        private int messageId;
        private Object handler;

        public Action(int messageId, Object handler) {
            this.messageId = messageId;
            this.handler = handler;
        }

        public int getMessageId() {
            return messageId;
        }

        public Object getHandler() {
            return handler;
        }
    }

}
