/*
 * Presets a FloatingActionButton builder in its constructor to the plus drawable and the primary
 * colour resource, so each new instance starts with that appearance.
 */
package com.dratetro.avidcentral.inews.uis.fab;

import android.annotation.SuppressLint;

import com.dratetro.avidcentral.framework.uis.fab.FloatingActionButton;
import com.dratetro.avidcentral.inews.R;

public class CreateStoryFloatingActionButtonBuilder extends FloatingActionButton.Builder {
  @SuppressLint("ResourceAsColor")
  public CreateStoryFloatingActionButtonBuilder() {
    super();
    setDrawable(R.drawable.plus);
    setButtonColor(R.color.MC_PRIMARY_COLOR);
  }
}
