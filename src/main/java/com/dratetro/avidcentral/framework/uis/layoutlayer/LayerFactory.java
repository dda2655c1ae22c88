/*
 * Creates each kind of layer for LayerControllerBuilder, passing the controller, layer id and
 * layout or content straight to the constructor. Its methods are public and non-final, so a
 * subclass passed to the builder can return custom layer types.
 */
package com.dratetro.avidcentral.framework.uis.layoutlayer;

import android.support.v4.widget.SwipeRefreshLayout;

public class LayerFactory {

  public Layer createLayer(LayerController layerManager, int layerId, int layoutId) {
    return new Layer(layerManager, layerId, layoutId);
  }

  public SwipeRefreshLayer createSwipeRefreshLayer(
      LayerController layerManager,
      int layerId,
      int layoutId,
      SwipeRefreshLayout.OnRefreshListener listener) {
    return new SwipeRefreshLayer(layerManager, layerId, layoutId, listener);
  }

  public SpinnerLayer createSpinnerLayer(LayerController layerManager, int layerId) {
    return new SpinnerLayer(layerManager, layerId);
  }

  public ErrorLayer createErrorLayer(LayerController layerManager, int layerId) {
    return new ErrorLayer(layerManager, layerId);
  }

  public NoItemsLayer createNoItemsLayer(LayerController layerManager, int layerId, NoItemLayerContent layerContent) {
    return new NoItemsLayer(layerManager, layerId, layerContent);
  }
}
