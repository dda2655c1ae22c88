/*
 * Reads the check-dialog settings out of a LocalIntent's extras and packs them into a
 * CheckDialogConfiguration. setIntent must be called before build; build then pulls the layout,
 * title, message, check flag and the two action strings from the intent, using the same extra keys
 * that CheckDialogBuilder writes into the dialog's arguments.
 */
package com.dratetro.avidcentral.inews.uis.configuration.dialog.builder;

import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.CheckDialogConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogConfigurationBuilder;
import com.dratetro.avidcentral.inews.R;

public class CheckDialogConfigurationBuilder implements DialogConfigurationBuilder {

    private LocalIntent intent;

    @Override
    public DialogConfiguration build() {

        // Checked up front so a missing intent fails here with a clear message instead of on the
        // first extra lookup.
        if (intent == null)
        {
            throw new NullPointerException("Intent can not be null");
        }
        
        // Falls back to the story-approve layout when no layout extra is present; the string
        // extras below fall back to null and the check flag to false.
        final int dialogLayoutId = intent.getIntExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_LAYOUT_ID", R.layout.inews_dialog_story_approve);
        
        final String title = intent.getStringExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_TITLE");
        
        final String message = intent.getStringExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_MESSAGE");
        
        final boolean check = intent.getBooleanExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_CHECK", false);
        
        final String okAction = intent.getStringExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_OK_ACTION");
        
        final String cancelAction = intent.getStringExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_CANCEL_ACTION");
        
        return new CheckDialogConfiguration(intent, dialogLayoutId, title, message, check, okAction, cancelAction);
        

    }

    @Override
    public DialogConfigurationBuilder setIntent(LocalIntent intent) {
        this.intent = intent;
        return this;
    }

}
