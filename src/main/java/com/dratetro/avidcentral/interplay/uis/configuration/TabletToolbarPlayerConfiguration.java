/*
 * Toolbar configuration for the tablet player. It has no menu, its navigation button raises the
 * show-drawer action, and it can be rebuilt from a Parcel through its CREATOR.
 */
package com.dratetro.avidcentral.interplay.uis.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratetro.avidcentral.framework.uis.configuration.toolbar.ToolbarConfiguration;

public class TabletToolbarPlayerConfiguration extends ToolbarConfiguration {

    public TabletToolbarPlayerConfiguration(Parcel in) {
        super(in);
    }

    public TabletToolbarPlayerConfiguration() { }

    @Override
    public int getMenuResource() {
        // Returns 0 where the other toolbar configurations return an R.menu id.
        return 0;
    }

    @Override
    public String getNavigationButtonAction() {
        return "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_NAVIGATION_BTN_SHOW_DRAWER";
    }

    /**
     * Parcelable requires this static CREATOR. It restores instances through the Parcel
     * constructor, which leaves all reading to the superclass.
     */
    public static final Parcelable.Creator<TabletToolbarPlayerConfiguration> CREATOR = new Parcelable.Creator<TabletToolbarPlayerConfiguration>() {
        @Override
        public TabletToolbarPlayerConfiguration createFromParcel(Parcel source) {
            return new TabletToolbarPlayerConfiguration(source);
        }

        @Override
        public TabletToolbarPlayerConfiguration[] newArray(int size) {
            return new TabletToolbarPlayerConfiguration[size];
        }
    };

}
