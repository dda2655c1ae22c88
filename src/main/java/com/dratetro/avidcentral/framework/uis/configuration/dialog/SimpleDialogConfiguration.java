/*
 * Wraps only the originating intent for a dialog of type SIMPLE; it carries no title, message or
 * layout of its own.
 */
package com.dratetro.avidcentral.framework.uis.configuration.dialog;

import com.dratetro.avidcentral.framework.intent.LocalIntent;

/**
 * Dialog configuration for a simple notification
 */

public class SimpleDialogConfiguration implements DialogConfiguration {

    private final LocalIntent intent;

    public SimpleDialogConfiguration(LocalIntent intent) {
        this.intent = intent;
    }

    /**
     * Final, so subclasses keep the SIMPLE type.
     */
    @Override
    public final DialogType getType() {
        return DialogType.SIMPLE;
    }

    public LocalIntent getLocalIntent() {
        return intent;
    }

}
