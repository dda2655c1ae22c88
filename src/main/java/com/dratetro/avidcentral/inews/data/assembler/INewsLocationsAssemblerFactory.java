/*
 * Fetches the list of iNews locations under the assembler's URI with a GET and gives each one an
 * intent payload, set in place. An empty list triggers a second request for the service root's
 * categories. A RuntimeException is thrown unless a servers category lists an iNews product;
 * otherwise the empty list is returned. Every payload links to the location's attributes endpoint,
 * the incoming root and the iNews authorization settings. Folders also get a children link typed
 * with the domain type this factory handles.
 */
package com.dratetro.avidcentral.inews.data.assembler;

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
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.domain.location.INewsLocation;
import com.dratetro.avidcentral.inews.domain.location.INewsLocationProperties;
import com.dratetro.avidcentral.inews.domain.location.INewsLocations;

import java.net.URI;
import java.util.Locale;

import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class INewsLocationsAssemblerFactory implements ResultAssemblerFactory<INewsLocations> {
    private String TAG = "{AMCF}{DATA}{INewsLocationsAssembler}";

    @Override public DomainType[] getDomainTypes() {
        // Folder children links built below use this same domain type, so following one comes back
        // to this factory.
        return new DomainType[] {INewsDomainTypes.INEWS_LOCATIONS};
    }

    @Override
    public ResultAssembler<INewsLocations, CommonObject<INewsLocations>> createAssembler() {
        return new ResultAssembler<INewsLocations, CommonObject<INewsLocations>>() {
            @Override
            public CommonObject<INewsLocations> assemble(RestTemplate rest) throws Exception {
                Ln.d("%s assemble<INPUT>: rootName=[%s], resultType=[%s], parameters=[%s], uri=[%s],", INewsLocationsAssemblerFactory.this.TAG, getIntentPayload().getName(),
                        getResultType(), getParameters(), getUri());

                // The reply is deserialized straight into INewsLocations, which is then iterated
                // as a collection of INewsLocation.
                ResponseEntity<INewsLocations> result = rest.exchange(new URI(getUri().toString()), HttpMethod.GET,
                        HttpUtils.buildGetJsonEntity(), getResultType());

                INewsLocations data = result.getBody();

                Ln.d("%s assemble: rootName=[%s], received number of locations=[%s]", INewsLocationsAssemblerFactory.this.TAG, getIntentPayload().getName(), data.size());

                // If we get no data back, then examine the service categories to determine if
                // the service itself was actually available.
                if (data.isEmpty()) {
                    // The categories come from the ROOT link of the payload the assembler was
                    // given, not from the request URI.
                    String uri = getIntentPayload().getLinkURI("com.dratetro.avidcentral.api.IntentPayload.ROOT");
                    ResponseEntity<Categories> categoriesResult = rest.getForEntity(uri, Categories.class,
                            HttpUtils.buildGetJsonEntity());

                    Categories categories = categoriesResult.getBody();
                    // Find the server category they should be under
                    boolean validated = false;

                    // The break leaves only the product loop, so later categories are still
                    // scanned, and once validated is true nothing sets it back.
                    for (Category category:categories.getCategories()) {
                        if (category.getId().equals("servers")) {
                            for (Product product:category.getProducts()) {
                                // Lower-casing with Locale.ROOT makes the product match
                                // case-insensitive without locale rules, so iNews, INEWS and inews
                                // all pass, while the category ID must equal servers exactly.
                                if (product.getId().toLowerCase(Locale.ROOT).equals("inews")) {
                                    validated = true;
                                    break;
                                }
                            }
                        }
                    }

                    // Reaching here means no servers category listed an iNews product, or the root
                    // returned no categories, so the empty list is reported as an unavailable
                    // service.
                    if (validated == false) {
                        throw new RuntimeException("The inews service is unavailable");
                    }

                    // A confirmed empty list is returned unchanged, with no payloads to build.
                    return new CommonObjectBuilder().setData(data).build();
                }

                // Payloads are set on each location in place, so the returned object is the same
                // list the response produced.
                for (INewsLocation location:data) {
                    generateIntentPayload(location);
                }

                CommonObjectBuilder commonObjectBuilder = new CommonObjectBuilder();

                return commonObjectBuilder.setData(data).build();

            }

            @Override
            public Class<INewsLocations> getResultType() {
                return INewsLocations.class;
            }

            private void generateIntentPayload(INewsLocation location) {
                // A location with neither a type nor a system type keeps no payload but stays in
                // the list; if only one of them is null, resolve receives that null.
                if ((location.getType() == null) && (location.getSystemType() == null)) {
                    Ln.w("%s generateQueueIntentPayload: Unable to identify the type of [%s]", INewsLocationsAssemblerFactory.this.TAG, location);
                    return;
                }
                String typeName = location.getType();
                String systemType = location.getSystemType();
                INewsDomainTypes domainType = INewsDomainTypes.resolve(systemType, typeName);

                INewsLocationProperties props = location.getProperties();

                IntentPayloadSystem.IntentPayloadBuilder builder = IntentPayloadSystem.newBuilder();
                // The self link points at the queue attributes endpoint for the encoded location
                // ID, so ID X gives api/inews/queue/attributes/X. The root link copies the
                // incoming payload's domain type and ROOT URI, so every location keeps the root of
                // the list it came from.
                builder.setDomainType(domainType).
                setId(location.getId()).
                setName(location.getName()).
                addSelfLink(URIHelper.makeUri(getUri(), "api/inews/queue/attributes", URIHelper.encode(location.getId()))).
                addRootLink(getIntentPayload().getDomainType(), Uri.parse(getIntentPayload().getLinkURI("com.dratetro.avidcentral.api.IntentPayload.ROOT"))).
                addLink("com.dratetro.avidcentral.api.IntentPayload.LINK_AUTHORIZATION", INewsDomainTypes.INEWS_AUTHORIZATION, URIHelper.makeUri(
                        getUri(), "/api/config/settings/com.dratetro.central.iNews"));

                // Only folder types get a children link, built from the children URI in the
                // location's properties, so a folder's properties must be present.
                if (domainType.isFolder()) {
                    builder.addContextLink(INewsDomainTypes.INEWS_LOCATIONS,
                            URIHelper.makeEncodedUri(getUri(), "api/locations/children", props.getChildrenURI()));
                }

                IntentPayload intentPayload = builder.build();

                Ln.d("%s generateQueueIntentPayload: intentPayload=[%s]", INewsLocationsAssemblerFactory.this.TAG, intentPayload);

                // The payload replaces whatever the deserialized location carried.
                location.setIntentPayload(intentPayload);
            }
        };
    }
}
