/*
 * Wraps each NotificationConfiguration in a new NotificationDialogDelegate.
 */
package com.dratetro.avidcentral.framework.uis.dialog.delegate.factory;

import com.dratetro.avidcentral.framework.uis.configuration.dialog.NotificationConfiguration;
import com.dratetro.avidcentral.framework.uis.dialog.delegate.DialogDelegate;
import com.dratetro.avidcentral.framework.uis.dialog.delegate.NotificationDialogDelegate;

public class MCFNotificationDialogDelegateFactory implements MCFDialogDelegateFactory<NotificationConfiguration> {

    @Override
    public DialogDelegate createDelegate(final NotificationConfiguration dialogConfiguration) {
        // Called through a raw MCFDialogDelegateFactory with a configuration that is not a
        // NotificationConfiguration, the call fails with ClassCastException before it gets here.
        return new NotificationDialogDelegate(dialogConfiguration);
    }
}
