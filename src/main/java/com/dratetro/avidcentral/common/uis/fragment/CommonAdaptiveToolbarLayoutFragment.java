/*
 * Toolbar-layout fragment that turns off two base-class steps, main toolbar configuration and the
 * metadata-loaded subscription, and only logs when the base calls them.
 */
package com.dratetro.avidcentral.common.uis.fragment;

import android.os.Bundle;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.uis.fragment.AdaptiveToolbarLayoutFragment;
import com.dratetro.avidcentral.framework.util.Ln;

public class CommonAdaptiveToolbarLayoutFragment extends AdaptiveToolbarLayoutFragment {
    private final String TAG = CommonAdaptiveToolbarLayoutFragment.class.getSimpleName();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void configureMainToolbarView() {
        Ln.d("%s skip configureMainToolbarView", TAG);
    }

    @Override
    protected void subscribeOnMetadataLoaded(final IntentPayload intentPayload) {
        Ln.d("%s skip subscribeOnMetadataLoaded", TAG);
    }
}
