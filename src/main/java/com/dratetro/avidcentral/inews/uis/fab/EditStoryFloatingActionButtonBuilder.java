/*
 * Presets a FloatingActionButton builder in its constructor to the edit story drawable and the
 * primary colour resource, so each new instance starts with that appearance.
 */
package com.dratetro.avidcentral.inews.uis.fab;

import android.annotation.SuppressLint;

import com.dratetro.avidcentral.framework.uis.fab.FloatingActionButton;
import com.dratetro.avidcentral.inews.R;

public class EditStoryFloatingActionButtonBuilder extends FloatingActionButton.Builder {
  @SuppressLint("ResourceAsColor")
  public EditStoryFloatingActionButtonBuilder() {
    super();
    setDrawable(R.drawable.edit_story_btn);
    setButtonColor(R.color.MC_PRIMARY_COLOR);
  }
}
