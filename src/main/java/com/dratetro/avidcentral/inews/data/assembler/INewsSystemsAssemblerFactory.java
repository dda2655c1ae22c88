/*
 * Turns the systems list received at an entry point into a new Systems list in which each
 * SystemLocation carries an intent payload. Each item's domain type is resolved from its system
 * type and type. Its children URI is built from the entry-point URI's scheme and authority plus
 * the item's children path. That URI serves as both the self link and the locations context link.
 * The entry-point URI is the configuration root, and an authorization link points at a settings
 * path. createAssembler returns null, so this class yields no ResultAssembler for INEWS_SYSTEMS.
 */
package com.dratetro.avidcentral.inews.data.assembler;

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
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.domain.location.INewsLocations;

public class INewsSystemsAssemblerFactory
        implements ResultAssemblerFactory<INewsLocations>, EntryPointAssemblerFactory<Systems, Systems> {

    @Override
    public DomainType[] getDomainTypes() {
        return new DomainType[]{INewsDomainTypes.INEWS_SYSTEMS};
    }

    @Override
    public ResultAssembler<INewsLocations, CommonObject<INewsLocations>> createAssembler() {
        return null;
    }

    /**
     * Keeps only currentUri's scheme and authority. The first segment is decoded and set as the
     * whole encoded path, and later segments are appended as already-encoded segments. For
     * example, "api/locations/children" then "a%2Fb" gives the path api/locations/children/a%2Fb.
     * With no segments, the result has no path.
     */
    private Uri makeUri(Uri currentUri, String... pathSegments) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(currentUri.getScheme()).encodedAuthority(currentUri.getAuthority());
        for (int i = 0; i < pathSegments.length; i++) {
            if (i == 0) {
                builder.encodedPath(Uri.decode(pathSegments[i]));
            } else {
                builder.appendEncodedPath(pathSegments[i]);
            }
        }
        return Uri.parse(builder.build().toString());
    }

    @Override
    public Systems createEntryPointAssembler(Uri uri, Systems receivedSystems) {
        // Each received item object is modified by setIntentPayload and added to this new list;
        // the items are not copied.
        Systems result = new Systems();
        for (SystemLocation item : receivedSystems) {
            DomainType domainType =
                    INewsDomainTypes.resolve(item.getSystemType(), item.getType());
            Uri childrenUri =
                    makeUri(uri, "api/locations/children",
                            item.getProperties().getChildrenURI());
            DefaultIntentPayload intentPayload = IntentPayloadSystem
                        .newBuilder()
                        .setDomainType(domainType)
                        .setId(item.getId())
                        .setName(item.getName())
                        .addContextLink(INewsDomainTypes.INEWS_LOCATIONS, childrenUri)
                        .addSelfLink(childrenUri)
                        .addRootLink(CommonDomainTypes.CONFIGURATION, uri)
                        .addLink("com.dratetro.avidcentral.api.IntentPayload.LINK_AUTHORIZATION", INewsDomainTypes.INEWS_AUTHORIZATION,
                                URIHelper.makeUri(uri, "/api/config/settings/com.dratetro.central.iNews"))
                        .build();

            item.setIntentPayload(intentPayload);
            result.add(item);
        }
        return result;
    }
}
