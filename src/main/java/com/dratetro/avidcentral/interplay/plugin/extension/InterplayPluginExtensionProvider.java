/*
 * Picks the plugin extension for the Interplay plugin from the IPC API version held in the session
 * settings. It returns the logging UI extension when a version is stored and the LOGGING feature
 * toggle accepts it, and otherwise the framework's default extension.
 */
package com.dratetro.avidcentral.interplay.plugin.extension;

import com.dratetro.avidcentral.component.domain.app.FeatureToggle;
import com.dratetro.avidcentral.component.domain.session.IPCSettings;
import com.dratetro.avidcentral.framework.FrameworkContext;
import com.dratetro.avidcentral.framework.plugin.extension.DefaultPluginExtension;
import com.dratetro.avidcentral.framework.plugin.extension.PluginExtension;
import com.dratetro.avidcentral.framework.plugin.extension.PluginExtensionProvider;

public class InterplayPluginExtensionProvider implements PluginExtensionProvider {

    /**
     * Default handed to the settings lookup when no API version is stored, so a missing version
     * reads back as this value.
     */
    private static final String VERSION_NOT_FOUND = "0";

    @Override
    public PluginExtension providePluginExtension(FrameworkContext frameworkContext) {
        final String ipc_version = frameworkContext.getSessionSettings().get(IPCSettings.API_VERSION, VERSION_NOT_FOUND);
        // A missing version is rejected here, before the feature toggle is ever asked about it.
        if(!ipc_version.equals(VERSION_NOT_FOUND) &&
                FeatureToggle.isFeatureCompatible(FeatureToggle.FeatureName.LOGGING, ipc_version)) {
            return new InterplayPluginLoggingExtension();
        }
        else{
            return new DefaultPluginExtension();
        }
    }

}
