/*
 * Wraps one Fragment subclass as the configuration of a drawer fragment, fixed once at
 * construction.
 */
package com.dratetro.avidcentral.framework.uis.configuration.drawer;

import android.support.v4.app.Fragment;

public class DrawerFragmentConfiguration
{

    private final Class<? extends Fragment> clazz;

    public DrawerFragmentConfiguration(Class<? extends Fragment> clazz)
    {
        this.clazz = clazz;
    }

}
