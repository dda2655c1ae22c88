/*
 * Overlay configuration using the dark shadow layout at the TOP position with orientation code 2;
 * only the grey alpha resource sets it apart from the dark variant.
 */
package com.dratetro.avidcentral.common.uis.configuration.overlay;

import com.dratetro.avidcentral.common.R;
import com.dratetro.avidcentral.framework.uis.configuration.overlay.OverlayConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.overlay.OverlayPosition;

public class GreyTopLandShadowConfiguration extends OverlayConfiguration {

    @Override
    public int getOverlayLayoutId() {

        return R.layout.overlay_shadow_dark;
    }

    @Override
    public int getOverlayOrientation() {

        return 2;
    }

    @Override
    public OverlayPosition[] getOverlayPosition() {

        return new OverlayPosition[]{OverlayPosition.TOP};
    }

    @Override
    public int getOverlayOpasity() {

        // Returns the integer resource ID, not the alpha itself, which the caller resolves from
        // resources.
        return R.integer.SHADOW_GREY_OVERLAY_ALPHA;
    }
}
