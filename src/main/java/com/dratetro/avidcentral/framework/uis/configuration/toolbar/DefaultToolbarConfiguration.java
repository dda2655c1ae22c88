/*
 * Concrete toolbar configuration with no menu that keeps every other default of
 * ToolbarConfiguration, plus the CREATOR that Android's Parcel machinery needs to rebuild it.
 */
package com.dratetro.avidcentral.framework.uis.configuration.toolbar;

import android.os.Parcel;
import android.os.Parcelable;

public class DefaultToolbarConfiguration extends ToolbarConfiguration {

    public DefaultToolbarConfiguration() {
        super();
    }

    public DefaultToolbarConfiguration(Parcel source) {
        super(source);
    }

    @Override
    public int getMenuResource() {
        // Resource id 0 is never a valid Android resource, so it marks the absence of a menu.
        return 0;
    }

    /**
     * Android looks this static field up by name when unparcelling, and each parcel yields a new
     * instance through the Parcel constructor.
     */
    public static final Parcelable.Creator<DefaultToolbarConfiguration> CREATOR
            = new Parcelable.Creator<DefaultToolbarConfiguration>() {
        @Override
        public DefaultToolbarConfiguration createFromParcel(Parcel source) {
            return new DefaultToolbarConfiguration(source);
        }

        @Override
        public DefaultToolbarConfiguration[] newArray(int size) {
            return new DefaultToolbarConfiguration[size];
        }
    };
}
