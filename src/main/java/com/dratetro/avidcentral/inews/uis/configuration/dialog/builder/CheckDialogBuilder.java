/*
 * Turns a CheckDialogConfiguration into a CheckDialog by copying each configuration value into an
 * argument Bundle under a LocalIntent extra key. Calls must come in order: setConfiguration
 * type-checks and stores the configuration, then build reads it; build with nothing set throws.
 * The stored configuration is kept, so repeated build calls give separate dialogs with the same
 * arguments.
 */
package com.dratetro.avidcentral.inews.uis.configuration.dialog.builder;

import android.os.Bundle;

import com.dratetro.avidcentral.framework.uis.configuration.dialog.CheckDialogConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogConfiguration;
import com.dratetro.avidcentral.framework.uis.dialog.Dialog;
import com.dratetro.avidcentral.framework.uis.dialog.builder.MCFDialogBuilder;
import com.dratetro.avidcentral.inews.uis.dialog.CheckDialog;

public class CheckDialogBuilder implements MCFDialogBuilder {

    /**
     * Null until setConfiguration succeeds; build refuses to run while it is still null.
     */
    private CheckDialogConfiguration configuration;

    @Override
    public MCFDialogBuilder setConfiguration(DialogConfiguration dialogConfiguration) {
        
        // Rejects every other DialogConfiguration subtype, and null too since instanceof is false
        // for null, before the cast below could fail.
        if (!(dialogConfiguration instanceof CheckDialogConfiguration)) {
            throw new IllegalStateException("dialogConfiguration is not instance of SimpleDialogConfiguration");
        }
    
        this.configuration = (CheckDialogConfiguration) dialogConfiguration;
        
        return this;
    }

    @Override
    public Dialog build() {
        
        if (configuration == null) {
            throw new NullPointerException("dialogConfiguration can not be null");
        }
    
        final Bundle dialogArguments = new Bundle();

        // The originating intent goes along as a Parcelable, so the dialog can get it back from
        // its own arguments.
        dialogArguments.putParcelable("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT", configuration.getLocalIntent());
        
        final String title = configuration.getTitle();
        dialogArguments.putString("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_TITLE", title);
        
        final int layoutId = configuration.getLayoutId();
        dialogArguments.putInt("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_LAYOUT_ID", layoutId);
        
        final String message = configuration.getMessage();
        dialogArguments.putString("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_MESSAGE", message);
        
        final boolean check = configuration.isCheck();
        dialogArguments.putBoolean("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_CHECK", check);
        
        final String okAction = configuration.getOkAction();
        dialogArguments.putString("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_OK_ACTION", okAction);
        
        final String cancelAction = configuration.getCancelAction();
        dialogArguments.putString("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_CANCEL_ACTION", cancelAction);


        // Arguments are attached before returning, so the new dialog receives all seven values,
        // the intent plus six settings, through its argument Bundle.
        final CheckDialog checkDialog = new CheckDialog();
        checkDialog.setArguments(dialogArguments);
        return checkDialog;
    }



}
