/*
 * Turns a list of systems already received at an entry point into Interplay locations the client
 * can browse, without fetching anything. createAssembler returns no assembler.
 * createEntryPointAssembler builds a new Systems collection instead. Each location gets a domain
 * type resolved from its system type and type, a context link to its children, a self link to its
 * lookup path, and a root link of type CONFIGURATION pointing at the entry-point URI.
 */
package com.dratetro.avidcentral.interplay.data.assembler;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.common.domain.CommonDomainTypes;
import com.dratetro.avidcentral.common.uis.systems.json.SystemLocation;
import com.dratetro.avidcentral.common.uis.systems.json.Systems;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.URIHelper;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.payload.DefaultIntentPayload;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.plugin.data.EntryPointAssemblerFactory;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.interplay.domain.InterplayDomainTypes;
import com.dratetro.avidcentral.interplay.domain.InterplayLocations;

public class InterplaySystemsAssemblerFactory implements ResultAssemblerFactory<InterplayLocations>,
        EntryPointAssemblerFactory<Systems, Systems> {

    @Override
    public DomainType[] getDomainTypes() {
        return new DomainType[] {
                InterplayDomainTypes.INTERPLAY_SYSTEMS
        };
    }

    @Override
    public ResultAssembler<InterplayLocations, CommonObject<InterplayLocations>> createAssembler() {
        // we don't need to create any assembler since we already have the data. we need to now modify
        // the locations data. see createEntryPointAssembler()
        return null;
    }

    @Override
    public Systems createEntryPointAssembler(Uri uri, Systems receivedSystems) {
        // A fresh collection is returned, but the location objects are the received ones, so
        // setting the intent payload below also changes the caller's receivedSystems entries.
        final Systems systems = new Systems();
        for (SystemLocation location: receivedSystems) {
            // Both the system type and the location type feed the resolution, so the same location
            // type can map to a different domain type on another system.
            final DomainType domainType = InterplayDomainTypes.resolve(location.getSystemType(), location.getType());

            Uri linkUri = URIHelper.makeContextUri(uri,
                    "api/locations/children",
                    location.getProperties().getChildrenURI());

            // The self link is built from the entry-point URI, the Interplay lookup path and the
            // location id.
            Uri selfUri = URIHelper.makeUri(uri, "api/locations/lookup/interplay", location.getId());

            // The root link points back at the entry-point URI under CONFIGURATION; the children
            // link comes from the server-supplied childrenURI, made relative to the same
            // entry-point URI.
            final DefaultIntentPayload intentPayload = IntentPayloadSystem.newBuilder()
                    .setDomainType(domainType)
                    .setId(location.getId())
                    .setName(location.getName())
                    .addContextLink(InterplayDomainTypes.INTERPLAY_LOCATIONS, linkUri)
                    .addSelfLink(selfUri)
                    .addRootLink(CommonDomainTypes.CONFIGURATION, uri)
                    .build();

            location.setIntentPayload(intentPayload);

            systems.add(location);
        }

        return systems;
    }
}
