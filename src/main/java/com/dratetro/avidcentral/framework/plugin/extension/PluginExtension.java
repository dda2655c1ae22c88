/*
 * Contract for an extension that contributes a user interface configuration.
 */
package com.dratetro.avidcentral.framework.plugin.extension;

import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfiguration;

public interface PluginExtension {
    /**
     * Meta-data key under which a plugin service lists its provider class names, separated by
     * commas.
     */
    public static final String ACTION_PLUGIN_EXTENSION_PROVIDER =
            "com.dratetro.avidcentral.framework.plugin.PLUGIN_EXTENSION_PROVIDER";

    public UserInterfaceConfiguration getUserInterfaceExtensionConfiguration();
}
