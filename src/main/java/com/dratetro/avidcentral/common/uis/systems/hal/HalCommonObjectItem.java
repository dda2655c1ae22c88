package com.dratetro.avidcentral.common.uis.systems.hal;

import ch.halarious.core.HalLink;
import ch.halarious.core.HalResource;

/**
 * The common object a location stands for: its base identity and the links to its thumbnail,
 * metadata, metadata configuration and content collection. A link is null when the response
 * carries none.
 */
public class HalCommonObjectItem implements HalResource {

    private HALLocationBase base;
    @HalLink(name = "common-object:thumbnail")
    private String thumbnailUri;
    @HalLink(name = "common-object:metadata")
    private String metadataUri;
    @HalLink(name = "common-object:metadata-configuration")
    private String metadataConfigUri;
    @HalLink(name = "common-object:collection")
    private String collectionUri;

    public HALLocationBase getBase() {
        return base;
    }

    public String getThumbnailUri() {
        return thumbnailUri;
    }

    public String getMetadataUri() {
        return metadataUri;
    }

    public String getMetadataConfigUri() {
        return metadataConfigUri;
    }

    public String getCollectionUri() {
        return collectionUri;
    }

    @Override
    public String toString() {
        return "HalCommonObjectItem{" +
                "base=" + base +
                ", thumbnailUri='" + thumbnailUri + '\'' +
                ", metadataUri='" + metadataUri + '\'' +
                ", metadataConfigUri='" + metadataConfigUri + '\'' +
                ", collectionUri='" + collectionUri + '\'' +
                '}';
    }
}
