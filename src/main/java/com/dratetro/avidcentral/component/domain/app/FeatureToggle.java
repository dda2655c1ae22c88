/*
 * Switches features on by name and optionally ties an enabled feature to a minimum server version.
 */
package com.dratetro.avidcentral.component.domain.app;

import com.dratetro.avidcentral.component.domain.api.version.IPCVersion;

import java.util.HashMap;
import java.util.Map;

public class FeatureToggle {

    private static final Map<FeatureName, String> featuresCompatibility = new HashMap<>();

    static {
        featuresCompatibility.put(FeatureName.LOGGING, "2.6");
    }

    /**
     * Only LOGGING and AUTO_REFRESH_QUEUE return true; the other constants fall through the switch
     * and stay false.
     */
    public static boolean isFeatureEnabled(FeatureName featureName) {
        boolean result = false;

        switch (featureName) {
            case LOGGING:
            case AUTO_REFRESH_QUEUE:
                result = true;
                break;
        }

        return result;
    }

    /**
     * Requires the feature to be enabled and the version to reach its minimum if one is mapped.
     * For example, LOGGING with "2.5" is false, while AUTO_REFRESH_QUEUE skips the version check.
     */
    public static boolean isFeatureCompatible(FeatureName featureName, String ipcVersion) {
        return isFeatureEnabled(featureName) && (
                !featuresCompatibility.containsKey(featureName) ||
                    new IPCVersion(ipcVersion).compareTo(new IPCVersion(featuresCompatibility.get(featureName))) != -1
        );
    }

    public enum FeatureName {
        AUTO_REFRESH_QUEUE,
        LOGGING,
        EXO_PLAYER,
        MARKER_EDITING
    }

}
