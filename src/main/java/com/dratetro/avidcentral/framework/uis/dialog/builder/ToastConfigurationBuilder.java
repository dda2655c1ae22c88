/*
 * Reads a toast's message, display life and notification type from a LocalIntent's extras and
 * packs them into a ToastConfiguration. Call setIntent first. build throws if the intent or its
 * message is missing, while the other two extras fall back to 0 and null.
 */
package com.dratetro.avidcentral.framework.uis.dialog.builder;

import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogConfigurationBuilder;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.NotificationConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.ToastConfiguration;

/**
 * The Builder for {@link com.dratetro.avidcentral.framework.uis.configuration.dialog.ToastConfiguration}
 */
public class ToastConfigurationBuilder implements DialogConfigurationBuilder {
    private LocalIntent intent;

    @Override
    public DialogConfigurationBuilder setIntent(final LocalIntent localIntent) {
        this.intent = localIntent;
        return this;
    }

    @Override
    public DialogConfiguration build() {
        if (this.intent == null) {
            throw new RuntimeException("Intent can not be null");
        }
        NotificationConfiguration.NotificationType notificationType;
        String message;
        message = intent.getStringExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_MESSAGE");
        // A missing or empty message is rejected.
        if (message == null || message.isEmpty()) {
            throw new RuntimeException("message can not be empty");
        }
        // Defaults to 0 when the extra is absent. No range check is made, so a negative value
        // passes straight through.
        int life = intent.getIntExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_LIFE_TIME", 0);
        // Yields null when the extra is absent. It throws ClassCastException if the extra holds
        // some other serializable type.
        notificationType = (NotificationConfiguration.NotificationType) intent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_NOTIFICATION_TYPE");

        return new ToastConfiguration(notificationType, message, life);
    }
}
