/*
 * Edges where a shadow can be shown. OverlayManager maps LEFT, TOP, RIGHT and BOTTOM to layer
 * children 0 to 3.
 */
package com.dratetro.avidcentral.framework.uis.configuration.overlay;

public enum OverlayPosition
{
    LEFT,
    TOP,
    RIGHT,
    BOTTOM
}
