/*
 * Turns an editor dialog configuration into an AuthenticationDialog fragment. The fragment's
 * arguments Bundle carries the configuration's local intent, title resource id, layout resource id
 * and message. Callers must call setConfiguration before build. The builder keeps the last
 * configuration it was given, so build can run more than once and creates a fresh dialog each
 * time.
 */
package com.dratetro.avidcentral.framework.uis.dialog.builder;

import android.os.Bundle;

import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.EditorDialogConfiguration;
import com.dratetro.avidcentral.framework.uis.dialog.AuthenticationDialog;
import com.dratetro.avidcentral.framework.uis.dialog.Dialog;

public class AuthenticationDialogBuilder implements MCFDialogBuilder {

    private EditorDialogConfiguration configuration;

    @Override
    public MCFDialogBuilder setConfiguration(final DialogConfiguration dialogConfiguration) {
        // Rejects anything that is not an EditorDialogConfiguration, null included, since
        // instanceof is false for null. On rejection the field keeps its earlier value.
        if (!(dialogConfiguration instanceof EditorDialogConfiguration)) {
            throw new RuntimeException("dialogConfiguration is not instance of EditSlugDialogConfiguration");
        }
        this.configuration = (EditorDialogConfiguration) dialogConfiguration;
        return this;
    }

    @Override
    public Dialog build() {
        // Guards against build running before any successful setConfiguration call.
        if (this.configuration == null) {
            throw new NullPointerException("dialogConfiguration can not be null");
        }
        // Each value goes under a full string key, so whatever reads these arguments back must use
        // exactly the same strings.
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putParcelable("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT", this.configuration.getLocalIntent());
        fragmentArgs.putInt("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_TITLE_ID", this.configuration.getTitleId());
        fragmentArgs.putInt("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_LAYOUT_ID", this.configuration.getLayoutId());
        fragmentArgs.putString("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_MESSAGE", this.configuration.getMessage());

        AuthenticationDialog dialogFragment = new AuthenticationDialog();

        dialogFragment.setArguments(fragmentArgs);

        return dialogFragment;
    }
}
