/*
 * Lists the children of a location in two requests. A GET of the location's HAL JSON yields a
 * collections URI template, which is expanded and fetched to get the child locations. Each child
 * becomes an INewsLocation with id, name, type, system type, system ID and new empty properties.
 * It then gets an intent payload whose domain type is resolved from its system type and type.
 * Folders get a context link to their own self URI, which leads to another INEWS_LOCATIONS
 * listing. Queues are marked as leaves and carry their locked flag.
 */
package com.dratetro.avidcentral.inews.data.assembler.hal;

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
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.domain.hal.location.HalINewsLocation;
import com.dratetro.avidcentral.inews.domain.hal.location.HalINewsLocations;
import com.dratetro.avidcentral.inews.domain.hal.location.HalINewsSelfLocation;
import com.dratetro.avidcentral.inews.domain.location.INewsLocation;
import com.dratetro.avidcentral.inews.domain.location.INewsLocationProperties;
import com.dratetro.avidcentral.inews.domain.location.INewsLocations;
import com.damnhandy.uri.template.UriTemplate;

import java.net.URI;

import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

public class HalINewsLocationsAssemblerFactory
        implements ResultAssemblerFactory<INewsLocations> {

    private String TAG = "{AMCF}{DATA}{HalINewsLocationsAssemblerFactory}";

    @Override
    public DomainType[] getDomainTypes() {
        return new DomainType[]{INewsDomainTypes.INEWS_LOCATIONS};
    }

    @Override
    public ResultAssembler<INewsLocations, CommonObject<INewsLocations>> createAssembler() {
        return new ResultAssembler<INewsLocations, CommonObject<INewsLocations>>() {

            @Override
            public CommonObject<INewsLocations> assemble(RestTemplate restTemplate) throws Exception {

                Ln.d("%s assemble<INPUT>: rootName=[%s], resultType=[%s], parameters=[%s], uri=[%s],", TAG,
                        getIntentPayload().getName(), getResultType(), getParameters(), getUri());
                URI uri = new URI(getUri().toString());
                HalINewsSelfLocation halLocation = restTemplate.exchange(uri, HttpMethod.GET, HttpUtils.buildGetHalJsonEntity(),
                        HalINewsSelfLocation.class
                ).getBody();
                // The template is expanded with no variables bound. Under RFC 6570, an expression
                // with no value expands to nothing, so a trailing {?start} would leave just the
                // path.
                String collectionUriString = UriTemplate.fromTemplate(halLocation.getCollectionsUri()).expand();
                 uri = new URI(collectionUriString);
                HalINewsLocations locations = restTemplate.exchange(uri, HttpMethod.GET, HttpUtils.buildGetHalJsonEntity(),
                        HalINewsLocations.class
                ).getBody();

                INewsLocations data = new INewsLocations();
                // The id, type, system type and system ID are read through getItem().getBase();
                // only the name comes from the child entry itself.
                for (HalINewsLocation halILocation : locations.getLocations()) {
                    INewsLocation item = new INewsLocation();
                    INewsLocationProperties properties = new INewsLocationProperties();

                    item.setId(halILocation.getItem().getBase().getId());
                    item.setName(halILocation.getName());
                    item.setType(halILocation.getItem().getBase().getType());
                    item.setSystemType(halILocation.getItem().getBase().getSystemType());
                    item.setSystemID(halILocation.getItem().getBase().getSystemID());
                    // The properties must be set before generateIntentPayload, which writes the
                    // leaf and locked flags into them for queues.
                    item.setProperties(properties);
                    generateIntentPayload(item, halILocation);
                    data.add(item);
                }
                return new CommonObjectBuilder().
                        setData(data).
                        build();
            }

            // Sets the payload on data in place and, for queues, also updates data's properties.
            private void generateIntentPayload(INewsLocation data, HalINewsLocation iLocation) {
                // An item is skipped only when both values are null. It is still added to the
                // list, just without a payload. If only one is null, resolve receives that null.
                if (data.getType() == null && data.getSystemType() == null) {
                    Ln.w("%s generateIntentPayload: Unable to identify the type of [%s]", TAG, data);
                    return;
                }
                String type = data.getType();
                String subsystem = data.getSystemType();
                INewsDomainTypes domainType = INewsDomainTypes.resolve(subsystem, type);

                IntentPayloadSystem.IntentPayloadBuilder intentPayloadBuilder = IntentPayloadSystem.newBuilder();
                // The authorization link is copied from the incoming payload, so every child
                // shares its parent's authorization URI.
                intentPayloadBuilder
                        .setDomainType(domainType)
                        .setId(data.getId())
                        .setName(data.getName())
                        .addSelfLink(Uri.parse(iLocation.getSelf()))
                        .addLink("com.dratetro.avidcentral.api.IntentPayload.LINK_AUTHORIZATION", INewsDomainTypes.INEWS_AUTHORIZATION,
                                Uri.parse(getIntentPayload().getLinkURI("com.dratetro.avidcentral.api.IntentPayload.LINK_AUTHORIZATION")));
                // A domain type that is neither a folder nor a queue gets only the self and
                // authorization links.
                if (domainType.isFolder()) {
                    intentPayloadBuilder.addContextLink(INewsDomainTypes.INEWS_LOCATIONS, Uri.parse(iLocation.getSelf()));
                } else if (domainType.isQueue()) {
                    data.getProperties().setLeaf(true);
                    // The locked flag is read from the HAL child's properties, since the new
                    // properties object starts empty.
                    data.getProperties().setIsLocked(iLocation.getProperties().isLocked());
                }
                IntentPayload intentPayload = intentPayloadBuilder.build();
                Ln.d("%s generateIntentPayload: intentPayload=[%s]", TAG, intentPayload);
                data.setIntentPayload(intentPayload);

            }


            @Override
            public Class<INewsLocations> getResultType() {
                return INewsLocations.class;
            }
        };
    }

}
