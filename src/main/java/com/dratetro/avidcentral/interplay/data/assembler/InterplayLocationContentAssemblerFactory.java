/*
 * Builds the INTERPLAY_LOCATIONS result: one page of a folder's contents fetched over REST. Each
 * location gets its own intent payload, and the list gets a payload with root, reload and optional
 * next links. assemble stores the index range taken from the request Uri in minIndex and maxIndex
 * and numbers the returned items from minIndex. generateContentPayload later reads maxIndex, so it
 * must run after assemble has set both fields. Each item's neighbours link carries its absolute
 * index, so a later neighbours request can find the items beside it.
 */
package com.dratetro.avidcentral.interplay.data.assembler;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.common.uis.systems.json.Categories;
import com.dratetro.avidcentral.common.uis.systems.json.Category;
import com.dratetro.avidcentral.common.uis.systems.json.Product;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.data.URIHelper;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.util.HttpUtils;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.interplay.data.helper.InterplayLocationsAssemblerHelper;
import com.dratetro.avidcentral.interplay.domain.InterplayDomainTypes;
import com.dratetro.avidcentral.interplay.domain.InterplayLocation;
import com.dratetro.avidcentral.interplay.domain.InterplayLocationProperties;
import com.dratetro.avidcentral.interplay.domain.InterplayLocationStatus;
import com.dratetro.avidcentral.interplay.domain.InterplayLocations;

