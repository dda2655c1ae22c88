package com.dratetro.avidcentral.component.player.manager;

/**
 * Generic interface for player lifecycle manager. It provide method for getting and releasing
 * players
 *
 */
public interface PlayerLifecycleManager<T> {

    T getPlayer();

    /**
     * Returns the existing player if there is one; init matters only when a player is created.
     */
    T initializePlayer(boolean init);

    void preparePlayer();

    void releasePlayer();

    void refreshPlayer();
}
