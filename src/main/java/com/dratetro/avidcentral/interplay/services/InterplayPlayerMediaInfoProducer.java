/*
 * Fetches player media info synchronously. It builds a read-data local intent aimed at the
 * payload's player-media-info link, attaches a force-reload flag, sends the intent through the
 * local intent system and returns the reply's data.
 */
package com.dratetro.avidcentral.interplay.services;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.interplay.domain.InterplayPlayerMediaInfo;

import java.util.Collections;
import java.util.HashMap;

public class InterplayPlayerMediaInfoProducer {

    private final LocalIntentSystem localIntentSystem;

    /**
     * Supplies the link URI and domain type, and is also forwarded inside the intent.
     */
    private final IntentPayload intentPayload;

    public InterplayPlayerMediaInfoProducer(LocalIntentSystem localIntentSystem, IntentPayload intentPayload) {
        this.localIntentSystem = localIntentSystem;
        this.intentPayload = intentPayload;
    }

    public InterplayPlayerMediaInfo produce(final boolean forceReload) {
        DomainType domainType = intentPayload
            .getLinkType("com.dratetro.avidcentral.api.IntentPayload.LINK_PLAYER_MEDIA_INFO");

        LocalIntent intent = LocalIntentSystem.createLocalIntent(
            "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_READ_DATA",
            Uri.parse(intentPayload.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.LINK_PLAYER_MEDIA_INFO")),
            domainType,
            intentPayload
        );

        // The flag travels in a parameters map: forceReload true gives a map with the single
        // FORCERELOAD entry set to true. Copying the singleton map into a HashMap makes the map
        // mutable.
        intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_PARAMETERS",
                new HashMap(Collections.singletonMap("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_MEDIA_INFO_FORCERELOAD", forceReload)));

        // Blocks until the broadcast answers. The cast is unchecked, so a reply carrying another
        // type throws ClassCastException.
        return (InterplayPlayerMediaInfo) localIntentSystem.sendAndGetBroadcastSync(intent).getData();
    }
}
