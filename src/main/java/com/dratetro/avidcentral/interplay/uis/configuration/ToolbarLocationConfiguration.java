/*
 * Toolbar configuration for location screens. It supplies the location menu, gives its navigation
 * button the show-drawer action, and is parcelable through its CREATOR.
 */
package com.dratetro.avidcentral.interplay.uis.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratetro.avidcentral.framework.uis.configuration.toolbar.ToolbarConfiguration;
import com.dratetro.avidcentral.interplay.R;

public class ToolbarLocationConfiguration extends ToolbarConfiguration {

    public ToolbarLocationConfiguration() { }

    /**
     * Used by CREATOR. The class adds no fields, so reading from the Parcel is left to the
     * superclass constructor.
     */
    public ToolbarLocationConfiguration(Parcel in) {
        super(in);
    }

    @Override
    public int getMenuResource() {
        return R.menu.location_menu;
    }

    @Override
    public String getNavigationButtonAction() {
        // Uses the same action string as the player toolbar configurations.
        return "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_NAVIGATION_BTN_SHOW_DRAWER";
    }

    /**
     * Static creator that Parcelable needs for unparcelling; it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ToolbarLocationConfiguration> CREATOR = new Parcelable.Creator<ToolbarLocationConfiguration>() {
        @Override
        public ToolbarLocationConfiguration createFromParcel(Parcel source) {
            return new ToolbarLocationConfiguration(source);
        }

        @Override
        public ToolbarLocationConfiguration[] newArray(int size) {
            return new ToolbarLocationConfiguration[size];
        }
    };

}
