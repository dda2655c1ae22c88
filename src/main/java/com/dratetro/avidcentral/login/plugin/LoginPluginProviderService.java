package com.dratetro.avidcentral.login.plugin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class LoginPluginProviderService  extends Service {

    /**
     * On bind of this {@link Service} provide a {@link android.os.Binder} object which
     * implements {@link com.dratetro.avidcentral.framework.plugin.PluginBinder}
     */
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Every bind request receives a new binder, which in turn hands out a new plugin.
        return new LoginPluginBinder();
    }
}
