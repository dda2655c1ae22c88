/*
 * Builds the result for ASSET_MEDIA requests. Each assembler fetches one location over REST,
 * unwraps it from its "data" envelope and attaches a new intent payload to it. The payload copies
 * the self link and the optional parent link from the incoming payload. It also adds a media-info
 * context link built from the request Uri and the location id. The same payload object is set both
 * on the location and on the returned CommonObject.
 */
package com.dratetro.avidcentral.interplay.data.assembler;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.data.URIHelper;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.interplay.domain.InterplayDomainTypes;
import com.dratetro.avidcentral.interplay.domain.InterplayLocation;

import java.net.URI;

import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class InterplayAssetMediaAssemblerFactory implements ResultAssemblerFactory<InterplayLocation> {

    private static final String TAG = "{AMCF}{DATA}{HalAssetMediaAssemblerFactory}";

    @Override
    public DomainType[] getDomainTypes() {
        return new DomainType[]{InterplayDomainTypes.ASSET_MEDIA};
    }

    @Override
    public ResultAssembler<InterplayLocation, CommonObject<InterplayLocation>> createAssembler() {
        // Each createAssembler call returns a fresh anonymous assembler, and getUri and
        // getIntentPayload come from ResultAssembler.
        return new ResultAssembler<InterplayLocation, CommonObject<InterplayLocation>>() {
            @Override
            public CommonObject<InterplayLocation> assemble(RestTemplate restTemplate) throws Exception {
                final URI url;
                try {
                    final Uri uri = getUri();
                    // The five-argument java.net.URI constructor quotes characters that are
                    // illegal in each component, so raw path or query text from the Android Uri
                    // still forms a valid URI. Passing null drops any fragment.
                    url = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), uri.getQuery(), null);
                } catch (Exception e) {
                    // Any failure while building the URI, including a null Uri, is rethrown
                    // unchecked with the offending Uri in the message.
                    throw new RuntimeException("Unable to create URI with uri=[" + getUri() + "]", e);
                }
                // The server wraps the location in a JSON object, and InterplayLookupData maps its
                // top-level data field.
                final ResponseEntity<InterplayLookupData> resultEntityList = restTemplate.getForEntity(url, InterplayLookupData.class);
                final InterplayLookupData resultList = resultEntityList.getBody();
                final InterplayLocation assetMedia = resultList.getData();
                final String parentUri = getIntentPayload().getLinkURI("com.dratetro.avidcentral.api.IntentPayload.PARENT");
                // The incoming payload's domain type must be an InterplayDomainTypes value or this
                // cast throws ClassCastException, and the new payload reuses that type.
                final InterplayDomainTypes assetDomainType = (InterplayDomainTypes) getIntentPayload().getDomainType();
                final IntentPayloadSystem.IntentPayloadBuilder intentPayloadBuilder = IntentPayloadSystem.newBuilder()
                        .setId(assetMedia.getId())
                        .setName(assetMedia.getName())
                        .setDomainType(assetDomainType)
                        .addSelfLink(Uri.parse(getIntentPayload().getLinkURI("com.dratetro.avidcentral.api.IntentPayload.SELF")))
                        .addContextLink(InterplayDomainTypes.ASSET_MEDIA_INFO, URIHelper.makeContextUri(getUri(), "api/mediaInfo", URIHelper.encode(assetMedia.getId())));

                // The parent link is optional: when the incoming payload has no PARENT link, the
                // result carries none.
                if(parentUri != null) {
                    intentPayloadBuilder.addParentLink(assetDomainType, Uri.parse(getIntentPayload().getLinkURI("com.dratetro.avidcentral.api.IntentPayload.PARENT")));
                }

                final IntentPayload intentPayload = intentPayloadBuilder.build();
                assetMedia.setIntentPayload(intentPayload);

                return new CommonObjectBuilder()
                        .setIntentPayload(intentPayload)
                        .setData(assetMedia).build();
            }

            @Override
            public Class<InterplayLocation> getResultType() {
                return InterplayLocation.class;
            }
        };
    }

    /**
     * Holder for the response body; only its data field is read, through the bean getter and
     * setter.
     */
    public static class InterplayLookupData {

        private InterplayLocation data;

        public InterplayLocation getData() {
            return data;
        }

        public void setData(InterplayLocation data) {
            this.data = data;
        }
    }
}
