/*
 * Fetches one asset's HAL location with an HTTP GET, converts it to an InterplayLocation and
 * returns it wrapped in a CommonObject together with an intent payload describing it.
 * createAssembler hands out an anonymous ResultAssembler whose assemble method reads the target
 * from getUri(), requests it with a HAL JSON entity, converts the body, and then builds the
 * payload from both the converted location and the raw HAL object. The same payload instance is
 * set on the location and on the returned CommonObject, so both carry the same links.
 */
package com.dratetro.avidcentral.interplay.data.assembler.hal;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.data.URIHelper;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.payload.DefaultIntentPayload;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.util.HttpUtils;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.interplay.data.converter.InterplayLocationConverter;
import com.dratetro.avidcentral.interplay.domain.InterplayDomainTypes;
import com.dratetro.avidcentral.interplay.domain.InterplayLocation;
import com.dratetro.avidcentral.interplay.domain.hal.HalInterplayLocation;

import java.net.URI;

import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class HalInterplayAssetMediaAssemblerFactory implements ResultAssemblerFactory<InterplayLocation> {

    private static final String TAG = "{AMCF}{DATA}{HalAssetMediaAssemblerFactory}";

    @Override
    public DomainType[] getDomainTypes() {
        // Only the ASSET_MEDIA domain type is claimed, so this factory is chosen for that type
        // alone.
        return new DomainType[]{InterplayDomainTypes.ASSET_MEDIA};
    }

    @Override
    public ResultAssembler<InterplayLocation, CommonObject<InterplayLocation>> createAssembler() {

        return new ResultAssembler<InterplayLocation, CommonObject<InterplayLocation>>() {
            @Override
            public CommonObject<InterplayLocation> assemble(RestTemplate restTemplate) throws Exception {

                Ln.d("%s assemble<INPUT>: rootName=[%s], resultType=[%s], parameters=[%s], uri=[%s],",
                        TAG, getIntentPayload().getName(),  getResultType(), getParameters(), getUri());

                // The Android Uri becomes a java.net.URI through its string form; a malformed
                // string throws URISyntaxException, which leaves assemble because it declares
                // Exception.
                final URI requestUri = new URI(getUri().toString());
                ResponseEntity<HalInterplayLocation> inputObj = restTemplate.exchange(requestUri, HttpMethod.GET, HttpUtils.buildGetHalJsonEntity(), HalInterplayLocation.class);
                final HalInterplayLocation halLocation = inputObj.getBody();
                final InterplayLocation interplayLocation = InterplayLocationConverter.convertToInterplayLocation(halLocation);
                // The payload is built after conversion because it takes id and name from the
                // converted location, but the self link and thumbnail from the HAL object.
                final IntentPayload intentPayload = generateIntentPayload(interplayLocation, halLocation);

                interplayLocation.setIntentPayload(intentPayload);

                CommonObjectBuilder<InterplayLocation> builder = new CommonObjectBuilder<>();
                builder.setIntentPayload(intentPayload).setData(interplayLocation);

                return builder.build();
            }

            private IntentPayload generateIntentPayload(InterplayLocation interplayLocation, HalInterplayLocation halLocation){
                final IntentPayloadSystem.IntentPayloadBuilder intentPayloadBuilder = IntentPayloadSystem.newBuilder();

                // The domain type is copied from the payload of the incoming request, and the
                // media info context link is derived from the request URI, the api/mediaInfo path
                // and the encoded asset id.
                intentPayloadBuilder.setId(interplayLocation.getId())
                        .setName(interplayLocation.getName())
                        .setDomainType(getIntentPayload().getDomainType())
                        .addSelfLink(Uri.parse(halLocation.getSelf()))
                        .addContextLink(InterplayDomainTypes.ASSET_MEDIA_INFO, URIHelper.makeContextUri(getUri(), "api/mediaInfo", URIHelper.encode(interplayLocation.getId())));

                // A thumbnail link is optional: it is added only when the HAL item exists and
                // carries one, so callers must cope with payloads that lack it.
                if(halLocation.getItem() != null && halLocation.getItem().getThumbnailLink() != null){
                    Ln.d("%s assemble<ADD THUMB LINK>: link=[%s]", TAG, halLocation.getItem().getThumbnailLink());
                    intentPayloadBuilder.addLink("com.dratetro.avidcentral.api.IntentPayload.LINK_THUMBNAIL", InterplayDomainTypes.ASSET_THUMB, Uri.parse(halLocation.getItem().getThumbnailLink()));
                }

                DefaultIntentPayload queueIntentPayload = intentPayloadBuilder.build();
                Ln.d("%s generateIntentPayload: queueIntentPayload=[%s]", TAG, queueIntentPayload);
                return queueIntentPayload;
            }

            @Override
            public Class<InterplayLocation> getResultType() {
                return InterplayLocation.class;
            }
        };
    }

}
