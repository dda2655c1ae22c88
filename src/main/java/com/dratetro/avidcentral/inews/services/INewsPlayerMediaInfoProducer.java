/*
 * Fetches player media info synchronously by building a read-data local intent aimed at the
 * payload's player-media-info link. The intent carries a force-reload flag, is sent with a
 * blocking broadcast, and the returned data is cast to the media info type.
 */
package com.dratetro.avidcentral.inews.services;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.inews.domain.player.INewsPlayerMediaInfo;

import java.util.Collections;
import java.util.HashMap;

public class INewsPlayerMediaInfoProducer {

    private final LocalIntentSystem localIntentSystem;
    private final IntentPayload intentPayload;

    public INewsPlayerMediaInfoProducer(LocalIntentSystem localIntentSystem,
                                        IntentPayload intentPayload) {
        this.localIntentSystem = localIntentSystem;
        this.intentPayload = intentPayload;
    }

    public INewsPlayerMediaInfo produce(boolean mediaInfoForceReload) {
        // Both the expected domain type and the URI are taken from the same link of the caller's
        // payload, so the request goes wherever that payload points.
        DomainType expectedMediaInfoDomain = intentPayload.getLinkType("com.dratetro.avidcentral.api.IntentPayload.LINK_PLAYER_MEDIA_INFO");

        LocalIntent localIntent = LocalIntentSystem.createLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_READ_DATA",
                Uri.parse(intentPayload.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.LINK_PLAYER_MEDIA_INFO")),
                expectedMediaInfoDomain,
                intentPayload);

        // The flag travels inside a parameters map rather than as its own extra; copying into a
        // HashMap gives a mutable HashMap instead of the immutable singleton map.
        localIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_PARAMETERS",
                new HashMap<>(Collections.singletonMap("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_MEDIA_INFO_FORCERELOAD",
                        mediaInfoForceReload)));

        // Blocks until the synchronous broadcast returns; throws ClassCastException if the data
        // has another type, and null data is returned as null.
        return (INewsPlayerMediaInfo) localIntentSystem.sendAndGetBroadcastSync(localIntent).getData();
    }
}
