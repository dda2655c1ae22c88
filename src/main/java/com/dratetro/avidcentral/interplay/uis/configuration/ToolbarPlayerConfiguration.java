/*
 * Toolbar configuration for the asset player. It supplies the asset menu, names
 * AssetNavigationController as the class that handles that menu, gives the navigation button the
 * show-drawer action, and is parcelable through its CREATOR.
 */
package com.dratetro.avidcentral.interplay.uis.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratetro.avidcentral.framework.controller.MenuController;
import com.dratetro.avidcentral.framework.uis.configuration.toolbar.ToolbarConfiguration;
import com.dratetro.avidcentral.interplay.R;
import com.dratetro.avidcentral.interplay.controller.AssetNavigationController;

public class ToolbarPlayerConfiguration extends ToolbarConfiguration {

    public ToolbarPlayerConfiguration() { }

    public ToolbarPlayerConfiguration(Parcel in) {
        super(in);
    }

    @Override
    public int getMenuResource() {
        return R.menu.asset_menu;
    }

    @Override
    public Class<? extends MenuController> getMenuController() {
        // Unlike the location and tablet toolbar configurations, this one overrides the menu
        // controller. It returns the class rather than an instance, so creating the controller is
        // left to the caller.
        return AssetNavigationController.class;
    }

    @Override
    public String getNavigationButtonAction() {
        return "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_NAVIGATION_BTN_SHOW_DRAWER";
    }


    /**
     * Rebuilds instances through the Parcel constructor when this configuration is unparcelled.
     */
    public static final Parcelable.Creator<ToolbarPlayerConfiguration> CREATOR = new Parcelable.Creator<ToolbarPlayerConfiguration>() {
        @Override
        public ToolbarPlayerConfiguration createFromParcel(Parcel source) {
            return new ToolbarPlayerConfiguration(source);
        }

        @Override
        public ToolbarPlayerConfiguration[] newArray(int size) {
            return new ToolbarPlayerConfiguration[size];
        }
    };
}
