/*
 * Finds the previous and next items beside a given item for ASSET_NEIGHBOURS requests. The
 * assembler fetches the listing named by the request Uri and uses its page, pageSize and
 * currentIndex query parameters to find the current item. It returns a two-slot list of previous
 * and next items, holding null for a missing neighbour or a folder. Each non-null neighbour then
 * gets an intent payload whose neighbours link, built by makeNeighboursUri, repeats this lookup
 * from that neighbour's own index. makeUri and makeContextUri build link URIs on the request Uri's
 * scheme and authority.
 */
package com.dratetro.avidcentral.interplay.data.assembler;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.interplay.domain.InterplayDomainTypes;
import com.dratetro.avidcentral.interplay.domain.InterplayLocation;
import com.dratetro.avidcentral.interplay.domain.InterplayLocationProperties;
import com.dratetro.avidcentral.interplay.domain.InterplayLocationStatus;
import com.dratetro.avidcentral.interplay.domain.InterplayLocations;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class InterplayAssetNeighboursAssemblerFactory implements ResultAssemblerFactory<InterplayLocations> {

    @Override
    public DomainType[] getDomainTypes() {
        return new DomainType[]{
                InterplayDomainTypes.ASSET_NEIGHBOURS,
        };
    }

    @Override
    public ResultAssembler<InterplayLocations, CommonObject<InterplayLocations>> createAssembler() {
        return new ResultAssembler<InterplayLocations, CommonObject<InterplayLocations>>() {

            // Prefix used in every log line from this assembler.
            private String TAG = "{AMCF}{DATA}{InterplayAssetNeighboursAssembler}";

            @Override
            public Class<InterplayLocations> getResultType() {
                return InterplayLocations.class;
            }

            @Override
            public CommonObject<InterplayLocations> assemble(RestTemplate restTemplate) throws Exception {
                // Only the neighbour list is set, so the returned CommonObject has no intent
                // payload of its own.
                Ln.d("%s assemble<INPUT>: rootName=[%s], resultType=[%s], parameters=[%s], uri=[%s],", TAG, getIntentPayload().getName(), getResultType(), getParameters(), getUri());
                    return new CommonObjectBuilder()
                            .setData(makeAssetNeighboursList(restTemplate))
                            .build();
            }

            private InterplayLocations makeAssetNeighboursList(RestTemplate restTemplate) throws URISyntaxException {

                InterplayLocation nextLocation = null;
                InterplayLocation prevLocation = null;
                InterplayLocation currentLocation = null;
                // The list stays empty when the current item is not found; otherwise it holds
                // exactly two entries, previous then next.
                InterplayLocations tuple = new InterplayLocations(); // prevLocation, nextLocation
                Ln.d("%s assemble: rootName=[%s], requestURI=[%s],", TAG, getIntentPayload().getName(), getUri());
                ResponseEntity<InterplayLocations> resultEntityList = restTemplate.getForEntity(new URI(getUri().toString()), getResultType());
                InterplayLocations resultList = resultEntityList.getBody();
                Ln.d("%s assemble: rootName=[%s], received number of locations=[%s]", TAG, getIntentPayload().getName(), resultList.size());
                // An empty response is an error only when the ROOT listing is empty too. Otherwise
                // processing continues, no item matches currentIndex and an empty list is
                // returned.
                if (resultList.isEmpty()) {
                    final String rootUri = getIntentPayload().getLinkURI("com.dratetro.avidcentral.api.IntentPayload.ROOT");
                    final ResponseEntity<InterplayLocations> allServers = restTemplate.getForEntity(rootUri, getResultType());
                    if (allServers.getBody().isEmpty()) {
                        throw new RuntimeException("The interplay service is unavailable. URI=[" + rootUri + "]");
                    }
                }
                // All three query parameters must be present integers; Integer.parseInt throws
                // NumberFormatException on a missing or malformed value.
                final int currentIndex = Integer.parseInt(getUri().getQueryParameter("currentIndex"));
                final int page = Integer.parseInt(getUri().getQueryParameter("page"));
                final int pageSize = Integer.parseInt(getUri().getQueryParameter("pageSize"));
                int index = 0;
                // Every location before the current one is recorded as currentIndex - 1, which is
                // right only for the last of them, the one kept as prevLocation. Lookups depend on
                // InterplayLocation's equals and hashCode.
                Map<InterplayLocation,Integer> map = new HashMap<>();
                for (Iterator<InterplayLocation> iterator = resultList.iterator(); iterator.hasNext(); ) {
                    InterplayLocation location = iterator.next();
                    // The absolute index is the page offset plus the position in this response.
                    // For example, with page=1 and pageSize=3 the third item has index 3 + 2 = 5.
                    int locationIndex = (page * pageSize) + index;
                    if(locationIndex == currentIndex){
                        currentLocation =location;
                        map.put(currentLocation,currentIndex);
                        // The next neighbour is simply the following item in this response. If the
                        // current item is last in the response there is no next, even if the
                        // server holds more items.
                        if (iterator.hasNext())
                        {
                            nextLocation =  iterator.next();
                            map.put(nextLocation, currentIndex + 1);
                        }
                        break;
                    }
                    prevLocation = location;
                    map.put(prevLocation, currentIndex - 1);
                    index++;
                }
                // When the current item is found, a neighbour whose type is null or exactly
                // "folder" becomes a null slot, so callers can read previous and next by position.
                if(currentLocation != null)
                {
                    if(prevLocation != null && prevLocation.getType()!= null && !prevLocation.getType().equals("folder"))
                        tuple.add(prevLocation);
                    else
                        tuple.add(null);
                    if(nextLocation != null && nextLocation.getType() != null && !nextLocation.getType().equals("folder"))
                        tuple.add(nextLocation);
                    else
                        tuple.add(null);
                }

                // Only non-null neighbours get payloads, and map.get supplies the index that
                // becomes the currentIndex of their neighbours link.
                for (InterplayLocation location : tuple){
                    if(location != null)
                        generateIntentPayload(location,map.get(location));
                }
                return tuple;
            }

            private void generateIntentPayload(InterplayLocation location, int index) {

                // Locations with neither a type nor a systemType are logged and left without a
                // payload.
                if (location.getType() == null && location.getSystemType() == null) {
                    Ln.w("%s generateIntentPayload: Unable to identify the type of [%s]", TAG, location);
                } else {
                    final String type = location.getType();
                    final String systemType = location.getSystemType();
                    InterplayDomainTypes domainType = InterplayDomainTypes.resolve(systemType, type);
                    if (domainType == null) {
                        Ln.w("%s generateIntentPayload: systemType=[%s] and type=[%s] do not belong to INTERPLAY SYSTEM. Location=[%s]", TAG, systemType, type, location);
                        domainType = InterplayDomainTypes.UNKNOWN;
                    } else if (domainType == InterplayDomainTypes.ASSET_MASTERCLIP) {
                        if (location.isAudioOnly()) {
                            domainType = InterplayDomainTypes.ASSET_AUDIO;
                        } else if(!location.isMobCompleted()){
                            domainType = InterplayDomainTypes.ASSET_EWC;
                        }
                    }

                    IntentPayloadSystem.IntentPayloadBuilder intentPayloadBuilder = IntentPayloadSystem.newBuilder();
                    // The parent link points back at the item whose neighbours were requested (the
                    // incoming SELF link). The neighbours link lets navigation continue from this
                    // neighbour's own index.
                    intentPayloadBuilder.setDomainType(domainType)
                            .setId(location.getId())
                            .setName(location.getName())
                            .addSelfLink(makeUri(getUri(), "api/locations/lookup/interplay", Uri.encode(location.getId())))
                            .addRootLink(domainType, Uri.parse(getIntentPayload().getLinkURI("com.dratetro.avidcentral.api.IntentPayload.ROOT")))
                            .addParentLink(getIntentPayload().getDomainType(), Uri.parse(getIntentPayload().getLinkURI("com.dratetro.avidcentral.api.IntentPayload.SELF")))
                            .addNeighboursLink(getIntentPayload().getDomainType(),makeNeighboursUri(Integer.valueOf(index)));

                    final InterplayLocationProperties interplayLocationProperties = location.getProperties();
                    // Folders also get a children context link, sorted by display name.
                    if (domainType.isFolder()) {
                        intentPayloadBuilder.addContextLink(InterplayDomainTypes.INTERPLAY_LOCATIONS, makeContextUri(getUri(), "api/locations/children", interplayLocationProperties.getChildrenURI()));
                    }
                    // A missing status is set to UNDEFINED on the location itself, so every
                    // location that gets a payload has a status.
                    if (interplayLocationProperties.getStatus() == null) {
                        interplayLocationProperties.setStatus(InterplayLocationStatus.UNDEFINED);
                    }
                    location.setIntentPayload(intentPayloadBuilder.build());
                }
            }

            private Uri makeUri(Uri context, String... path) {
                final Uri.Builder builder = new Uri.Builder();
                builder.scheme(context.getScheme())
                        .encodedAuthority(context.getAuthority());
                for (int i = 0; i < path.length; i++) {
                    if (i == 0) {
                        builder.encodedPath(Uri.decode(path[i]));
                    } else {
                        builder.appendEncodedPath(path[i]);
                    }
                }
                return Uri.parse(builder.build().toString());
            }

            // Same as makeUri, but appends sortBy=displayName and sortAsc=true so the children
            // link lists by display name.
            private Uri makeContextUri(Uri context, String... path) {
                final Uri.Builder builder = new Uri.Builder();
                builder.scheme(context.getScheme())
                        .encodedAuthority(context.getAuthority());
                for (int i = 0; i < path.length; i++) {
                    if (i == 0) {
                        builder.encodedPath(Uri.decode(path[i]));
                    } else {
                        builder.appendEncodedPath(path[i]);
                    }
                }
                builder.appendQueryParameter("sortBy", "displayName");
                builder.appendQueryParameter("sortAsc", "true");
                return Uri.parse(builder.build().toString());
            }

            // Chooses paging so that the window starting at page * pageSize begins at or before
            // index - 1. Index 0 gives page=0, pageSize=2. Index 4: (4-1)%3=0, so pageCount=1,
            // pageSize=3 and page=4/3=1, covering items 3 to 5. Index 5: (5-1)%3=1 gives
            // pageCount=2, and 5%3=2 gives page=1, so the window starts at item 3. Index 6:
            // pageCount=2, and 6%3=0 gives page=6/3-1=1. pageCount=2 is chosen exactly when index
            // - 1 and index + 1 cannot both fall on one page of 3.
            private Uri makeNeighboursUri(Integer index) {
                int page = 0;
                int pageCount = 1;
                int pageSize = 2;
                if(index !=0){
                    pageCount = (((index - 1) % 3)==0 ? 1 : 2);
                    pageSize = 3;
                    if (pageCount==1){
                        page = index / pageSize;
                    } else {
                        page = (index % pageSize) == 0 ? (index / pageSize) - 1 : (index / pageSize);
                    }
                }
                final Uri.Builder builder = new Uri.Builder();
                builder.scheme(getUri().getScheme())
                        .encodedAuthority(getUri().getAuthority());
                // The path is kept from the request Uri but the query is rebuilt, so the new
                // currentIndex replaces the old one.
                builder.path(getUri().getPath());
                builder.appendQueryParameter("sortBy", "displayName");
                builder.appendQueryParameter("sortAsc", "true");
                builder.appendQueryParameter("pageCount", String.valueOf(pageCount));
                builder.appendQueryParameter("page",  String.valueOf(page));
                builder.appendQueryParameter("pageSize",  String.valueOf(pageSize));
                builder.appendQueryParameter("currentIndex",  String.valueOf(index));
                // A bare Neighbours token is appended as raw text after the query parameters.
                return Uri.parse(builder.build().toString() + "&Neighbours");
            }

            // URL-encodes with UTF-8 form encoding, in which spaces become '+'. On null input or
            // an encoding error it falls back to Uri.encode.
            public String encode(String s) {
                if (s != null) {
                    try {
                        return URLEncoder.encode(s, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        roboguice.util.temp.Ln.e(e);
                    }
                }
                return Uri.encode(s);
            }
        };
    }
}
