/*
 * Toolbar configuration for the launch screen, supplying the servers menu and no navigation button
 * resource; it is parcelable through a CREATOR that rebuilds it with the parcel constructor.
 */
package com.dratetro.avidcentral.common.uis.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratetro.avidcentral.common.R;
import com.dratetro.avidcentral.framework.uis.configuration.toolbar.ToolbarConfiguration;

/**
 * ToolbarConfiguration for Launch
 */
public class ToolbarLaunchConfiguration extends ToolbarConfiguration {

    public static final Parcelable.Creator<ToolbarLaunchConfiguration> CREATOR = new Parcelable.Creator<ToolbarLaunchConfiguration>() {
        public ToolbarLaunchConfiguration createFromParcel(Parcel source) {
            return new ToolbarLaunchConfiguration(source);
        }

        public ToolbarLaunchConfiguration[] newArray(int size) {
            return new ToolbarLaunchConfiguration[size];
        }
    };

    @Override
    public int getMenuResource() {

        return R.menu.servers_menu;
    }

    @Override
    public int getNavigationButtonResource() {

        // 0 is never a valid Android resource ID, so no navigation button resource is given.
        return 0;
    }

    public ToolbarLaunchConfiguration() {
    }

    /**
     * No fields are added here, so the superclass reads the whole parcel.
     */
    public ToolbarLaunchConfiguration(Parcel source) {
        super(source);
    }
}
