/*
 * Toolbar configuration for the queue screen, differing from the base ToolbarConfiguration only in
 * its navigation-button action and its queue menu resource. No fields are added, so a parcel round
 * trip through CREATOR carries only what the base class writes and reads.
 */
package com.dratetro.avidcentral.inews.uis.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratetro.avidcentral.framework.uis.configuration.toolbar.ToolbarConfiguration;
import com.dratetro.avidcentral.inews.R;

public class ToolbarQueueConfiguration extends ToolbarConfiguration {

     /**
     * ToolbarQueueConfigurationCreator - Used to create ToolbarQueueConfiguration from a parcel
     */
    public static final Parcelable.Creator<ToolbarQueueConfiguration> CREATOR = new Parcelable.Creator<ToolbarQueueConfiguration>() {
        @Override
        public ToolbarQueueConfiguration createFromParcel(final Parcel source) {
            return new ToolbarQueueConfiguration(source);
        }

        @Override
        public ToolbarQueueConfiguration[] newArray(final int size) {
            return new ToolbarQueueConfiguration[size];
        }
    };

    public ToolbarQueueConfiguration() {
        super();
    }

    public ToolbarQueueConfiguration(final Parcel parcel) {
        super(parcel);
    }

    @Override
    public String getNavigationButtonAction() {
        return "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_NAVIGATION_BTN_SHOW_DRAWER";
    }

    @Override
    public int getMenuResource() {
        // Menu resource ID for this toolbar; changing it changes the items shown on the queue
        // screen only, since each screen configuration returns its own menu.
        return R.menu.queue_menu;
    }

}
