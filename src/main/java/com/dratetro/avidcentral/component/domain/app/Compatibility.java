/*
 * Decides whether a server version is at least the 1.7 minimum by comparing it through IPCVersion
 * and logging the outcome.
 */
package com.dratetro.avidcentral.component.domain.app;

import com.dratetro.avidcentral.component.domain.api.version.IPCVersion;

import java.util.logging.Logger;

public class Compatibility {
    public static final double MIN_VERSION = 1.7;

    public static final double AVID_CENTRAL_MIN_SUPPORTED_VERSION = MIN_VERSION;

    static final Logger LOGGER = Logger.getLogger(Compatibility.class.getName());

    public static boolean isIPCVersionSupported (IPCVersion ipcVersion) {
        LOGGER.fine("check isIPCVersionSupported: " + ipcVersion);

        boolean supported;
        try {
            // String.valueOf(1.7) yields "1.7". compareTo only returns -1, 0 or 1, so any result
            // other than -1 means the version is 1.7 or higher.
            supported = ipcVersion.compareTo(new IPCVersion(String.valueOf(MIN_VERSION))) != -1;
            LOGGER.info("isIPCVersionSupported: " + supported);
        } catch (NumberFormatException exception) {
            LOGGER.severe("NumberFormatException exception: " + exception);
            supported = false;
        }

        return supported;
    }
}
