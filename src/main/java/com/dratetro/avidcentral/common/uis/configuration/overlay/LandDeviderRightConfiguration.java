/*
 * Overlay configuration that places the light divider layout at the RIGHT position with
 * orientation code 2 and the NO_ALPHA integer resource as its opacity.
 */
package com.dratetro.avidcentral.common.uis.configuration.overlay;

import com.dratetro.avidcentral.common.R;
import com.dratetro.avidcentral.framework.uis.configuration.overlay.OverlayConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.overlay.OverlayPosition;

public class LandDeviderRightConfiguration extends OverlayConfiguration {

    @Override
    public int getOverlayLayoutId() {

        return R.layout.overlay_devider_light;
    }

    @Override
    public int getOverlayOrientation() {

        return 2;
    }

    @Override
    public OverlayPosition[] getOverlayPosition() {

        return new OverlayPosition[]{OverlayPosition.RIGHT};
    }

    @Override
    public int getOverlayOpasity() {

        // This is a resource ID too, so the opacity is whatever value NO_ALPHA holds in resources.
        return R.integer.NO_ALPHA;
    }
}
