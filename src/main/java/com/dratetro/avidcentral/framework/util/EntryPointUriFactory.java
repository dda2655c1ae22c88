/*
 * Builds the HTTPS URI of the server's locations entry point and picks the path by content type.
 */
package com.dratetro.avidcentral.framework.util;

import android.net.Uri;

import com.dratetro.avidcentral.api.ContentType;

public class EntryPointUriFactory {

    public static Uri getEntryPointUri(String mediaCentralUrl, ContentType contentType) {
        String entryPoint;
        // HAL_JSON uses the core path, while JSON and UNKNOWN take the default path. A null
        // content type throws here. The authority is inserted as already encoded.
        switch (contentType) {
            case HAL_JSON:
                entryPoint = "api/core/locations";
                break;
            default:
                entryPoint = "api/locations/configuration";
                break;
        }
        return new Uri.Builder().scheme("https")
                .encodedAuthority(mediaCentralUrl).appendEncodedPath(entryPoint).build();
    }

}
