/*
 * Builds an EditorDialogConfiguration for the key-locked story dialog from a LocalIntent's extras:
 * title resource ID, message and layout ID. setIntent must be called before build, which otherwise
 * throws NullPointerException.
 */
package com.dratetro.avidcentral.inews.uis.configuration.dialog.builder;

import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogConfigurationBuilder;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.EditorDialogConfiguration;
import com.dratetro.avidcentral.inews.R;

public class KeyLockedStoryDialogConfigurationBuilder implements DialogConfigurationBuilder {

    private LocalIntent intent;

    @Override
    public DialogConfiguration build() {

        if (intent == null)
        {
            throw new NullPointerException("Intent can not be null");
        }
        
        // Without a title-ID extra the story-specific title string is used; the layout default is
        // the same key-locked item layout as the queue variant, and the message stays null when
        // absent.
        final int titleId = intent.getIntExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_TITLE_ID", R.string.key_locked_story_dialog_title);
        
        final String message = intent.getStringExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_MESSAGE");
        
        final int layoutId = intent.getIntExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_LAYOUT_ID", R.layout.dialog_key_locked_item);
        
        return new EditorDialogConfiguration(intent, titleId, message, layoutId);
        
    }

    @Override
    public DialogConfigurationBuilder setIntent(LocalIntent intent) {
        this.intent = intent;
        return this;
    }

}
