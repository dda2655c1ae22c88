/*
 * Loads one page of a sorted location listing, converts every HAL entry into an InterplayLocation
 * and returns the list with a listing-level payload that holds reload and next links. assemble
 * numbers the entries from the start index that InterplayLocationsAssemblerHelper.getMinIndex
 * derives from the request URI. generateIntentPayload gives each entry a domain type, id, name,
 * self link and a neighbours link that makeNeighboursUri builds from that number.
 * generateContentPayload works only from the HAL wrapper, so it does not depend on the per-entry
 * work.
 */
package com.dratetro.avidcentral.interplay.data.assembler.hal;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.util.HttpUtils;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.interplay.data.converter.InterplayLocationConverter;
import com.dratetro.avidcentral.interplay.data.helper.InterplayLocationsAssemblerHelper;
import com.dratetro.avidcentral.interplay.domain.InterplayDomainTypes;
import com.dratetro.avidcentral.interplay.domain.InterplayLocation;
import com.dratetro.avidcentral.interplay.domain.InterplayLocationProperties;
import com.dratetro.avidcentral.interplay.domain.InterplayLocationStatus;
import com.dratetro.avidcentral.interplay.domain.InterplayLocations;
import com.dratetro.avidcentral.interplay.domain.hal.HalInterplayLocation;
import com.dratetro.avidcentral.interplay.domain.hal.HalInterplayLocations;
import com.damnhandy.uri.template.UriTemplate;

import java.net.URI;
import java.util.Collections;
import java.util.Map;

