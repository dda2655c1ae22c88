/*
 * Contract for builders that turn a dialog configuration into a support-library DialogFragment in
 * a single call.
 */
package com.dratetro.avidcentral.framework.uis.dialog.builder;

import android.support.v4.app.DialogFragment;

import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogConfiguration;

public interface MCFDialogFragmentBuilder {

    DialogFragment build(DialogConfiguration dialogConfiguration);

}
