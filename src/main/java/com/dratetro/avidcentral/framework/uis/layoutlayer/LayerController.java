package com.dratetro.avidcentral.framework.uis.layoutlayer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.framework.util.ViewLogHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * LayerController is used show loader, error or custom layout. All layouts must be approved in
 * {@link LayerControllerBuilder}.
 * <p>
 * Recommended to use {@link #showLayer(int, Object...)} instead any custom code for {@link Layer}
 * manipulations
 */
public class LayerController {

    private static final String TAG = "{AMCF}{UI}{LAYER}{LayerController}";

    private final LayoutInflater inflater;

    private final ViewGroup rootView;

    private final ViewLogHelper rootLH;

    /**
     * Keyed by layer id; a second layer with the same id replaces the earlier map entry.
     */
    private Map<Integer, Layer> layers = new HashMap<>();

    /**
     * On invalidate all UI objects are removed, any show/hide operations will be ignored
     */
    private boolean invalidated;

    public LayerController(LayoutInflater inflater, ViewGroup rootView) {
        this.inflater = inflater;
        this.rootView = rootView;
        rootLH = new ViewLogHelper(rootView);
    }

    /**
     * Layers are attached at once, in add order, so later-added layers draw above earlier ones.
     */
    public void addLayer(Layer layer) {
        Ln.d("%s addLayer: layer=[%s]", TAG, layer);
        layers.put(layer.getId(), layer);
        attachLayerView(layer.getId());
    }

    private void attachLayerView(int layerId) {
        Ln.d("%s attachLayerView<INPUT>: layerId=[%s], invalidated=[%s]", TAG, layerId, invalidated);
        // After invalidate() nothing is attached, so layers added later stay detached.
        if (!invalidated) {
            View view = getLayerView(layerId);
            // MATCH_PARENT in both directions, so each layer covers the whole root.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            rootView.addView(view, layoutParams);
        }
    }

    public View getLayerView(int layerId) {
        Ln.d("%s getLayerView: layerId=[%s]", TAG, layerId);
        Layer layer = layers.get(layerId);
        // Unknown ids throw here, unlike showLayer(), which first falls back to the content layer.
        if (layer == null) {
            throw new RuntimeException("Layer is not found by id=[" + layerId + "]");
        }
        View view = layer.getView();
        Ln.d("%s getLayerView: layerId=[%s], view=[%s]", TAG, layerId, view);
        if (view == null) {
            view = layer.inflate(inflater);
            Ln.d("%s getLayerView: layerId=[%s], inflated view=[%s]", TAG, layerId, view);
            // Freshly inflated views start GONE; only showLayer() makes them visible.
            view.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Show layout. Unknown layer ids fall back to the content layer.
     *
     * @param layerId    {@link LayerControllerBuilder#LAYER_CONTENT}, {@link LayerControllerBuilder#LAYER_ERROR},
     *                   {@link LayerControllerBuilder#LAYER_SPINNER} or custom
     * @param objectList List of objects that will be passed to {@link Layer#setParams(Object...)}
     */
    public void showLayer(int layerId, Object... objectList) {
        Ln.d("%s showLayer<INPUT>: layerId=[%s], invalidated=[%s]", TAG, layerId, invalidated);
        if (!invalidated) {
            Layer layer = getLayer(layerId);
            if (layer == null) {
                layerId = LayerControllerBuilder.LAYER_CONTENT;
                layer = getLayer(layerId);
            }
            // Params reach the layer before its view is fetched. Layers added through addLayer()
            // are already inflated by then, so their child views exist.
            layer.setParams(objectList);
            View view = getLayerView(layerId);
            view.setBackgroundColor(0); // set background to be transparent, so you can see what is behind the layer
            // Other layers keep their visibility, so several can be shown at once, with
            // later-added layers on top.
            view.setVisibility(View.VISIBLE);
            ViewLogHelper layerLH = new ViewLogHelper(view);
            Ln.d("%s showLayer<OUTPUT>: layerId=[%s], rootViewVisibility=[%s], layerViewVisibility=[%s]",
                    TAG, layerId, rootLH.getVisibility(), layerLH.getVisibility());
            // if you want only one visible layer USE SingleLayerController
        }
    }

    /**
     * Unchecked cast: T must match the stored layer's type, or a ClassCastException surfaces at
     * the call site. Returns null for unknown ids.
     */
    public <T extends Layer> T getLayer(int layerId) {
        return (T) layers.get(layerId);
    }

    /**
     * Should be invoked for clear allocated memory. Recommended invoking on onDestroyView() method
     * <p>
     * after invoking on any UI actions, e.g. {@link #showLayer(int, Object...)} will be ignored
     */
    public void invalidate() {
        Ln.d("%s invalidate", TAG);
        // The flag is set first, so show and hide calls made during teardown are ignored. It is
        // never cleared, so the controller cannot be reused.
        invalidated = true;
        rootView.removeAllViews();
        for (Layer layer : layers.values()) {
            layer.invalidate();
        }
    }

    /**
     * Hide all layers
     */
    protected void hideAll() {
        Ln.d("%s hideAll<INPUT>", TAG);
        if (!invalidated) {
            for (Layer l : layers.values()) {
                l.hide();
            }
        }
    }
}
