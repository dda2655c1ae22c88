/*
 * Binder returned from the plugin service; each getPlugin call constructs a new LoginPlugin, so no
 * plugin state carries over between calls.
 */
package com.dratetro.avidcentral.login.plugin;

import android.os.Binder;

import com.dratetro.avidcentral.framework.plugin.Plugin;
import com.dratetro.avidcentral.framework.plugin.PluginBinder;

public class LoginPluginBinder extends Binder implements PluginBinder {
    @Override
    public Plugin getPlugin() {
        return new LoginPlugin();
    }
}
