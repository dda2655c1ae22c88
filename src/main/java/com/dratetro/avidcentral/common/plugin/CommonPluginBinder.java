/*
 * Binder whose getPlugin returns a newly built CommonPlugin, with no authority set, on every call.
 */
package com.dratetro.avidcentral.common.plugin;

import android.os.Binder;

import com.dratetro.avidcentral.framework.plugin.PluginBinder;

public class CommonPluginBinder extends Binder implements PluginBinder {

    @Override
    public CommonPlugin getPlugin() {
        return new CommonPlugin();
    }

}
