/*
 * Builds player fragments by handing the media info producer and options to builders. It offers
 * embedded and full-screen variants, and one embedded overload picks the Exo builder when the
 * EXO_PLAYER feature toggle is on.
 */
package com.dratetro.avidcentral.component.player;

import android.support.v4.app.Fragment;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.component.domain.app.FeatureToggle;
import com.dratetro.avidcentral.component.player.fragment.PlayerFragment;
import com.dratetro.avidcentral.component.player.fragment.builder.EmbeddedPlayerFragmentBuilder;
import com.dratetro.avidcentral.component.player.fragment.builder.ExoEmbeddedPlayerFragmentBuilder;
import com.dratetro.avidcentral.component.player.fragment.builder.FullScreenPlayerFragmentBuilder;
import com.dratetro.avidcentral.component.player.provider.LoggingSegmentsProvider;

public class PlayerFragmentFactory {

    public PlayerFragment createEmbedded(AvidMediaInfoProducer uriProducer, MediaAlertDialog mediaAlertDialog) {
        return new EmbeddedPlayerFragmentBuilder(uriProducer)
            .setMediaAlertDialog(mediaAlertDialog)
            .build();
    }

    /**
     * The toggle is read on each call. The Exo branch uses the intent payload and segments
     * provider but ignores mediaAlertDialog and isActivated, while the other branch ignores
     * intentPayload. The return type is plain Fragment, so callers cannot assume a PlayerFragment.
     */
    public Fragment createEmbedded(IntentPayload intentPayload, AvidMediaInfoProducer uriProducer, LoggingSegmentsProvider loggingSegmentsProvider, MediaAlertDialog mediaAlertDialog, boolean isActivated) {
        if (FeatureToggle.isFeatureEnabled(FeatureToggle.FeatureName.EXO_PLAYER)) {
            return new ExoEmbeddedPlayerFragmentBuilder(uriProducer)
                    .setIntentPayload(intentPayload)
                    .setSegmentsProvider(loggingSegmentsProvider)
                    .build();
        } else {
            return new EmbeddedPlayerFragmentBuilder(uriProducer)
                    .setSegmentsProvider(loggingSegmentsProvider)
                    .setMediaAlertDialog(mediaAlertDialog)
                    .setActivated(isActivated)
                    .build();
        }


    }

    /**
     * Takes the same inputs as the two-argument embedded form but uses the full-screen builder.
     */
    public PlayerFragment createFullScreen(AvidMediaInfoProducer uriProducer, MediaAlertDialog mediaAlertDialog) {
        return new FullScreenPlayerFragmentBuilder(uriProducer)
            .setMediaAlertDialog(mediaAlertDialog)
            .build();
    }
}
