/*
 * Abstract description of one overlay layer: its layout, shadow positions, opacity resource id and
 * orientation.
 */
package com.dratetro.avidcentral.framework.uis.configuration.overlay;

public abstract class OverlayConfiguration
{
    public abstract OverlayPosition[] getOverlayPosition();
    public abstract int getOverlayLayoutId();
    public abstract int getOverlayOpasity();
    public abstract int getOverlayOrientation();
}
