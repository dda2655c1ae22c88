/*
 * Builds an MCFToastDialog directly from a configuration and accepts only one whose type is
 * NOTIFICATION. setConfiguration must come first. build throws a RuntimeException when the
 * configuration is missing or has any other type.
 */
package com.dratetro.avidcentral.framework.uis.dialog.builder;

import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogConfiguration;
import com.dratetro.avidcentral.framework.uis.dialog.Dialog;
import com.dratetro.avidcentral.framework.uis.dialog.MCFToastDialog;

/**
 * The Builder for {@link MCFToastDialog}
 */
public class ToastDialogBuilder implements MCFDialogBuilder {

    private DialogConfiguration dialogConfiguration;

    @Override
    public MCFDialogBuilder setConfiguration(final DialogConfiguration dialogConfiguration) {
        this.dialogConfiguration = dialogConfiguration;
        return this;
    }

    @Override
    public Dialog build() {
        if (this.dialogConfiguration == null) {
            throw new RuntimeException("dialogConfiguration can not be null");
        }

        // For example, a non-null CONFIRMATION configuration is still refused here.
        if (this.dialogConfiguration.getType() != DialogConfiguration.DialogType.NOTIFICATION) {
            throw new RuntimeException("Configuration type is not NOTIFICATION");
        }

        return new MCFToastDialog(dialogConfiguration);
    }
}
