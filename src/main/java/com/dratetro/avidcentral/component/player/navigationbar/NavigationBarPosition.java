/*
 * Where the detected navigation bar sits; UNKNOWN also covers no bar found.
 */
package com.dratetro.avidcentral.component.player.navigationbar;

public enum NavigationBarPosition {
    UNKNOWN, BOTTOM, RIGHT
}
