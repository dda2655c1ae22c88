/*
 * Holds one layer's id, its layout resource and its inflated view. The view is inflated once on
 * demand and cached until invalidate() drops it, after which the next inflate() builds a new one.
 */
package com.dratetro.avidcentral.framework.uis.layoutlayer;

import android.view.LayoutInflater;
import android.view.View;

import com.dratetro.avidcentral.framework.util.Ln;

/**
 * This class holds view & his layout id.
 */
public class Layer {

  private static final String TAG = "{AMCF}{UI}{LAYER}";

  private final LayerController layerManager;

  /**
   * Layer identifier - {@link LayerControllerBuilder#LAYER_ERROR}, {@link LayerControllerBuilder#LAYER_SPINNER},
   * ...
   */
  private final int layerId;

  /**
   * Resource Id, passed to {@link LayoutInflater}
   */
  protected final Integer resourceId;

  /**
   * Subclasses read this after calling super.inflate() to find their child views.
   */
  protected View view;

  public Layer(LayerController layerManager, int layerId, Integer resourceId) {
    this.layerManager = layerManager;
    this.layerId = layerId;
    this.resourceId = resourceId;
  }

  public Integer getId() {
    return layerId;
  }

  protected String getName() {
    return getClass().getSimpleName();
  }

  public View inflate(LayoutInflater inflater) {
    if (view == null) {
      // Inflating with a null parent ignores the layout params of the XML root; LayerController
      // supplies MATCH_PARENT params when it attaches the view.
      view = inflater.inflate(resourceId, null);
    }
    return view;
  }

  public void setParams(Object... params) {
    Ln.d("%s setParams: params=[%s]", TAG, params);
  }

  public View getView() {
    return view;
  }

  /**
   * Should release all resources and prevent memory leaks
   */
  public void invalidate() {
    // After this getView() returns null, and LayerController.getLayerView would inflate a fresh
    // view.
    if (view != null) {
      view.invalidate();
      view = null;
    }
  }

  /**
   * Only views that are VISIBLE are changed; INVISIBLE or already GONE views are left as they are.
   */
  void hide() {
    if (view != null && view.getVisibility() == View.VISIBLE) {
      Ln.d("%s hide: layer=[%s]", TAG, this);
      view.setVisibility(View.GONE);
    }
  }

  @Override public String toString() {
    return getName() + "{"
        + "layerId=" + layerId
        + ", resourceId=" + resourceId
        + '}';
  }
}
