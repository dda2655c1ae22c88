/*
 * Returns the logging plugin through an Android Binder; each getPlugin call builds a new
 * LoggingPlugin.
 */
package com.dratetro.avidcentral.logging.plugin;

import android.os.Binder;

import com.dratetro.avidcentral.framework.plugin.Plugin;
import com.dratetro.avidcentral.framework.plugin.PluginBinder;

public class LoggingPluginBinder extends Binder implements PluginBinder {
    @Override
    public Plugin getPlugin() {
        return new LoggingPlugin();
    }
}
