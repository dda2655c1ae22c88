/*
 * Turns a stored LocalIntent into an EditorDialogConfiguration for the cancel-edit-mode prompt.
 * setIntent keeps the intent, and build reads the title id, message and layout id extras from it.
 * When the id extras are absent, build falls back to the edit-lock title and the cancel-edit-mode
 * layout. setIntent must run first, or build throws.
 */
package com.dratetro.avidcentral.inews.uis.dialog.builder;

import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogConfigurationBuilder;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.EditorDialogConfiguration;
import com.dratetro.avidcentral.inews.R;

public class CancelEditModeConfigurationBuilder implements DialogConfigurationBuilder {
  private LocalIntent intent;

  @Override
  public DialogConfiguration build() {
    if (intent == null) {
      throw new NullPointerException("intent can not be null");
    }

    int titleId = intent.getIntExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_TITLE_ID", R.string.title_inews_release_story_body_edit_lock);
    // Unlike the two ids, the message is read with no fallback value and is passed on as read.
    String message = intent.getStringExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_MESSAGE");
    int layoutId = intent.getIntExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_LAYOUT_ID", R.layout.prompt_cancel_edit_mode);

    return new EditorDialogConfiguration(intent, titleId, message, layoutId);
  }

  @Override
  public DialogConfigurationBuilder setIntent(LocalIntent intent) {
    this.intent = intent;
    return this;
  }
}
