/*
 * Turns a list of HAL locations into the Systems entry point, one SystemLocation per location in
 * the order they are iterated. Each entry takes its name, id and system type from the HAL data.
 * Each entry also gets an intent payload whose domain type is resolved from the system type and
 * type, with a self link and a context link to its collections. The work is done in
 * createEntryPointAssembler, and the only domain type declared is INTERPLAY_SYSTEMS.
 */
package com.dratetro.avidcentral.interplay.data.assembler.hal;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.common.uis.systems.hal.HalLocation;
import com.dratetro.avidcentral.common.uis.systems.json.SystemLocation;
import com.dratetro.avidcentral.common.uis.systems.json.Systems;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.plugin.data.EntryPointAssemblerFactory;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.interplay.domain.InterplayDomainTypes;
import com.dratetro.avidcentral.interplay.domain.InterplayLocations;
import com.damnhandy.uri.template.UriTemplate;

import java.util.Collections;
import java.util.List;

/**
 * Builds the Interplay systems entry point from HAL locations
 */
public class HalInterplaySystemsAssemblerFactory implements ResultAssemblerFactory<InterplayLocations>,
        EntryPointAssemblerFactory<Systems, List<HalLocation>> {


    @Override
    public DomainType[] getDomainTypes() {
        return new DomainType[]{InterplayDomainTypes.INTERPLAY_SYSTEMS,};
    }

    @Override
    public ResultAssembler<InterplayLocations, CommonObject<InterplayLocations>> createAssembler() {
        return null;
    }


    @Override
    public Systems createEntryPointAssembler(final Uri entrypointUri, final List<HalLocation> listHalLocations) {

        final Systems allSystems = new Systems();

        // An empty list yields an empty Systems; a null list throws NullPointerException on
        // iteration.
        for (final HalLocation currentHalLocation : listHalLocations) {

            // Resolved from the pair of system type and type for each location, so locations of
            // different kinds in one list can get different domain types.
            final DomainType domainType = InterplayDomainTypes.resolve(
                    currentHalLocation.getItem().getBase().getSystemType(),
                    currentHalLocation.getItem().getBase().getType());

            final SystemLocation currentSystemLocation = new SystemLocation();

            currentSystemLocation.setName(currentHalLocation.getName());
            currentSystemLocation.setId(currentHalLocation.getItem().getBase().getId());
            currentSystemLocation.setSystemType(currentHalLocation.getItem().getBase().getSystemType());

            // The collections link template is expanded with only sort=+displayName; under URI
            // template expansion any other variables have no value and are dropped, so no paging
            // values are added here.
            final IntentPayload intentPayload = IntentPayloadSystem.newBuilder()
                    .setDomainType(domainType)
                    .addSelfLink(Uri.parse(currentHalLocation.getSelf()))
                    .addContextLink(InterplayDomainTypes.INTERPLAY_LOCATIONS,
                            Uri.parse(UriTemplate.fromTemplate(currentHalLocation.getCollectionsLink())
                                    .expand(Collections.singletonMap("sort", "+displayName"))))
                    .build();

            currentSystemLocation.setIntentPayload(intentPayload);

            allSystems.add(currentSystemLocation);

        }

        return allSystems;

    }
}
