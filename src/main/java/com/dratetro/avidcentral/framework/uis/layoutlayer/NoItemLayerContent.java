/*
 * Carries the optional reload click listener and the text shown by NoItemsLayer; a null listener
 * means no tap-to-reload.
 */
package com.dratetro.avidcentral.framework.uis.layoutlayer;

import android.view.View;

public class NoItemLayerContent {

  private View.OnClickListener reloadListener;

  private String noItemText;

  public NoItemLayerContent(View.OnClickListener reloadListener, String noItemText) {
    this.reloadListener = reloadListener;
    this.noItemText = noItemText;
  }

  public View.OnClickListener getReloadListener() {
    return reloadListener;
  }

  public String getNoItemText() {
    return noItemText;
  }
}
