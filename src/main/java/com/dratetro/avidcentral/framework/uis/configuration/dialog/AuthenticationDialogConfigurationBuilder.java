package com.dratetro.avidcentral.framework.uis.configuration.dialog;

import com.dratetro.avidcentral.framework.R;
import com.dratetro.avidcentral.framework.intent.LocalIntent;

/**
 * MCF AuthenticationConfiguration builder.
 */

public class AuthenticationDialogConfigurationBuilder implements DialogConfigurationBuilder {

    private LocalIntent intent;


    @Override
    public DialogConfiguration build() {

        // build() must come after setIntent(); otherwise it throws instead of returning a
        // configuration.
        if (intent == null) {
            throw new NullPointerException("Intent can not be null");
        }

        // Retrieve metadata from intent, fallback on default values.
        final int titleId = intent.getIntExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_TITLE_ID", R.string.inews_auth_dialog_title);

        // There is no default for the message, so it may be null in the returned configuration.
        final String message = intent.getStringExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_MESSAGE");

        final int layoutId = intent.getIntExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_LAYOUT_ID", R.layout.dialog_authentication);

        return new EditorDialogConfiguration(intent, titleId, message, layoutId);
    }

    /**
     * Setup the intent of this builder.
     *
     * @param intent the intent to read the dialog values from
     * @return this builder
     */
    @Override
    public DialogConfigurationBuilder setIntent(LocalIntent intent) {
        // Replaces any earlier intent and returns this so calls can be chained.
        this.intent = intent;
        return this;
    }
}
