/*
 * Builds an EditorDialogConfiguration for the locked-presenter dialog from a LocalIntent's extras:
 * title resource ID, message and layout ID. setIntent must be called before build, which otherwise
 * throws NullPointerException.
 */
package com.dratetro.avidcentral.inews.uis.configuration.dialog.builder;

import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogConfigurationBuilder;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.EditorDialogConfiguration;
import com.dratetro.avidcentral.inews.R;

public class LockedPresenterDialogConfigurationBuilder implements DialogConfigurationBuilder {

    private LocalIntent intent;

    @Override
    public DialogConfiguration build() {

        if (intent == null)
        {
            throw new NullPointerException("Intent can not be null");
        }
        
        // Missing title-ID and layout-ID extras fall back to the locked-presenter title string and
        // its own layout, unlike the key-locked variants, which share one layout; a missing
        // message stays null.
        final int titleId = intent.getIntExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_TITLE_ID", R.string.locked_presenter_dialog_title);
        
        final String message = intent.getStringExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_MESSAGE");
        
        final int layoutId = intent.getIntExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_LAYOUT_ID", R.layout.inews_dialog_locked_presenter);
        
        return new EditorDialogConfiguration(intent, titleId, message, layoutId);
        
    }

    @Override
    public DialogConfigurationBuilder setIntent(LocalIntent intent) {
        this.intent = intent;
        return this;
    }

}
