package com.dratetro.avidcentral.framework.plugin.extension;

import com.dratetro.avidcentral.framework.FrameworkContext;

/**
 * Implementations are created by reflection, so they need an accessible no-argument constructor,
 * must not be abstract, and must declare this interface as their only interface.
 */
public interface PluginExtensionProvider {
    /**
     * <p>
     *     Creates new plugin extension with {@link com.dratetro.avidcentral.framework.FrameworkContext}
     *     which represents the context of AMCF
     * </p>
     */
    public PluginExtension providePluginExtension(FrameworkContext frameworkContext);
}
