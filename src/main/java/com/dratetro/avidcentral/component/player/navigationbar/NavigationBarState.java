/*
 * Detection result: the bar's position and its size in pixels.
 */
package com.dratetro.avidcentral.component.player.navigationbar;

import android.graphics.Point;

public interface NavigationBarState {

    NavigationBarPosition getPosition();

    Point getSize();
}
