/*
 * Fetches one Interplay location as HAL JSON and returns it, converted to an InterplayLocation,
 * inside a CommonObject that carries an intent payload. assemble first settles the page size, then
 * issues the GET request and converts the body with InterplayLocationConverter. It then calls
 * generateIntentPayload, which reads the page size that assemble stored on the assembler, so that
 * step must come after the page size is settled. The finished payload object is set both on the
 * location and on the returned CommonObject.
 */
package com.dratetro.avidcentral.interplay.data.assembler.hal;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.payload.DefaultIntentPayload;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.util.HttpUtils;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.interplay.data.converter.InterplayLocationConverter;
import com.dratetro.avidcentral.interplay.data.helper.InterplayLocationsAssemblerHelper;
import com.dratetro.avidcentral.interplay.domain.InterplayDomainTypes;
import com.dratetro.avidcentral.interplay.domain.InterplayLocation;
import com.dratetro.avidcentral.interplay.domain.hal.HalInterplayLocation;

import java.net.URI;

import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

/**
 * Assembles a detailed Interplay Location
 */
public class HalInterplayLocationSelfAssemblerFactory implements ResultAssemblerFactory<InterplayLocation> {
    /**
     * Prefix put at the start of every log line written by this factory and its assemblers.
     */
    private static final String TAG = "{AMCF}{DATA}{HalInterplayLocationSelfAssemblerFactory}";

    /**
     * The default each assemble call starts from: 25, the same default the helper's getMaxIndex
     * uses.
     */
    private int maxIndex = 25;

    /**
     * Returns a new array on each call, so a caller that changes it does not change what later
     * calls return; it lists 19 Interplay domain types, from projects and folders to asset kinds
     * and servers.
     */
    @Override
    public DomainType[] getDomainTypes() {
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
                InterplayDomainTypes.INTERPLAY_SERVER,
        };
    }

    @Override
    public ResultAssembler<InterplayLocation, CommonObject<InterplayLocation>> createAssembler() {
        // Each call builds a new assembler, with its own maxIndex.
        return new ResultAssembler<InterplayLocation, CommonObject<InterplayLocation>>() {
            // Shadows the factory field; it is set at the start of every assemble call and read
            // later by generateIntentPayload when it builds the context link.
            private int maxIndex;

            // The log line reports the incoming payload name, result type, parameters and URI
            // before anything is fetched.
            @SuppressWarnings({"unchecked", "ConstantConditions", "RedundantCast", "WeakerAccess"})
            @Override
            public CommonObject<InterplayLocation> assemble(RestTemplate restTemplate) throws Exception {
                Ln.d("%s assemble<INPUT>: rootName=[%s], resultType=[%s], parameters=[%s], uri=[%s],",
                        TAG,
                        getIntentPayload().getName(),
                        getResultType(),
                        getParameters(),
                        getUri()
                );

                // Optional parameter; the factory default is kept when it is missing
                maxIndex = HalInterplayLocationSelfAssemblerFactory.this.maxIndex;
                try {
                    // A null parameter throws on unboxing to int, and a value that is not an
                    // Integer throws ClassCastException; either is caught before the assignment
                    // completes, so maxIndex keeps the factory default.
                    maxIndex = (Integer) getParameter("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_MAX_INDEX");
                } catch (Exception e) {
                    Ln.e("%s maxIndex was not set, e=[%s]", TAG, e);
                }

                ResponseEntity<HalInterplayLocation> responseLocation;
                // The android Uri is turned into a java.net.URI through its string form; a
                // malformed string throws URISyntaxException out of assemble.
                responseLocation = restTemplate.exchange(
                        new URI(getUri().toString()),
                        HttpMethod.GET,
                        HttpUtils.buildGetHalJsonEntity(),
                        HalInterplayLocation.class
                );
                HalInterplayLocation halLocation = responseLocation.getBody();
                // The converter reads properties, item.base and name from the body.
                InterplayLocation interplayLocation = InterplayLocationConverter.convertToInterplayLocation(halLocation);

                // Built from both objects: id and name come from the converted location, and the
                // self and collections links come from the HAL response.
                final IntentPayload intentPayload = generateIntentPayload(interplayLocation, halLocation);
                interplayLocation.setIntentPayload(intentPayload);
                return (CommonObject<InterplayLocation>) new CommonObjectBuilder()
                        .setIntentPayload(intentPayload)
                        .setData(interplayLocation)
                        .build();
            }


            // The domain type is copied from the incoming request payload, not taken from the
            // fetched location's own type.
            private IntentPayload generateIntentPayload(InterplayLocation interplayLocation, HalInterplayLocation halLocation) {
                IntentPayloadSystem.IntentPayloadBuilder intentPayloadBuilder = IntentPayloadSystem.newBuilder();
                intentPayloadBuilder
                        .setId(interplayLocation.getId())
                        .setName(interplayLocation.getName())
                        .setDomainType(getIntentPayload().getDomainType())
                        .addSelfLink(Uri.parse(halLocation.getSelf()));

                // Add context to allow navigation
                if (halLocation.getCollectionsLink() != null) {
                    // Fills the collections link template with sort=+displayName, pageCount=1,
                    // page=0 and pageSize=maxIndex, so with the default of 25 the context starts
                    // at the first page of 25 items.
                    intentPayloadBuilder.addContextLink(
                            InterplayDomainTypes.INTERPLAY_LOCATIONS,
                            InterplayLocationsAssemblerHelper.makeDefaultContextUri(halLocation.getCollectionsLink(), maxIndex));
                }

                final DefaultIntentPayload intentPayload = intentPayloadBuilder.build();
                Ln.d("%s generateIntentPayload: queueIntentPayload=[%s]",
                        TAG,
                        intentPayload
                );
                return intentPayload;
            }


            // Tells callers the assembled data is an InterplayLocation; assemble also writes it
            // into its opening log line.
            @Override
            public Class<InterplayLocation> getResultType() {
                return InterplayLocation.class;
            }
        };
    }
}
