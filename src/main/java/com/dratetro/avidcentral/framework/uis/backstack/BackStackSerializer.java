/*
 * Contract for persisting the current state of a BackStackManager.
 */
package com.dratetro.avidcentral.framework.uis.backstack;

public interface BackStackSerializer {
    void serialize(BackStackManager backStackManager);
}
