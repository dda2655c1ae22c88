/*
 * Overlay configuration placing the dark shadow layout at the RIGHT position, with orientation
 * code 2 and the light shadow alpha resource.
 */
package com.dratetro.avidcentral.common.uis.configuration.overlay;

import com.dratetro.avidcentral.common.R;
import com.dratetro.avidcentral.framework.uis.configuration.overlay.OverlayConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.overlay.OverlayPosition;

public class LightRightLandShadowConfiguration extends OverlayConfiguration {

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

        return new OverlayPosition[]{OverlayPosition.RIGHT};
    }

    @Override
    public int getOverlayOpasity() {

        // Returns the resource ID of the light alpha integer; the value itself has to be resolved
        // from resources.
        return R.integer.SHADOW_LIGHT_OVERLAY_ALPHA;
    }
}
