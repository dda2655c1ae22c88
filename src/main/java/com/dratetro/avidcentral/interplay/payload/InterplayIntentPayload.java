package com.dratetro.avidcentral.interplay.payload;

/**
 * The link name is spelled out as the constant's own fully qualified name.
 */
public interface InterplayIntentPayload {
    /**
     * Link name to asset media information
     */
    String LINK_ASSET_MEDIA_INFO = "com.dratetro.avidcentral.interplay.payload.InterplayIntentPayload.LINK_ASSET_MEDIA_INFO";
}
