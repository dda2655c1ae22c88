package com.dratetro.avidcentral.component.player.controller;

import android.support.annotation.NonNull;

import com.dratetro.avidcentral.component.player.manager.PlayerLifecycleManager;

/**
 * Abstraction of player controller that is supposed to be used by different players
 *
 * @param <V> represents player view
 * @param <T> represents player
 */
public interface PlayerController<V, T> {

    /**
     * This returns the manager that owns the player instance.
     */
    PlayerLifecycleManager getPlayerLifecycleManager();

    /**
     * Bind player to the provided view
     * @param view to be bound with player
     */
    public void bindPlayer(@NonNull V view);

    /**
     * Unbind player from the view
     */
    public void unbindPlayer();

    /**
     * Get player
     * @return {@link T} player
     */
    public T getPlayer();

    /**
     * Returns true if video is playing
     * @return true if video is playing
     */
    public boolean isPlaying();

    /**
     * Returns true if video is in fullscreen
     * @return true if video is in fullscreen
     */
    public boolean isFullScreen();

    /**
     * Dispatches fullscreen event
     */
    public interface FullScreenDispatcher {
        /**
         * This is called with the controller's visibility: show when it becomes visible, hide
         * otherwise.
         */
        void onControllerShow();
        void onControllerHide();
        void toggleFullScreen();
        /**
         * This must reflect a toggleFullScreen immediately, because callers re-read it right after
         * toggling.
         */
        boolean isFullScreen();
    }
}
