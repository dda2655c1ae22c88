/*
 * Layer whose layout is always the framework's default_spinner resource, passed straight to the
 * Layer constructor.
 */
package com.dratetro.avidcentral.framework.uis.layoutlayer;

import com.dratetro.avidcentral.framework.R;

public class SpinnerLayer extends Layer {

    public SpinnerLayer(LayerController layerManager, int layerId) {
        super(layerManager, layerId, R.layout.default_spinner);
    }
}
