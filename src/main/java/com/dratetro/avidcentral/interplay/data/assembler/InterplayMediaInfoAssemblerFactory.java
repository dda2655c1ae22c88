/*
 * Fetches the media info of one asset and adds a link that leads on to the player media info. The
 * response is an envelope whose mediaInfo member is unwrapped. An intent payload is then built
 * with the asset's global ID and display name. It also holds a link of type PLAYER_MEDIA_INFO to
 * the player media info path, carrying the asset's mobId as a query parameter.
 * InterplayPlayerMediaInfoAssemblerFactory serves that type and reads mobId back from the same
 * query parameter.
 */
package com.dratetro.avidcentral.interplay.data.assembler;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.data.URIHelper;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.interplay.domain.InterplayDomainTypes;
import com.dratetro.avidcentral.interplay.domain.InterplayMediaInfo;

import java.net.URI;

import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class InterplayMediaInfoAssemblerFactory implements ResultAssemblerFactory<InterplayMediaInfo> {

    @Override
    public DomainType[] getDomainTypes() {
        return new DomainType[] {
                InterplayDomainTypes.ASSET_MEDIA_INFO
        };
    }

    @Override
    public ResultAssembler<InterplayMediaInfo, CommonObject<InterplayMediaInfo>> createAssembler() {
        return new ResultAssembler<InterplayMediaInfo, CommonObject<InterplayMediaInfo>>() {
            @Override
            public Class<InterplayMediaInfo> getResultType() {
                return InterplayMediaInfo.class;
            }

            @Override
            public CommonObject<InterplayMediaInfo> assemble(RestTemplate restTemplate) throws Exception {
                // The request URI is parsed from the Uri's string form as it stands, fragment
                // included. A string that is not valid URI syntax fails here with
                // URISyntaxException.
                ResponseEntity<InterplayAssetInfo> result =
                        restTemplate.getForEntity(new URI(getUri().toString()), InterplayAssetInfo.class);
                InterplayMediaInfo mediaInfo = result.getBody().getMediaInfo();

                IntentPayloadSystem.IntentPayloadBuilder intentPayloadBuilder = IntentPayloadSystem.newBuilder();
                intentPayloadBuilder.setDomainType(InterplayDomainTypes.ASSET_MEDIA_INFO)
                                    .setId(mediaInfo.getGlobalID())
                                    .setName(mediaInfo.getDisplayName());

                // The mobId query parameter is the only input the player media info assembler
                // takes from this link's URI besides scheme and authority.
                Uri mediaInfoUri = URIHelper.makeUri(getUri(), "internalapi/player/mediainfo");
                mediaInfoUri = URIHelper.addQueue(mediaInfoUri, "mobId", mediaInfo.getMobId());

                intentPayloadBuilder.addLink("com.dratetro.avidcentral.api.IntentPayload.LINK_PLAYER_MEDIA_INFO", InterplayDomainTypes.PLAYER_MEDIA_INFO, mediaInfoUri);

                // Here the payload is set only on the media info object; the CommonObject below is
                // built with data alone and no intent payload.
                mediaInfo.setIntentPayload(intentPayloadBuilder.build());

                return new CommonObjectBuilder()
                        .setData(result.getBody().getMediaInfo())
                        .build();
            }
        };
    }

    /**
     * JSON envelope for the asset info response; only its mediaInfo member is read.
     */
    public static final class InterplayAssetInfo {
        private InterplayMediaInfo mediaInfo;

        public InterplayMediaInfo getMediaInfo() {
            return mediaInfo;
        }

        public void setMediaInfo(final InterplayMediaInfo mediaInfo) {
            this.mediaInfo = mediaInfo;
        }
    }
}
