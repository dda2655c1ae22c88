/*
 * Turns a SingleChoiceDialogConfiguration into a SingleChoiceDialog by copying each configuration
 * field into the fragment's argument bundle under the keys the dialog's onCreate reads back.
 * setConfiguration has to be called first, and it accepts only that configuration type.
 */
package com.dratetro.avidcentral.common.uis.dialog;

import android.os.Bundle;

import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.SingleChoiceDialogConfiguration;
import com.dratetro.avidcentral.framework.uis.dialog.Dialog;
import com.dratetro.avidcentral.framework.uis.dialog.builder.MCFDialogBuilder;

public class SingleChoiceDialogBuilder implements MCFDialogBuilder {
    private SingleChoiceDialogConfiguration configuration;

    @Override
    public Dialog build()
    {
        // Calling build before a successful setConfiguration ends here with a
        // NullPointerException.
        if (configuration == null) {
            throw new NullPointerException("dialogConfiguration can not be null");
        }
        Bundle arguments = new Bundle();
        // The originating intent is stored as well, although the dialog's own onCreate does not
        // read this key.
        arguments.putParcelable("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT", configuration.getIntent());
        arguments.putString("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_TITLE", configuration.getTitle());
        arguments.putInt("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_LAYOUT_ID", configuration.getLayoutId());
        arguments.putString("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_OK_ACTION", configuration.getOkAction());
        arguments.putString("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_CANCEL_ACTION", configuration.getCancelAction());
        arguments.putStringArray("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_VALUES", configuration.getValues());
        arguments.putString("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_SELECTED_VALUE", configuration.getSelectedValue());
        // Each call creates a new dialog with a fresh bundle, so building twice yields two
        // independent dialogs from the same configuration.
        SingleChoiceDialog dialog = new SingleChoiceDialog();
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public MCFDialogBuilder setConfiguration(final DialogConfiguration dialogConfiguration)
    {
        // A null argument also fails instanceof, so null gets IllegalStateException rather than
        // NullPointerException.
        if (!(dialogConfiguration instanceof SingleChoiceDialogConfiguration)) {
            throw new IllegalStateException("dialogConfiguration is not instance of SingleChoiceDialogConfiguration");
        }
        configuration = (SingleChoiceDialogConfiguration)dialogConfiguration;
        return this;
    }
}