import java.net.URI;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class InterplayLocationContentAssemblerFactory implements ResultAssemblerFactory<InterplayLocations> {

	@Override
	public DomainType[] getDomainTypes() {
		return new DomainType[] {
		InterplayDomainTypes.INTERPLAY_LOCATIONS };
	}

	@Override
	public ResultAssembler<InterplayLocations, CommonObject<InterplayLocations>> createAssembler() {
		return new ResultAssembler<InterplayLocations, CommonObject<InterplayLocations>>() {

			private String TAG = "{AMCF}{DATA}{InterplayLocationsAssembler}";
			// Per-call state, overwritten at the start of each assemble call; the numbering loop
			// and generateContentPayload read it afterwards.
			private int maxIndex;
			private int minIndex;

			@Override
			public Class<InterplayLocations> getResultType() {
				return InterplayLocations.class;
			}

			@Override
			public CommonObject<InterplayLocations> assemble(RestTemplate restTemplate) {
				Ln.d("%s assemble<INPUT>: rootName=[%s], resultType=[%s], parameters=[%s], uri=[%s],", TAG, getIntentPayload().getName(), getResultType(), getParameters(), getUri());

				minIndex = InterplayLocationsAssemblerHelper.getMinIndex(getUri());
				maxIndex = InterplayLocationsAssemblerHelper.getMaxIndex(getUri());
				// minIndex, maxIndex and the request URI are all derived from the same Uri, so
				// they describe the same page.
				URI requestURI = InterplayLocationsAssemblerHelper.getURI(getUri().toString());

				Ln.d("%s assemble: rootName=[%s], requestURI=[%s],", TAG, getIntentPayload().getName(), requestURI);
				ResponseEntity<InterplayLocations> resultEntityList = restTemplate.getForEntity(requestURI, getResultType());
				InterplayLocations resultList = resultEntityList.getBody();
				Ln.d("%s assemble: rootName=[%s], received number of locations=[%s]", TAG, getIntentPayload().getName(), resultList.size());
				// An empty page counts as a genuinely empty folder only when the ROOT catalogue
				// lists an "interplay" product under the "servers" category. In that case the data
				// is returned with its list payload (a reload link and no next); otherwise the call
				// throws.
				if (resultList.isEmpty()) {
					final String rootUri = getIntentPayload().getLinkURI("com.dratetro.avidcentral.api.IntentPayload.ROOT");
					// The ROOT link is read as a product catalogue, requested with the JSON entity
					// from HttpUtils.
					final ResponseEntity<Categories> allProducts = restTemplate.getForEntity(rootUri, Categories.class, HttpUtils.buildGetJsonEntity());
					final List<Category> categories = allProducts.getBody().getCategories();
					for (Category category : categories) {
						if (category.getId().equals("servers")) {
							for (Product product : category.getProducts()) {
								// Product ids are compared case-insensitively under Locale.ROOT,
								// so "Interplay" and "INTERPLAY" both match.
								if (product.getId().toLowerCase(Locale.ROOT).equals("interplay")) {
									return new CommonObjectBuilder().setIntentPayload(generateContentPayload(resultList, getIntentPayload())).setData(resultList).build();
								}
							}
						}
					}
					throw new RuntimeException("The interplay service is unavailable");
				}
				// Items are numbered from minIndex. With minIndex 20, the third item gets index
				// 22, which becomes the currentIndex of its neighbours link.
				int i = minIndex;
				for (InterplayLocation location : resultList) {
					generateIntentPayload(location, i);
					i++;
				}
				return new CommonObjectBuilder().setIntentPayload(generateContentPayload(resultList, getIntentPayload())).setData(resultList).build();
			}

			private IntentPayload generateContentPayload(InterplayLocations data, IntentPayload receivedIP) {
				IntentPayloadSystem.IntentPayloadBuilder intentPayloadBuilder = IntentPayloadSystem.newBuilder();
				// The list payload's root link is typed INTERPLAY_SERVER, whatever the incoming
				// domain type.
				intentPayloadBuilder.addRootLink(InterplayDomainTypes.INTERPLAY_SERVER, Uri.parse(getIntentPayload().getLinkURI("com.dratetro.avidcentral.api.IntentPayload.ROOT")));

				// The helper works from the number of items actually received and from maxIndex. A
				// reload link is always added, and a next link only when the helper returns one.
				Map<String, Uri> linksMap = InterplayLocationsAssemblerHelper.generatePaginationLinks(getUri(), receivedIP, data.size(), maxIndex);
				intentPayloadBuilder.addReloadLink(InterplayDomainTypes.INTERPLAY_LOCATIONS, linksMap.get("com.dratetro.avidcentral.api.IntentPayload.LINK_RELOAD"));

				if (linksMap.containsKey("com.dratetro.avidcentral.api.IntentPayload.LINK_NEXT")) {
					intentPayloadBuilder.addNextLink(InterplayDomainTypes.INTERPLAY_LOCATIONS, linksMap.get("com.dratetro.avidcentral.api.IntentPayload.LINK_NEXT"));
				}

				IntentPayload intentPayload = intentPayloadBuilder.build();
				Ln.d("%s generateContentPayload: intentPayload=[%s]", TAG, intentPayload);
				return intentPayload;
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

					final IntentPayloadSystem.IntentPayloadBuilder intentPayloadBuilder = IntentPayloadSystem.newBuilder();
					// Unlike the neighbours assembler, items here get no parent link and no
					// children context link, and their root link is typed INTERPLAY_SERVER.
					intentPayloadBuilder.setDomainType(domainType)
							.setId(location.getId())
							.setName(location.getName())
							.addSelfLink(URIHelper.makeUri(getUri(), "api/locations/lookup/interplay", location.getId()))
							.addRootLink(InterplayDomainTypes.INTERPLAY_SERVER, Uri.parse(getIntentPayload().getLinkURI("com.dratetro.avidcentral.api.IntentPayload.ROOT")))
							.addNeighboursLink(getIntentPayload().getDomainType(),makeNeighboursUri(index));

					final InterplayLocationProperties interplayLocationProperties = location.getProperties();
					// A missing status is filled in with UNDEFINED on the location itself.
					if (interplayLocationProperties.getStatus() == null) {
						interplayLocationProperties.setStatus(InterplayLocationStatus.UNDEFINED);
					}
					intentPayloadBuilder.addSelfLink(URIHelper.makeUri(getUri(), "api/locations/lookup/interplay", location.getId()));
					IntentPayload intentPayload = intentPayloadBuilder.build();
					Ln.d("%s generateIntentPayload: intentPayload=[%s]", TAG, intentPayload);
					location.setIntentPayload(intentPayload);
				}
			}


			// Uses the same paging arithmetic as the neighbours assembler. Index 7 gives
			// (7-1)%3=0, so pageCount=1, pageSize=3 and page=2, a window of items 6 to 8. Index 0
			// gives page 0 with pageSize 2.
			private Uri makeNeighboursUri(int index) {
				int page = 0;
				int pageCount =  1;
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
				// The path comes from this folder request, so the neighbours link re-queries the
				// same listing with new paging.
				builder.path(getUri().getPath());
				builder.appendQueryParameter("sortBy", "displayName");
				builder.appendQueryParameter("sortAsc", "true");
				builder.appendQueryParameter("pageCount", String.valueOf(pageCount));
				builder.appendQueryParameter("page",  String.valueOf(page));
				builder.appendQueryParameter("pageSize",  String.valueOf(pageSize));
				builder.appendQueryParameter("currentIndex",  String.valueOf(index));
				return Uri.parse(builder.build().toString() + "&Neighbours");
			}
		};
	}

}
