/*
 * Hands a SpiceManager and an MCFNetworkingManager, both built elsewhere and passed to the
 * constructor, to the graph. Neither method is scoped, yet each returns the same stored object, so
 * every injection through a component built with this module instance shares those two objects.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import com.dratetro.avidcentral.framework.networking.manager.MCFNetworkingManager;
import com.octo.android.robospice.SpiceManager;

import dagger.Provides;

@dagger.Module
public class RoboSpiceModule {

	//	======================================================================
	//	Private fields.
	//	----------------------------------------------------------------------
	private final SpiceManager spiceManager;
	private final MCFNetworkingManager mcfNetworkingManager;


	/**
	 * The arguments are stored as given, null included.
	 */
	public RoboSpiceModule(SpiceManager spiceManager, MCFNetworkingManager mcfNetworkingManager) {
		this.spiceManager = spiceManager;
		this.mcfNetworkingManager = mcfNetworkingManager;
	}


	//	======================================================================
	//	Public methods.
	//	----------------------------------------------------------------------
	@Provides
	public SpiceManager provideSpiceManager() {
		return spiceManager;
	}

	@Provides
	public MCFNetworkingManager provideMCFNetworkingManager() {
		return mcfNetworkingManager;
	}
}
