/*
 * Contract for builders that take a dialog configuration through a chainable setter and then
 * produce a Dialog from it.
 */
package com.dratetro.avidcentral.framework.uis.dialog.builder;

import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogConfiguration;
import com.dratetro.avidcentral.framework.uis.dialog.Dialog;

public interface MCFDialogBuilder {

    MCFDialogBuilder setConfiguration(DialogConfiguration dialogConfiguration);

    Dialog build();
}
