/*
 * Binder that returns a newly constructed INewsPlugin on every getPlugin call, so callers never
 * share an instance.
 */
package com.dratetro.avidcentral.inews.plugin;

import android.os.Binder;

import com.dratetro.avidcentral.framework.plugin.Plugin;
import com.dratetro.avidcentral.framework.plugin.PluginBinder;

public class INewsPluginBinder extends Binder implements PluginBinder {
    @Override
    public Plugin getPlugin() {
        return new INewsPlugin();
    }
}
