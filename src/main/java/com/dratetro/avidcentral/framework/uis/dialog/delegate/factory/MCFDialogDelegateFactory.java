/*
 * Generic contract that turns a configuration of type CONFIGURATION into a DialogDelegate, so each
 * implementation can narrow the configurations it accepts.
 */
package com.dratetro.avidcentral.framework.uis.dialog.delegate.factory;

import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogConfiguration;
import com.dratetro.avidcentral.framework.uis.dialog.delegate.DialogDelegate;

public interface MCFDialogDelegateFactory<CONFIGURATION extends DialogConfiguration> {

    DialogDelegate createDelegate(final CONFIGURATION dialogConfiguration);
}
