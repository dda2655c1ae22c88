/*
 * Android service whose onBind returns a new LoggingPluginBinder, giving the logging plugin to
 * whoever binds.
 */
package com.dratetro.avidcentral.logging.plugin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class LoggingPluginProviderService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new LoggingPluginBinder();
    }
}
