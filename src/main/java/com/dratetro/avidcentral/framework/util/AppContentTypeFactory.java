/*
 * Maps an app's IPC version string to a content type. It gives HAL JSON at or above the HAL
 * version, plain JSON below it, and UNKNOWN when the version is null.
 */
package com.dratetro.avidcentral.framework.util;

import com.dratetro.avidcentral.api.ContentType;
import com.dratetro.avidcentral.component.domain.api.version.IPCVersion;

public class AppContentTypeFactory {

    public static final String HAL_VERSION = "2.6";

    public static ContentType getAppContentType(String appIpcVersion) {
        ContentType appType = ContentType.UNKNOWN;
        if (appIpcVersion != null) {
            IPCVersion ipcVersion = new IPCVersion(appIpcVersion);
            // Only a compareTo result of exactly -1 counts as older; any other result selects HAL
            // JSON.
            if (ipcVersion.compareTo(new IPCVersion(HAL_VERSION)) != -1) { // appIpcVersion >= HAL_VERSION
                appType = ContentType.HAL_JSON;
            } else {
                appType = ContentType.JSON;
            }
        }
        return appType;
    }
}
