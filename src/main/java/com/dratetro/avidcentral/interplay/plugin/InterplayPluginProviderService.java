/*
 * Bound service whose onBind ignores the intent and returns a new plugin binder on every call.
 */
package com.dratetro.avidcentral.interplay.plugin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InterplayPluginProviderService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new InterplayPluginBinder();
    }
}
