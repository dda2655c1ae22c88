/*
 * Turns an EditorDialogConfiguration into a CancelEditModeDialog. It copies the configuration's
 * local intent, title id, layout id and message into the dialog's argument Bundle, under the same
 * extra keys that the configuration builders read. setConfiguration must be called first, because
 * build throws NullPointerException while no configuration is stored.
 */
package com.dratetro.avidcentral.inews.uis.dialog.builder;

import android.os.Bundle;

import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.EditorDialogConfiguration;
import com.dratetro.avidcentral.framework.uis.dialog.Dialog;
import com.dratetro.avidcentral.framework.uis.dialog.builder.MCFDialogBuilder;
import com.dratetro.avidcentral.inews.uis.dialog.CancelEditModeDialog;

public class CancelEditModeDialogBuilder implements MCFDialogBuilder {
  private EditorDialogConfiguration dialogConfiguration;

  @Override
  public Dialog build() {
    if (dialogConfiguration == null) {
      throw new NullPointerException("dialogConfiguration can not be null");
    }

    // The dialog gets its values through setArguments rather than through a constructor, so each
    // value travels in the Bundle under its LocalIntent extra key.
    Bundle bundle = new Bundle();
    bundle.putParcelable("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT", dialogConfiguration.getLocalIntent());
    bundle.putInt("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_TITLE_ID", dialogConfiguration.getTitleId());
    bundle.putInt("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_LAYOUT_ID", dialogConfiguration.getLayoutId());
    bundle.putString("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_MESSAGE", dialogConfiguration.getMessage());

    CancelEditModeDialog dialog = new CancelEditModeDialog();
    dialog.setArguments(bundle);

    return dialog;
  }

  @Override
  public MCFDialogBuilder setConfiguration(DialogConfiguration dialogConfiguration) {
    // instanceof is false for null, so a null configuration and any other configuration type both
    // end here with a RuntimeException. As a result, the stored field is either unset or an
    // EditorDialogConfiguration.
    if (!(dialogConfiguration instanceof EditorDialogConfiguration)) {
      throw new RuntimeException("dialogConfiguration is not instance of CancelEditModeConfiguration");
    }
    this.dialogConfiguration = (EditorDialogConfiguration) dialogConfiguration;
    return this;
  }
}
