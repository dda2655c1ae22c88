/*
 * Describes the toolbar for the location screen on top of the shared ToolbarConfiguration base: a
 * fixed navigation-button action and the location menu resource. The subclass adds no fields, so
 * both constructors and the Parcel CREATOR leave all reading and writing of state to the base
 * class.
 */
package com.dratetro.avidcentral.inews.uis.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratetro.avidcentral.framework.uis.configuration.toolbar.ToolbarConfiguration;
import com.dratetro.avidcentral.inews.R;

public class ToolbarLocationConfiguration extends ToolbarConfiguration {

     /**
     * ToolbarLocationConfigurationCreator - Used to create ToolbarLocationConfiguration from a parcel
     */
    public static final Parcelable.Creator<ToolbarLocationConfiguration> CREATOR = new Parcelable.Creator<ToolbarLocationConfiguration>() {
        @Override
        public ToolbarLocationConfiguration createFromParcel(final Parcel source) {
            return new ToolbarLocationConfiguration(source);
        }

        @Override
        public ToolbarLocationConfiguration[] newArray(final int size) {
            return new ToolbarLocationConfiguration[size];
        }
    };

    public ToolbarLocationConfiguration() {
        super();
    }

    public ToolbarLocationConfiguration(final Parcel parcel) {
        super(parcel);
    }

    @Override
    public String getNavigationButtonAction() {
        // A constant string, so the navigation button sends the same drawer action from every
        // instance, whether newly built or restored from a Parcel.
        return "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_NAVIGATION_BTN_SHOW_DRAWER";
    }

    @Override
    public int getMenuResource() {
        return R.menu.location_menu;
    }

}
