/*
 * Android service that exposes the common plugin by returning a new CommonPluginBinder from each
 * onBind call.
 */
package com.dratetro.avidcentral.common.plugin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CommonPluginProviderService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new CommonPluginBinder();
    }
}
