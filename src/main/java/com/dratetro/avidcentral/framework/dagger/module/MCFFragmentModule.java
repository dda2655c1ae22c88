/*
 * Supplies per-fragment objects to a Dagger graph from the Fragment passed to the constructor. The
 * fragment's child FragmentManager feeds the LocationManager. DefaultToolbarManagerFactory is
 * exposed as the ToolbarManagerFactory that ToolbarManagerBuilder is built on. No method carries a
 * scope annotation, so each request runs the method again and the two constructor-backed bindings
 * yield new objects.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;
import com.dratetro.avidcentral.framework.uis.location.LocationManager;
import com.dratetro.avidcentral.framework.uis.toolbar.DefaultToolbarManagerFactory;
import com.dratetro.avidcentral.framework.uis.toolbar.ToolbarManagerBuilder;
import com.dratetro.avidcentral.framework.uis.toolbar.ToolbarManagerFactory;

import dagger.Provides;

@dagger.Module
public class MCFFragmentModule {

	//	======================================================================
	//	Global fields.
	//	----------------------------------------------------------------------
	private Fragment fragment;
    //	======================================================	Public	==
    public MCFFragmentModule(Fragment fragment) {
		this.fragment = fragment;
	}


	//	======================================================================
	//	Public methods.
	//	----------------------------------------------------------------------
	@Provides
	public FragmentManager provideFragmentManager() {
		// Uses the child manager of the stored fragment, so transactions made through the
		// LocationManager built from it act on that fragment's nested fragments.
		return fragment.getChildFragmentManager();

	}

	@Provides
	public LocationManager provideLocationManager(FragmentManager fragmentManager, UserInterfaceConfigurationResolver userInterfaceConfigurationResolver) {
		return new LocationManager(fragmentManager, userInterfaceConfigurationResolver);
	}

	@Provides
	public ToolbarManagerFactory provideToolbarManagerFactory(DefaultToolbarManagerFactory factory) {
		// Hands back the injected DefaultToolbarManagerFactory unchanged, binding it as the
		// implementation behind ToolbarManagerFactory.
		return factory;
	}

	@Provides
	public ToolbarManagerBuilder provideToolbarManagerBuilder(ToolbarManagerFactory toolbarManagerFactory) {
		return new ToolbarManagerBuilder(toolbarManagerFactory);
	}
}
