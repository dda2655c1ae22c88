/*
 * Exposes the plugin through a Binder; each getPlugin call returns a new plugin with no authority
 * set.
 */
package com.dratetro.avidcentral.interplay.plugin;

import android.os.Binder;

import com.dratetro.avidcentral.framework.plugin.PluginBinder;

public class InterplayPluginBinder extends Binder implements PluginBinder {


    @Override
    public InterplayPlugin getPlugin() {
        return new InterplayPlugin();
    }
}
