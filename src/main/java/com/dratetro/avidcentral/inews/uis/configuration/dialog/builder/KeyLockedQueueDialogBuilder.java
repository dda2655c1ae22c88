/*
 * Turns an EditorDialogConfiguration into a KeyLockedQueueDialog by copying the local intent,
 * title resource ID, layout ID and message into the dialog's argument Bundle. setConfiguration
 * must run first: it type-checks and stores the configuration, which build then reads, throwing if
 * none is set. Unlike the check-dialog builder, the title goes in as a resource ID under the
 * title-ID key, not as a string.
 */
package com.dratetro.avidcentral.inews.uis.configuration.dialog.builder;

import android.os.Bundle;

import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.EditorDialogConfiguration;
import com.dratetro.avidcentral.framework.uis.dialog.Dialog;
import com.dratetro.avidcentral.framework.uis.dialog.builder.MCFDialogBuilder;
import com.dratetro.avidcentral.inews.uis.dialog.KeyLockedQueueDialog;

public class KeyLockedQueueDialogBuilder implements MCFDialogBuilder {
    
    private EditorDialogConfiguration configuration;
    

    @Override
    public MCFDialogBuilder setConfiguration(DialogConfiguration dialogConfiguration) {
        
        // Any other configuration type, null included, is rejected before the cast, so a wrong
        // type fails here rather than as a ClassCastException.
        if (!(dialogConfiguration instanceof EditorDialogConfiguration)) {
            throw new RuntimeException("dialogConfiguration is not instance of EditSlugDialogConfiguration");
        }
    
        this.configuration = (EditorDialogConfiguration) dialogConfiguration;
        
        return this;
    }

    @Override
    public Dialog build() {
        
        if (configuration == null) {
            throw new NullPointerException("dialogConfiguration can not be null");
        }
    
        final Bundle dialogArguments = new Bundle();

        dialogArguments.putParcelable("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT", configuration.getLocalIntent());
        
        final int titleId = configuration.getTitleId();
        dialogArguments.putInt("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_TITLE_ID", titleId);
        
        final int layoutId = configuration.getLayoutId();
        dialogArguments.putInt("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_LAYOUT_ID", layoutId);
        
        final String message = configuration.getMessage();
        dialogArguments.putString("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_MESSAGE", message);

        // A new dialog and a new Bundle on each call, so the builder can be reused for several
        // dialogs.
        final KeyLockedQueueDialog dialog = new KeyLockedQueueDialog();
        dialog.setArguments(dialogArguments);
        return dialog;
    }



}
