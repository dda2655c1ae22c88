/*
 * Builds a StoryTextSizeDialog from a configuration that must be a SimpleDialogConfiguration,
 * passing that configuration's local intent to the dialog in its argument bundle. setConfiguration
 * has to run before build, which otherwise throws.
 */
package com.dratetro.avidcentral.inews.uis.configuration.dialog.builder;

import android.os.Bundle;

import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.SimpleDialogConfiguration;
import com.dratetro.avidcentral.framework.uis.dialog.Dialog;
import com.dratetro.avidcentral.framework.uis.dialog.builder.MCFDialogBuilder;
import com.dratetro.avidcentral.inews.uis.dialog.StoryTextSizeDialog;

public class StoryTextSizeDialogBuilder implements MCFDialogBuilder {

    /**
     * Stays null until setConfiguration stores a value, which is why build checks it first.
     */
    private SimpleDialogConfiguration configuration;

    @Override
    public Dialog build() {
        if (configuration == null) {
            throw new NullPointerException("dialogConfiguration can not be null");
        }

        Bundle dialogArguments = new Bundle();
        // The dialog receives its local intent as a parcelable under the local-intent extra key,
        // so whatever reads it must use this same key.
        dialogArguments.putParcelable("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT", configuration.getLocalIntent());
        StoryTextSizeDialog dialog = new StoryTextSizeDialog();
        dialog.setArguments(dialogArguments);
        return dialog;
    }

    @Override
    public MCFDialogBuilder setConfiguration(DialogConfiguration dialogConfiguration) {
        // A null argument also fails this test, because instanceof is false for null, so it gets
        // this RuntimeException rather than a NullPointerException.
        if (!(dialogConfiguration instanceof SimpleDialogConfiguration)) {
            throw new RuntimeException("dialogConfiguration is not instance of SimpleDialogConfiguration");
        }
        this.configuration = (SimpleDialogConfiguration) dialogConfiguration;
        return this;
    }
}
