/*
 * Android service that returns a new INewsPluginBinder each time onBind is called.
 */
package com.dratetro.avidcentral.inews.plugin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class INewsPluginProviderService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new INewsPluginBinder();
    }
}
