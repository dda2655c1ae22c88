/*
 * Turns a list of HAL locations into a Systems collection for the INEWS_SYSTEMS domain type. Each
 * location gives one SystemLocation whose name, id and system type come from the location. Its
 * intent payload has a domain type resolved from the system type and type, plus self, context and
 * authorization links. createAssembler returns null, so this factory supplies results only through
 * createEntryPointAssembler.
 */
package com.dratetro.avidcentral.inews.data.assembler.hal;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.common.uis.systems.hal.HalLocation;
import com.dratetro.avidcentral.common.uis.systems.json.SystemLocation;
import com.dratetro.avidcentral.common.uis.systems.json.Systems;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.URIHelper;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.plugin.data.EntryPointAssemblerFactory;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.domain.location.INewsLocations;

import java.util.List;

public class HalINewsSystemsAssemblerFactory implements ResultAssemblerFactory<INewsLocations>,
        EntryPointAssemblerFactory<Systems, List<HalLocation>> {

    @Override
    public DomainType[] getDomainTypes() {
        return new DomainType[]{
                INewsDomainTypes.INEWS_SYSTEMS
        };
    }

    @Override
    public ResultAssembler<INewsLocations, CommonObject<INewsLocations>> createAssembler() {
        return null;
    }

    @Override
    public Systems createEntryPointAssembler(Uri uri, List<HalLocation> data) {
        final Systems systems = new Systems();

        // An empty list yields an empty Systems; output order follows the input list.
        for (HalLocation halLocation : data) {
            // The domain type comes from the pair of system type and type, not from the location's
            // name.
            DomainType domainType = INewsDomainTypes.resolve(
                    halLocation.getItem().getBase().getSystemType(),
                    halLocation.getItem().getBase().getType()
            );

            final SystemLocation iNewsServerInfo = new SystemLocation();

            iNewsServerInfo.setName(halLocation.getName());
            iNewsServerInfo.setId(halLocation.getItem().getBase().getId());
            iNewsServerInfo.setSystemType(halLocation.getItem().getBase().getSystemType());

            // The self and context links both use the location's self URL. The authorization link
            // is built from the entry-point uri and a fixed settings path, so every system in one
            // call gets the same authorization link.
            IntentPayload intentPayload = IntentPayloadSystem.newBuilder()
                    .setDomainType(domainType)
                    .addSelfLink(Uri.parse(halLocation.getSelf()))
                    .addContextLink(INewsDomainTypes.INEWS_LOCATIONS, Uri.parse(halLocation.getSelf()))
                    .addLink("com.dratetro.avidcentral.api.IntentPayload.LINK_AUTHORIZATION",
                            INewsDomainTypes.INEWS_AUTHORIZATION,
                            URIHelper.makeUri(uri,"/api/config/settings/com.dratetro.central.iNews"))
                    .build();

            iNewsServerInfo.setIntentPayload(intentPayload);

            systems.add(iNewsServerInfo);
        }

        return systems;
    }
}
