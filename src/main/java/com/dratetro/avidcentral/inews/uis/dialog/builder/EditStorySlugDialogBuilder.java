/*
 * Builds the story slug edit dialog from an EditorDialogConfiguration by packing its local intent,
 * title id, layout id and message into the dialog's argument Bundle. The dialog object itself
 * comes from the overridable createDialog hook. Subclasses can therefore swap in another
 * EditStorySlugDialog type while reusing the same argument packing. setConfiguration must run
 * before build.
 */
package com.dratetro.avidcentral.inews.uis.dialog.builder;

import android.os.Bundle;

import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.EditorDialogConfiguration;
import com.dratetro.avidcentral.framework.uis.dialog.Dialog;
import com.dratetro.avidcentral.framework.uis.dialog.builder.MCFDialogBuilder;
import com.dratetro.avidcentral.inews.uis.dialog.EditStorySlugDialog;

public class EditStorySlugDialogBuilder implements MCFDialogBuilder {
  private EditorDialogConfiguration dialogConfiguration;

  @Override
  public Dialog build() {
    // A missing configuration is reported here as a plain RuntimeException, not a
    // NullPointerException.
    if (dialogConfiguration == null) {
      throw new RuntimeException("dialogConfiguration can not be null");
    }

    Bundle bundle = new Bundle();
    bundle.putParcelable("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT", dialogConfiguration.getLocalIntent());
    bundle.putInt("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_TITLE_ID", dialogConfiguration.getTitleId());
    bundle.putInt("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_LAYOUT_ID", dialogConfiguration.getLayoutId());
    bundle.putString("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_MESSAGE", dialogConfiguration.getMessage());

    EditStorySlugDialog dialog = createDialog();
    dialog.setArguments(bundle);

    return dialog;
  }

  /**
   * Factory hook called once per build; overriding it changes only the dialog class, not the
   * arguments it receives.
   */
  protected EditStorySlugDialog createDialog() {
    return new EditStorySlugDialog();
  }

  @Override
  public MCFDialogBuilder setConfiguration(DialogConfiguration dialogConfiguration) {
    // A null configuration also fails this check, so the field is never set to null by this
    // method.
    if (!(dialogConfiguration instanceof EditorDialogConfiguration)) {
      throw new RuntimeException("dialogConfiguration is not instance of EditSlugDialogConfiguration");
    }
    this.dialogConfiguration = (EditorDialogConfiguration) dialogConfiguration;
    return this;
  }

}
