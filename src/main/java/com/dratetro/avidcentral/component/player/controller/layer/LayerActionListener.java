/*
 * Callback that layers use to ask the controller to act; data is an action-specific payload and
 * may be null.
 */
package com.dratetro.avidcentral.component.player.controller.layer;

public interface LayerActionListener {

    enum LayerActionType {
        PLAY, PAUSE, SEEK, SEEK_TO_FRAME, FULL_SCREEN, HIDE, PREPARE, RESET
    }

    void handleLayerAction(LayerActionType layerActionType, Object data);
}
