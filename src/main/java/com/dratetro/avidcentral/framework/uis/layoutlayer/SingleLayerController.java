/*
 * Shows at most one layer at a time by hiding every visible layer before showing the requested
 * one.
 */
package com.dratetro.avidcentral.framework.uis.layoutlayer;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public class SingleLayerController extends LayerController {

  public SingleLayerController(LayoutInflater inflater, ViewGroup rootView) {
    super(inflater, rootView);
  }

  @Override public void showLayer(int layerId, Object... objectList) {
    hideAll();
    super.showLayer(layerId, objectList);
  }
}
