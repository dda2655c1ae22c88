/*
 * Holds an editor dialog's intent, title resource id, message text and layout resource id, all
 * fixed at construction. AuthenticationDialogConfigurationBuilder creates it from intent extras,
 * defaulting the title and layout ids to framework resources when those extras are absent.
 */
package com.dratetro.avidcentral.framework.uis.configuration.dialog;

import com.dratetro.avidcentral.framework.intent.LocalIntent;

/**
 * Dialog whth inputs for the user
 */
public class EditorDialogConfiguration implements DialogConfiguration {

    private final LocalIntent intent;
    /**
     * A resource id, unlike message, which is literal text.
     */
    private final int titleId;
    private final String message;
    private final int layoutId;

    public EditorDialogConfiguration(LocalIntent intent, int titleId, String message, int layoutId) {
        this.intent = intent;
        this.titleId = titleId;
        this.message = message;
        this.layoutId = layoutId;
    }

    @Override
    public final DialogType getType() {
        return DialogType.EDITOR;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public String getMessage() {
        return message;
    }

    public int getTitleId() {
        return titleId;
    }

    public LocalIntent getLocalIntent()
    {
        return intent;
    }
}
