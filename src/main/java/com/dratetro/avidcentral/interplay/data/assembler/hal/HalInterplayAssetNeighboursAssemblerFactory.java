/*
 * Finds the assets just before and after a given item in a sorted listing and returns them as a
 * two-slot InterplayLocations, with the previous item first and the next second. The request URI
 * carries page, pageSize and currentIndex. assemble fetches that page, walks it from index
 * page*pageSize up to the item at currentIndex, and keeps the items on either side. A slot holds
 * null when that neighbour is absent or is a folder. Each kept neighbour is converted and given an
 * intent payload whose neighbours link, built by makeNeighboursUri from the neighbour's own index,
 * asks for the window around that neighbour, so the result can be stepped again.
 */
package com.dratetro.avidcentral.interplay.data.assembler.hal;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.interplay.data.converter.InterplayLocationConverter;
import com.dratetro.avidcentral.interplay.domain.InterplayDomainTypes;
import com.dratetro.avidcentral.interplay.domain.InterplayLocation;
import com.dratetro.avidcentral.interplay.domain.InterplayLocationProperties;
import com.dratetro.avidcentral.interplay.domain.InterplayLocationStatus;
import com.dratetro.avidcentral.interplay.domain.InterplayLocations;
import com.dratetro.avidcentral.interplay.domain.hal.HalInterplayLocation;
import com.dratetro.avidcentral.interplay.domain.hal.HalInterplayLocations;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class HalInterplayAssetNeighboursAssemblerFactory implements ResultAssemblerFactory<InterplayLocations> {

    @Override
    public DomainType[] getDomainTypes() {
        return new DomainType[]{InterplayDomainTypes.ASSET_NEIGHBOURS};
    }

    @Override
    public ResultAssembler<InterplayLocations, CommonObject<InterplayLocations>> createAssembler() {

        return new ResultAssembler<InterplayLocations, CommonObject<InterplayLocations>>() {

            private String TAG = "{AMCF}{DATA}{HalInterplayAssetNeighboursAssemblerFactory}";

            @Override
            public Class<InterplayLocations> getResultType() {
                return InterplayLocations.class;
            }

            @Override
            public CommonObject<InterplayLocations> assemble(RestTemplate restTemplate) throws Exception {

                Ln.d("%s assemble<INPUT>: rootName=[%s], resultType=[%s], parameters=[%s], uri=[%s],",
                        TAG, getIntentPayload().getName(),  getResultType(), getParameters(), getUri());

                // Only data is set on the result; unlike the per-item payloads, no listing-level
                // payload is attached.
                return new CommonObjectBuilder<InterplayLocations>().setData(makeAssetNeighboursList(restTemplate)).build();

            }

            private InterplayLocations makeAssetNeighboursList(RestTemplate restTemplate) throws URISyntaxException {
                HalInterplayLocation currentLocation = null;
                HalInterplayLocation prevLocation = null;
                HalInterplayLocation nextLocation = null;
                List<HalInterplayLocation> assetHalNeighbours = new ArrayList<>();
                InterplayLocations assetNeighbours = new InterplayLocations();

                String requestURI = getUri().toString();
                Ln.d("%s assemble: rootName=[%s], requestURI=[%s],", TAG, getIntentPayload().getName(),  requestURI);

                URI uri = new URI(requestURI);
                ResponseEntity<HalInterplayLocations> inputObjs = restTemplate.getForEntity(uri, HalInterplayLocations.class);
                HalInterplayLocations obj = inputObjs.getBody();

                Ln.d("%s assemble: rootName=[%s], received number of locations=[%s]", TAG, getIntentPayload().getName(), obj.getLocations().size());

                // All three query parameters must be present and numeric; a missing one hands
                // parseInt a null, which throws NumberFormatException and aborts assemble.
                int currentIndex = Integer.parseInt(getUri().getQueryParameter("currentIndex"));
                int pageNumber = Integer.parseInt(getUri().getQueryParameter("page"));
                int pageSize = Integer.parseInt(getUri().getQueryParameter("pageSize"));
                // index is the absolute position of the first item on the fetched page; for
                // example, page=1 with pageSize=3 starts at 3.
                int index = pageNumber * pageSize;

                Iterator<HalInterplayLocation> itr = obj.getLocations().iterator();
                Map<HalInterplayLocation, Integer> locationIndexMap = new HashMap<>();

                // Walk the page up to the current item, keeping the items right before and after it
                while (itr.hasNext()) {
                    HalInterplayLocation inputObj = itr.next();

                    // With currentIndex=4 and a start of 3, the first item becomes prevLocation,
                    // the second matches and becomes currentLocation, and one more item is read as
                    // nextLocation before the loop stops. Each item passed over replaces
                    // prevLocation, so only the one directly before the current item remains.
                    if (index == currentIndex) {
                        currentLocation = inputObj;
                        locationIndexMap.put(currentLocation, currentIndex);
                        if (itr.hasNext()) {
                            nextLocation = itr.next();
                            locationIndexMap.put(nextLocation, currentIndex + 1);
                        }
                        break;
                    }
                    prevLocation = inputObj;
                    // Every passed-over item is mapped to currentIndex-1, but only the last of
                    // them, the one kept as prevLocation, is looked up later.
                    locationIndexMap.put(prevLocation, (currentIndex - 1));
                    index++;
                }

                // If currentIndex is not reached on this page, both slots are skipped and the
                // result is empty rather than holding two nulls.
                if (currentLocation != null) {
                    if(prevLocation != null && prevLocation.getItem().getBase().getType() != null && !prevLocation.getItem().getBase().getType().equals("folder")) {
                            assetHalNeighbours.add(prevLocation);
                    } else {
                        // A null placeholder keeps the positions fixed: slot 0 is the previous
                        // item and slot 1 the next.
                        assetHalNeighbours.add(null);
                    }
                    if(nextLocation != null && nextLocation.getItem().getBase().getType() != null && !nextLocation.getItem().getBase().getType().equals("folder")) {
                        assetHalNeighbours.add(nextLocation);
                    } else {
                        assetHalNeighbours.add(null);
                    }
                }

                for (HalInterplayLocation l : assetHalNeighbours) {
                    InterplayLocation location = null;
                    if (l != null) {
                        location = InterplayLocationConverter.convertToInterplayLocation(l);
                        // The stored index is unboxed here, giving currentIndex-1 for the previous
                        // item and currentIndex+1 for the next.
                        generateIntentPayload(location, locationIndexMap.get(l), l);
                    }
                    assetNeighbours.add(location);
                }
                return assetNeighbours;
            }

            private void generateIntentPayload(InterplayLocation interplayLocation, int index, HalInterplayLocation halLocation) {

                // Without a type or system type no payload is set, yet the location is still
                // returned in its slot.
                if (interplayLocation.getType() != null || interplayLocation.getSystemType() != null) {
                    String type = interplayLocation.getType();
                    String systemType = interplayLocation.getSystemType();

                    InterplayDomainTypes input = InterplayDomainTypes.resolve(systemType, type);

                    if (input == null) {
                        Ln.w("%s generateIntentPayload: systemType=[%s] and type=[%s] do not belong to INTERPLAY SYSTEM. Location=[%s]", TAG, systemType, type, interplayLocation);
                        input = InterplayDomainTypes.UNKNOWN;
                    } else if (input == InterplayDomainTypes.ASSET_MASTERCLIP) {
                        if (interplayLocation.isAudioOnly()) {
                            input = InterplayDomainTypes.ASSET_AUDIO;
                        } else if (!interplayLocation.isMobCompleted()) {
                            input = InterplayDomainTypes.ASSET_EWC;
                        }
                    }

                    final IntentPayloadSystem.IntentPayloadBuilder intentPayloadBuilder = IntentPayloadSystem.newBuilder();
                    intentPayloadBuilder.setDomainType(input).setId(interplayLocation.getId())
                            .setName(interplayLocation.getName())
                            .addSelfLink(Uri.parse(halLocation.getSelf()))
                            .addNeighboursLink(getIntentPayload().getDomainType(), makeNeighboursUri(index));

                    InterplayLocationProperties interplayLocationProperties = interplayLocation.getProperties();
                    // A missing status is set to UNDEFINED on the location's properties, so
                    // locations handled here do not carry a null status.
                    if (interplayLocationProperties.getStatus() == null) {
                        interplayLocationProperties.setStatus(InterplayLocationStatus.UNDEFINED);
                    }

                    interplayLocation.setIntentPayload(intentPayloadBuilder.build());
                } else {
                    Ln.w("%s generateIntentPayload: Unable to identify the type of [%s]", TAG, interplayLocation);
                }
            }

            // Builds a request whose page range covers the item at currentIndex and its previous and next items
            private Uri makeNeighboursUri(Integer currentIndex) {
                String requestURI = getUri().toString();
                // Cutting at the first '?' drops the existing query; the request URI must contain
                // one, because indexOf returns -1 otherwise and substring throws.
                String dynamicsEndUri = requestURI.substring(0, requestURI.indexOf("?"));

                String template = "?sort=+displayName&pageCount=%s&page=%s&pageSize=%s&currentIndex=%s&Neighbours";
                int pageCount = 1;
                int page = 0;
                int pageSize = 2;

                // Index 0 has no previous item, so it asks for page 0 with size 2, covering items
                // 0 and 1. Otherwise pageSize is 3: currentIndex=4 gives pageCount 1 and page 1
                // (items 3 to 5); currentIndex=5 gives pageCount 2 and page 1; currentIndex=6
                // divides evenly, so page drops from 2 to 1, the page that holds item 5.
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

            public String encode(String string) {
                if (string != null) {
                    try {
                        // Non-null strings are form-encoded as UTF-8; a null string or an encoding
                        // failure falls back to Android's Uri.encode.
                        return URLEncoder.encode(string, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        roboguice.util.temp.Ln.e(e);
                    }
                }
                return Uri.encode(string);
            }
        };
    }

}
