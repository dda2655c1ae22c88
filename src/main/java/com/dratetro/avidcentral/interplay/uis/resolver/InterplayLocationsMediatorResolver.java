/*
 * Turns one incoming payload into three payloads that share its id, name and self link but differ
 * in domain type: media asset, logging and logging approval. Only the media payload also carries
 * the neighbours link. The returned array holds them in that order.
 */
package com.dratetro.avidcentral.interplay.uis.resolver;

import android.net.Uri;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.uis.resolver.PayloadMediatorResolver;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.interplay.domain.InterplayDomainTypes;
import com.dratetro.avidcentral.logging.domain.LoggingDomainType;

public class InterplayLocationsMediatorResolver implements PayloadMediatorResolver {
    private final static String TAG = "{InterplayLocationsMediatorResolver}";

    @Override
    public IntentPayload[] resolve(IntentPayload intentPayload) {
        Ln.d("%s resolve<INPUT>: intentPayload=[%s]", TAG, intentPayload);

        // The neighbours link is copied with the link type the input gave it, so the media payload
        // exposes the same relation under the same type; the input must therefore carry both a
        // self and a neighbours link.
        IntentPayload mediaIntentPayload = IntentPayloadSystem.newBuilder().setId(intentPayload.getId()).setName(intentPayload.getName())
                .setDomainType(InterplayDomainTypes.ASSET_MEDIA)
                .addSelfLink(Uri.parse(intentPayload.getLinkURI(IntentPayload.LINK_SELF)))
                .addLink(IntentPayload.LINK_NEIGHBOURS, intentPayload.getLinkType(IntentPayload.LINK_NEIGHBOURS), Uri.parse(intentPayload.getLinkURI(IntentPayload.LINK_NEIGHBOURS)))
                .build();
        Ln.d("%s resolve: mediaIntentPayload=[%s]", TAG, mediaIntentPayload);

        // The logging and approve payloads differ only in domain type, and both point at the same
        // self address, so the logging and approve assemblers fetch the same resource.
        IntentPayload loggingIntentPayload = IntentPayloadSystem.newBuilder().setId(intentPayload.getId()).setName(intentPayload.getName())
                .setDomainType(LoggingDomainType.LOGGING)
                .addSelfLink(Uri.parse(intentPayload.getLinkURI(IntentPayload.LINK_SELF)))
                .build();
        Ln.d("%s resolve: loggingIntentPayload=[%s]", TAG, loggingIntentPayload);

        IntentPayload loggingApproveIntentPayload = IntentPayloadSystem.newBuilder().setId(intentPayload.getId()).setName(intentPayload.getName())
                .setDomainType(LoggingDomainType.LOGGING_APPROVE)
                .addSelfLink(Uri.parse(intentPayload.getLinkURI(IntentPayload.LINK_SELF)))
                .build();
        Ln.d("%s resolve: loggingApproveIntentPayload=[%s]", TAG, loggingApproveIntentPayload);

        // Order is fixed as media first, then logging, then approve.
        return new IntentPayload[]{mediaIntentPayload, loggingIntentPayload, loggingApproveIntentPayload};
    }

}
