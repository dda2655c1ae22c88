/*
 * Reads the slug edit dialog's settings from a stored LocalIntent and wraps them, together with
 * that intent, in an EditorDialogConfiguration. The title and layout ids fall back to the
 * edit-slug string and the slug prompt layout when the intent lacks them. setIntent must be called
 * before build, or build throws.
 */
package com.dratetro.avidcentral.inews.uis.dialog.builder;

import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogConfigurationBuilder;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.EditorDialogConfiguration;
import com.dratetro.avidcentral.inews.R;

public class EditStorySlugDialogConfigurationBuilder implements DialogConfigurationBuilder {
  private LocalIntent intent;

  @Override
  public DialogConfiguration build() {
    if (intent == null) {
      throw new RuntimeException("intent can not be null");
    }

    int titleId = intent.getIntExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_TITLE_ID", R.string.edit_slug);
    // The message has no fallback value and goes into the configuration as read.
    String message = intent.getStringExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_MESSAGE");
    int layoutId = intent.getIntExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_LAYOUT_ID", R.layout.prompt_edit_slug);
    return new EditorDialogConfiguration(intent, titleId, message, layoutId);
  }

  @Override
  public DialogConfigurationBuilder setIntent(LocalIntent intent) {
    this.intent = intent;
    return this;
  }
}
