/*
 * Shows an error overlay with a single button whenever the state provider reports an invalid
 * state, and hides it otherwise. Pressing the button asks the layer action listener to reset
 * playback. The base layer supplies the state provider, the listener and the show/hide mechanics;
 * this class only builds its view and decides visibility in refresh.
 */
package com.dratetro.avidcentral.component.player.controller.layer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.dratetro.avidcentral.component.player.R;

import roboguice.util.temp.Ln;

public class ErrorLayer extends BaseVideoControllerLayer {

    public ErrorLayer(VideoControllerStateProvider stateProvider, LayerActionListener layerActionListener) {
        super(stateProvider, layerActionListener);
    }

    @Override protected View inflateView(Context context) {
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, so it is not attached to any hierarchy here.
        View mainView = inflate.inflate(R.layout.media_controller_error_layer, null);
        Button button = (Button) mainView.findViewById(R.id.mc_error_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RESET carries no payload, so the listener receives null as data.
                getLayerActionListener().handleLayerAction(LayerActionListener.LayerActionType.RESET, null);
            }
        });
        return mainView;
    }

    @Override protected void invalidateView(View view) {
        // Only the button is invalidated, not the whole layer view.
        Button button = (Button) view.findViewById(R.id.mc_error_button);
        button.invalidate();
    }

    @Override
    public void refresh() {
        // Visibility follows isInvalid alone: true shows the layer and false hides it, whatever
        // the host's current visibility.
        boolean isInvalid = getStateProvider().isInvalid();
        Ln.d("%s REFRESH: parentLayer shown=[%s], this layer shown=[%s], error state=[%s] -> will be %s", TAG, isHostShown(), this.isShown(), isInvalid, isInvalid ? "SHOWN" : "HIDDEN");
        if (isInvalid) {
            show();
        } else {
            hide();
        }
    }

}
