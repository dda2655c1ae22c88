/*
 * Toolbar configuration for viewing a story on a tablet: the drawer navigation action, the tablet
 * story menu and a tablet-specific MenuController class. Because the controller is given as a
 * Class object, not an instance, no fields are added and parcelling through CREATOR and the Parcel
 * constructor is handled entirely by the base class.
 */
package com.dratetro.avidcentral.inews.uis.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratetro.avidcentral.framework.controller.MenuController;
import com.dratetro.avidcentral.framework.uis.configuration.toolbar.ToolbarConfiguration;
import com.dratetro.avidcentral.inews.R;
import com.dratetro.avidcentral.inews.controller.INewsStoryMenuTabletController;

public class ToolbarStoryTabletConfiguration extends ToolbarConfiguration {

     /**
     * ToolbarStoryTabletConfigurationCreator - Used to create ToolbarStoryTabletConfiguration from a parcel
     */
    public static final Parcelable.Creator<ToolbarStoryTabletConfiguration> CREATOR = new Parcelable.Creator<ToolbarStoryTabletConfiguration>() {
        @Override
        public ToolbarStoryTabletConfiguration createFromParcel(final Parcel source) {
            return new ToolbarStoryTabletConfiguration(source);
        }

        @Override
        public ToolbarStoryTabletConfiguration[] newArray(final int size) {
            return new ToolbarStoryTabletConfiguration[size];
        }
    };

    public ToolbarStoryTabletConfiguration() {
        super();
    }

    public ToolbarStoryTabletConfiguration(final Parcel parcel) {
        super(parcel);
    }

    @Override
    public String getNavigationButtonAction() {
        return "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_NAVIGATION_BTN_SHOW_DRAWER";
    }

    @Override
    public int getMenuResource() {
        return R.menu.inews_tablet_story_menu;
    }

    @Override
    public Class<? extends MenuController> getMenuController() {
        return INewsStoryMenuTabletController.class;
    }

}
