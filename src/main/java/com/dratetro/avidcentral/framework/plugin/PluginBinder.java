package com.dratetro.avidcentral.framework.plugin;

import android.os.IBinder;

/**
 * This interface defines binder which must implemented by bound service
 */
public interface PluginBinder extends IBinder {
	/**
	 * This method is used by framework to retrieve plugin data.
	 * @return plugin implementation.
	 */
	Plugin getPlugin();
}
