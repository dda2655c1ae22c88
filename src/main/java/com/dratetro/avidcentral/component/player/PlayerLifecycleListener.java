/*
 * Lets an implementer be given the observer of player lifecycle events.
 */
package com.dratetro.avidcentral.component.player;

public interface PlayerLifecycleListener {
    void setPlayerLifecycleObserver(PlayerLifecycleObserver playerLifecycleObserver);
}
