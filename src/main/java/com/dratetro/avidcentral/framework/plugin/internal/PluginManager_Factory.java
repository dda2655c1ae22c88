/*
 * Dagger factory whose single enum instance creates a new PluginManager on every get call.
 */
package com.dratetro.avidcentral.framework.plugin.internal;

import dagger.internal.Factory;

public enum PluginManager_Factory implements Factory<PluginManager> {

	INSTANCE;

	@Override
	public PluginManager get() {
		return new PluginManager();
	}

	public static Factory<PluginManager> create() {
		return INSTANCE;
	}
}
