/*
 * Loads one Interplay location from the server and wraps it with navigation links for the client.
 * The assembler drops any fragment from the request URI and GETs an envelope whose data member
 * holds the location. It then builds an intent payload that takes id and name from the server
 * body, but the domain type and the self, root and parent links from the incoming intent payload.
 * Folder types also get a context link to their children. The same payload is attached both to the
 * location and to the returned CommonObject.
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
import com.dratetro.avidcentral.interplay.data.helper.InterplayLocationsAssemblerHelper;
import com.dratetro.avidcentral.interplay.domain.InterplayDomainTypes;
import com.dratetro.avidcentral.interplay.domain.InterplayLocation;

import java.net.URI;

import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class InterplayLocationSelfAssemblerFactory implements ResultAssemblerFactory<InterplayLocation> {

    @Override
    public DomainType[] getDomainTypes() {
        // Every entry is an InterplayDomainTypes constant, which the cast in assemble relies on. A
        // domain type of any other class reaching assemble would fail there with
        // ClassCastException.
        return new DomainType[]{
                InterplayDomainTypes.PROJECT,
                InterplayDomainTypes.CATALOG,
                InterplayDomainTypes.WORKSPACE,
                InterplayDomainTypes.PLAYBACK_DEVICES,
                InterplayDomainTypes.AVID_DISASSOCIATED_MEDIA,
                InterplayDomainTypes.LOCAL_BIN,
                InterplayDomainTypes.FOLDER,
                InterplayDomainTypes.ASSET_SEQUENCE,
                InterplayDomainTypes.ASSET_MASTERCLIP,
                InterplayDomainTypes.ASSET_SUBCLIP,
                InterplayDomainTypes.ASSET_GROUP,
                InterplayDomainTypes.ASSET_AUDIO,
                InterplayDomainTypes.ASSET_MOTION_EFFECT,
                InterplayDomainTypes.ASSET_UNRENDERED_EFFECT,
                InterplayDomainTypes.ASSET_RENDERED_EFFECT,
                InterplayDomainTypes.ASSET_EWC,
                InterplayDomainTypes.ASSET_STEREO_MASTER_CLIP,
                InterplayDomainTypes.ASSET_STEREO_SUB_CLIP,
                InterplayDomainTypes.INTERPLAY_SERVER
        };
    }

    /**
     * JSON envelope for the lookup response: the location sits under a data member, and assemble
     * unwraps it right after the GET.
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

    @Override
    public ResultAssembler<InterplayLocation, CommonObject<InterplayLocation>> createAssembler() {
        return new ResultAssembler<InterplayLocation, CommonObject<InterplayLocation>>() {
            @Override
            public Class<InterplayLocation> getResultType() {
                return InterplayLocation.class;
            }

            @Override
            public CommonObject<InterplayLocation> assemble(RestTemplate restTemplate) throws Exception {
                // rebuild the URI without a fragment
                URI uri;
                // The five-argument URI constructor is given a null fragment, so any #fragment on
                // the Android Uri is dropped and illegal characters in the other parts are quoted.
                // Any failure here is rethrown unchecked, with the source uri in the message.
                try {
                    Uri u = getUri();
                    uri = new URI(u.getScheme(), u.getAuthority(), u.getPath(), u.getQuery(), null);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create URI with uri=[" + getUri() + "]", e);
                }
                ResponseEntity<InterplayLookupData> result = restTemplate.getForEntity(uri, InterplayLookupData.class);
                InterplayLocation body = result.getBody().getData();
                // This is null when the incoming payload carries no parent link, and that case is
                // checked before the parent link is added below.
                String parent =  getIntentPayload().getLinkURI(
                        "com.dratetro.avidcentral.api.IntentPayload.PARENT");

                // The domain type comes from the incoming payload, not from the server body, so
                // the folder check below follows what the caller asked for.
                InterplayDomainTypes type = (InterplayDomainTypes) getIntentPayload().getDomainType();
                // Id and name come from the fetched body, while the self and root links are copied
                // from the incoming payload. The assembled object therefore keeps the caller's
                // navigation context.
                IntentPayloadSystem.IntentPayloadBuilder intentPayloadBuilder = IntentPayloadSystem.newBuilder()
                        .setId(body.getId())
                        .setName(body.getName())
                        .setDomainType(type)
                        .addSelfLink(Uri.parse(getIntentPayload().getLinkURI("com.dratetro.avidcentral.api.IntentPayload.SELF")))
                        .addRootLink(type, Uri.parse(getIntentPayload().getLinkURI("com.dratetro.avidcentral.api.IntentPayload.ROOT")));

                // Only folder types get a children link, so leaf assets such as clips or sequences
                // are built without a context link to INTERPLAY_LOCATIONS.
                if(type.isFolder()) {
                    // set the children
                    Uri childrenUri = URIHelper.makeContextUri(getUri(), "api/locations/children", body.getProperties().getChildrenURI());
                    // The children URI is made relative to this request's URI from the
                    // server-supplied childrenURI. The EXTRA_MAX_INDEX parameter and that URI
                    // together give the max index, which makeRequestUri then folds into the
                    // context link.
                    int maxIndex = InterplayLocationsAssemblerHelper.getMaxIndex(childrenUri, getParameter("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_MAX_INDEX"));
                    intentPayloadBuilder.addContextLink(InterplayDomainTypes.INTERPLAY_LOCATIONS,
                            InterplayLocationsAssemblerHelper.makeRequestUri(childrenUri, maxIndex));
                }

                // The parent link is read from the payload again here; it is added only when
                // present, so a top-level location has no parent link.
                if(parent != null) {
                    intentPayloadBuilder.addParentLink(type, Uri.parse(getIntentPayload().getLinkURI("com.dratetro.avidcentral.api.IntentPayload.PARENT")));
                }
                IntentPayload intentPayload = intentPayloadBuilder.build();

                // The payload is stored on the body as well as on the CommonObject, so code that
                // holds only the InterplayLocation still sees the same links.
                body.setIntentPayload(intentPayload);

                return new CommonObjectBuilder()
                        .setIntentPayload(intentPayload)
                        .setData(body)
                        .build();
            }
        };
    }
}
