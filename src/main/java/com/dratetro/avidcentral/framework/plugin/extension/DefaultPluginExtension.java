/*
 * Fallback PluginExtension whose user interface configuration carries only a description.
 */
package com.dratetro.avidcentral.framework.plugin.extension;

import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationBuilder;

public class DefaultPluginExtension implements PluginExtension {

    @Override
    public UserInterfaceConfiguration getUserInterfaceExtensionConfiguration() {
        // Builds a new configuration on each call, so callers never share one instance.
        return new UserInterfaceConfigurationBuilder().setDescription("Default plugin extension").build();
    }
}
