/*
 * Reads the single-choice dialog settings from a LocalIntent's extras and packs them, together
 * with the intent itself, into a SingleChoiceDialogConfiguration. setIntent has to come first.
 */
package com.dratetro.avidcentral.common.uis.dialog;

import com.dratetro.avidcentral.common.R;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogConfigurationBuilder;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.SingleChoiceDialogConfiguration;

public class SingleChoiceDialogConfigurationBuilder implements DialogConfigurationBuilder {
    private LocalIntent intent;

    @Override
    public DialogConfiguration build()
    {
        if (intent == null) {
            throw new NullPointerException("Intent can not be null");
        }
        // Only the layout id has a default here; the string values stay null when absent, and the
        // dialog later turns a null title or action name into "" while a null selected value stays
        // null.
        int layoutId = intent.getIntExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_LAYOUT_ID", R.layout.single_choice_dialog);
        String title = intent.getStringExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_TITLE");
        // A missing values extra gives null here, and the configuration carries that null on to
        // the dialog.
        String[] values = intent.getStringArrayExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_VALUES");
        String selectedValue = intent.getStringExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_SELECTED_VALUE");
        String okAction = intent.getStringExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_OK_ACTION");
        String cancelAction = intent.getStringExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_CANCEL_ACTION");

        return new SingleChoiceDialogConfiguration(intent, layoutId, title, values, selectedValue, okAction, cancelAction);
    }

    @Override
    public DialogConfigurationBuilder setIntent(LocalIntent intent)
    {
        // No null check happens here; a null intent is rejected only by build.
        this.intent = intent;
        return this;
    }
}