import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class HalInterplayLocationContentAssemblerFactory implements ResultAssemblerFactory<InterplayLocations> {

    private final String TAG = "{AMCF}{DATA}{HalInterplayLocationContentAssemblerFactory}";

    @Override
    public DomainType[] getDomainTypes() {
        return new DomainType[]{InterplayDomainTypes.INTERPLAY_LOCATIONS};
    }

    @Override
    public ResultAssembler<InterplayLocations, CommonObject<InterplayLocations>> createAssembler() {

        return new ResultAssembler<InterplayLocations, CommonObject<InterplayLocations>>() {

            // Values that fill the reload link's URI template, so a reload keeps the +displayName
            // ordering that the neighbours requests also use.
            private Map<String, Object> expandSortMap = Collections.singletonMap("sort", "+displayName");

            @Override
            public Class<InterplayLocations> getResultType() {
                return InterplayLocations.class;
            }

            @Override
            public CommonObject<InterplayLocations> assemble(RestTemplate restTemplate) throws Exception {

                Ln.d("%s assemble<INPUT>: rootName=[%s], resultType=[%s], parameters=[%s], uri=[%s],",
                        TAG, getIntentPayload().getName(), getResultType(), getParameters(), getUri());

                final URI requestUri = new URI(getUri().toString());
                // The GET is sent with the HAL JSON entity from HttpUtils, and the body is read as
                // HalInterplayLocations.
                ResponseEntity<HalInterplayLocations> inputObjs= restTemplate.exchange(requestUri, HttpMethod.GET, HttpUtils.buildGetHalJsonEntity(), HalInterplayLocations.class);
                final HalInterplayLocations halLocations = inputObjs.getBody();

                final InterplayLocations locations = new InterplayLocations();
                // Numbering follows response order: the first entry gets the start index and each
                // later one is one higher, so a start of 20 gives 20, 21, 22. These numbers become
                // currentIndex in the neighbours links.
                int index = InterplayLocationsAssemblerHelper.getMinIndex(getUri());
                for(HalInterplayLocation halLocation : halLocations.getLocations()){
                    final InterplayLocation location = InterplayLocationConverter.convertToInterplayLocation(halLocation);
                    generateIntentPayload(location, halLocation, index++);
                    locations.add(location);
                }
                CommonObjectBuilder<InterplayLocations> builder = new CommonObjectBuilder<InterplayLocations>();
                // Entries without a resolvable type still go into the list, only without a payload
                // of their own.
                builder.setIntentPayload(generateContentPayload(halLocations)).setData(locations);
                return builder.build();
            }

            private IntentPayload generateContentPayload(HalInterplayLocations halLocations){
                final IntentPayloadSystem.IntentPayloadBuilder intentPayloadBuilder = IntentPayloadSystem.newBuilder();
                // The reload link is a URI template and is expanded with the sort value, while the
                // next link is used as given; each is added only when the server sent it.
                if(halLocations.getReloadLink() != null) {
                    intentPayloadBuilder.addReloadLink(InterplayDomainTypes.INTERPLAY_LOCATIONS, Uri.parse(UriTemplate.fromTemplate(halLocations.getReloadLink()).expand(expandSortMap)));
                }
                if(halLocations.getNextLink() != null){
                    intentPayloadBuilder.addNextLink(InterplayDomainTypes.INTERPLAY_LOCATIONS, Uri.parse(halLocations.getNextLink()));
                }
                return intentPayloadBuilder.build();
            }


            private void generateIntentPayload(InterplayLocation interplayLocation, HalInterplayLocation halLocation, int index) {

                // Entries that lack both type and system type are logged and left without a
                // payload.
                if (interplayLocation.getType() != null || interplayLocation.getSystemType() != null) {
                    String type = interplayLocation.getType();
                    String systemType = interplayLocation.getSystemType();

                    InterplayDomainTypes input = InterplayDomainTypes.resolve(systemType, type);

                    if (input == null) {
                        Ln.w("%s generateIntentPayload: systemType=[%s] and type=[%s] do not belong to INTERPLAY SYSTEM. Location=[%s]", TAG, systemType, type,  interplayLocation);
                        input = InterplayDomainTypes.UNKNOWN;
                    } else if (input == InterplayDomainTypes.ASSET_MASTERCLIP) {
                        if (interplayLocation.isAudioOnly()) {
                            input = InterplayDomainTypes.ASSET_AUDIO;
                        } else if (!interplayLocation.isMobCompleted()){
                            input = InterplayDomainTypes.ASSET_EWC;
                        }
                    }

                    final IntentPayloadSystem.IntentPayloadBuilder intentPayloadBuilder = IntentPayloadSystem.newBuilder();
                    intentPayloadBuilder.setDomainType(input).setId(interplayLocation.getId())
                            .setName(interplayLocation.getName())
                            .addSelfLink(Uri.parse(halLocation.getSelf()))
                            .addNeighboursLink(getIntentPayload().getDomainType(), makeNeighboursUri(index));

                    InterplayLocationProperties ips = interplayLocation.getProperties();
                    // Status is defaulted to UNDEFINED on the entry's properties, so it is not
                    // null after this branch.
                    if (ips.getStatus() == null) {
                        ips.setStatus(InterplayLocationStatus.UNDEFINED);
                    }

                    final IntentPayload intentPayload = intentPayloadBuilder.build();
                    Ln.d("%s generateIntentPayload: intentPayload=[%s]", TAG, intentPayload);
                    // The payload is stored on the location itself, separate from the listing
                    // payload that is set on the CommonObject.
                    interplayLocation.setIntentPayload(intentPayload);

                } else {
                    Ln.w("%s generateIntentPayload: Unable to identify the type of [%s]", TAG, interplayLocation);
                }
            }

            // Builds a request whose page range covers the item at currentIndex and its previous and next items
            private Uri makeNeighboursUri(int currentIndex) {
                String requestURI = getUri().toString();
                // Cutting at the first '?' removes the listing's own query, so only the neighbour
                // parameters are sent; a URI without '?' makes substring throw.
                String dynamicsEndUri = requestURI.substring(0, requestURI.indexOf("?"));

                String template = "?sort=+displayName&pageCount=%s&page=%s&pageSize=%s&currentIndex=%s&Neighbours";
                int pageCount = 1;
                int page = 0;
                int pageSize = 2;

                // Index 0 asks for page 0 of size 2 because there is no previous item. Otherwise
                // pageSize is 3: index 7 has (7-1)%3==0, so one page, page 2, holding 6 to 8;
                // index 8 gives pageCount 2 starting at page 2; index 9 divides by 3, so page
                // becomes 2 rather than 3, the page that holds item 8, the previous item.
                if (currentIndex != 0) {
                    if ((currentIndex - 1) % 3 == 0) {
                        pageCount = 1;
                    } else {
                        pageCount = 2;
                    }

                    pageSize = 3;
                    if(pageCount == 1) {
                        page = currentIndex / pageSize;
                    } else {
                        if ((currentIndex % 3) == 0) {
                            page = (currentIndex / pageSize) - 1;
                        } else {
                            page = currentIndex / pageSize;
                        }
                    }
                }
                return Uri.parse(dynamicsEndUri + String.format(template, pageCount, page, pageSize, currentIndex));
            }
        };
    }
}
