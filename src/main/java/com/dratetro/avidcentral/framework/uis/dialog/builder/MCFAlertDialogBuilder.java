/*
 * Picks a dialog fragment class and a delegate from the configuration's type, then hands the
 * delegate to the fragment as a Serializable in its arguments Bundle. NOTIFICATION and any type
 * not listed get an MCFNotificationDialog, while CONFIRMATION and EDITOR both get an
 * MCFOkCancelDialog. In each case the delegate comes from the factory kept for that type. The
 * builder keeps nothing between calls, so one instance can build many dialogs.
 */
package com.dratetro.avidcentral.framework.uis.dialog.builder;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogConfiguration;
import com.dratetro.avidcentral.framework.uis.dialog.MCFNotificationDialog;
import com.dratetro.avidcentral.framework.uis.dialog.MCFOkCancelDialog;
import com.dratetro.avidcentral.framework.uis.dialog.delegate.DialogDelegate;
import com.dratetro.avidcentral.framework.uis.dialog.delegate.factory.MCFDialogDelegateFactory;
import com.dratetro.avidcentral.framework.uis.dialog.delegate.factory.MCFNotificationDialogDelegateFactory;

public class MCFAlertDialogBuilder implements MCFDialogFragmentBuilder {

    private MCFDialogDelegateFactory confirmationDialogDelegateFactory;
    /**
     * Serves NOTIFICATION and every type that has no case of its own in the switch.
     */
    private MCFDialogDelegateFactory notificationDialogDelegateFactory = new MCFNotificationDialogDelegateFactory();
    private MCFDialogDelegateFactory editorDialogDelegateFactory;

    @Override
    public DialogFragment build(final DialogConfiguration dialogConfiguration) {
        DialogFragment alertDialog;
        DialogDelegate dialogDelegate;
        Bundle dialogFragmentArguments = new Bundle();
        // A null configuration fails here with a NullPointerException, and a null type fails at
        // the switch in the same way.
        DialogConfiguration.DialogType dialogType = dialogConfiguration.getType();
        switch (dialogType) {
            case NOTIFICATION:
                alertDialog = new MCFNotificationDialog();
                dialogDelegate = this.notificationDialogDelegateFactory.createDelegate(dialogConfiguration);
                break;
            case CONFIRMATION:
                alertDialog = new MCFOkCancelDialog();
                dialogDelegate = this.confirmationDialogDelegateFactory.createDelegate(dialogConfiguration);
                break;
            case EDITOR:
                alertDialog = new MCFOkCancelDialog();
                dialogDelegate = this.editorDialogDelegateFactory.createDelegate(dialogConfiguration);
                break;
            default:
                // Types without a case of their own fall back to a notification dialog and its
                // delegate.
                alertDialog = new MCFNotificationDialog();
                dialogDelegate = this.notificationDialogDelegateFactory.createDelegate(dialogConfiguration);
                dialogFragmentArguments.putString("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_DELEGATE", "UNKNOWN TYPE = [" + dialogType + "]");
        }

        // Written after the switch so every branch stores its delegate under the same key. The
        // value must be Serializable, which every DialogDelegate is.
        dialogFragmentArguments.putSerializable("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_DELEGATE", dialogDelegate);

        // Arguments are set on the new, unattached instance, which is the point where a Fragment
        // accepts them.
        alertDialog.setArguments(dialogFragmentArguments);

        return alertDialog;
    }
}
