/*
 * Collects settings and builds a LayerController with the chosen layers. build() picks the
 * controller class from mode, then creates each applied layer through the LayerFactory and adds
 * it. Because addLayer inflates each view and attaches it to rootView at once, setInflater and
 * setRootView must be called before build().
 */
package com.dratetro.avidcentral.framework.uis.layoutlayer;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class LayerControllerBuilder {

  /**
   * Normal mode - layer controller can display more than one layer
   */
  public static final int MODE_DEFAULT = 0;

  /**
   * Only one layer can be displayed
   */
  public static final int MODE_SINGLE_LAYER = 1;

  /**
   * These ids are keys in the controller's layer map; a custom layer with one of these ids would
   * replace the built-in one.
   */
  public static final int LAYER_CONTENT = 0;

  public static final int LAYER_ERROR = 1;

  public static final int LAYER_SPINNER = 2;

  public static final int LAYER_NO_ITEMS = 3;

  /**
   * Left unset it is 0, which is MODE_DEFAULT.
   */
  private int mode;

  private LayoutInflater inflater;

  private ViewGroup rootView;

  private boolean contentApplied;

  private int contentLayoutId;

  private LayerFactory layerFactory;

  private boolean errorApplied;

  private boolean noItemsApplied;

  private NoItemLayerContent noItemLayerContent;

  private boolean spinnerApplied;

  /**
   * Used only together with the content layer; without applyContentLayer it has no effect.
   */
  private SwipeRefreshLayout.OnRefreshListener swipeRefreshListener;

  public LayerControllerBuilder setMode(int mode) {
    this.mode = mode;
    return this;
  }

  public LayerControllerBuilder(LayerFactory layerFactory) {
    this.layerFactory = layerFactory;
  }

  public LayerControllerBuilder setInflater(LayoutInflater inflater) {
    this.inflater = inflater;
    return this;
  }

  public LayerControllerBuilder setRootView(ViewGroup rootView) {
    this.rootView = rootView;
    return this;
  }

  public LayerControllerBuilder applySwipeRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener) {
    this.swipeRefreshListener = refreshListener;
    return this;
  }

  public LayerControllerBuilder applyContentLayer(int layoutId) {
    this.contentApplied = true;
    this.contentLayoutId = layoutId;
    return this;
  }

  public LayerControllerBuilder applySpinnerLayer() {
    this.spinnerApplied = true;
    return this;
  }

  public LayerControllerBuilder applyErrorLayer() {
    this.errorApplied = true;
    return this;
  }

  public LayerControllerBuilder applyNoItemsLayer() {
    this.noItemsApplied = true;
    return this;
  }

  /**
   * With the plain overload noItemLayerContent stays null, but NoItemsLayer reads it while
   * inflating during build(), so content must be supplied by then.
   */
  public LayerControllerBuilder applyNoItemsLayer(NoItemLayerContent layerContent) {
    this.noItemLayerContent = layerContent;
    return applyNoItemsLayer();
  }

  /**
   * Layers are added in the fixed order content, spinner, error, no items, so in a stacking root
   * such as a FrameLayout later layers draw above the content.
   */
  public LayerController build() {
    LayerController layerController = createLayerController();
    if (contentApplied) {
      // When a refresh listener is set, the content layer becomes a SwipeRefreshLayer built around
      // the same layout id.
      if (swipeRefreshListener != null) {
        layerController.addLayer(layerFactory.createSwipeRefreshLayer(
            layerController,
            LAYER_CONTENT,
            contentLayoutId,
            swipeRefreshListener));
      } else {
        layerController.addLayer(layerFactory.createLayer(layerController, LAYER_CONTENT, contentLayoutId));
      }
    }
    if (spinnerApplied) {
      layerController.addLayer(layerFactory.createSpinnerLayer(layerController, LAYER_SPINNER));
    }
    if (errorApplied) {
      layerController.addLayer(layerFactory.createErrorLayer(layerController, LAYER_ERROR));
    }
    if (noItemsApplied) {
      layerController.addLayer(layerFactory.createNoItemsLayer(layerController, LAYER_NO_ITEMS,
          noItemLayerContent));
    }
    return layerController;
  }

  private LayerController createLayerController() {
    LayerController layerController;
    // Any mode other than MODE_SINGLE_LAYER, including unknown values, gives the plain
    // LayerController.
    switch (mode) {
      case LayerControllerBuilder.MODE_SINGLE_LAYER:
        layerController = new SingleLayerController(inflater, rootView);
        break;
      default:
        layerController = new LayerController(inflater, rootView);
    }
    return layerController;
  }
}
