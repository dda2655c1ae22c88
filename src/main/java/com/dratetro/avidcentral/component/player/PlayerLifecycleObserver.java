/*
 * Single callback for a player's destroy event, with no arguments.
 */
package com.dratetro.avidcentral.component.player;

public interface PlayerLifecycleObserver {
    void onPlayerDestroy();
}
