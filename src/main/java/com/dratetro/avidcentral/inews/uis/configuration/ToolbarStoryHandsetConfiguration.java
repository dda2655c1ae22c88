/*
 * Toolbar configuration for viewing a story on a handset: the drawer navigation action, the
 * handset story menu and a dedicated MenuController class. The controller is given as a Class
 * object rather than an instance, so the configuration holds no extra state and parcels exactly as
 * the base class does through CREATOR and the Parcel constructor.
 */
package com.dratetro.avidcentral.inews.uis.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratetro.avidcentral.framework.controller.MenuController;
import com.dratetro.avidcentral.framework.uis.configuration.toolbar.ToolbarConfiguration;
import com.dratetro.avidcentral.inews.R;
import com.dratetro.avidcentral.inews.controller.INewsStoryMenuHandsetController;

public class ToolbarStoryHandsetConfiguration extends ToolbarConfiguration {

     /**
     * ToolbarStoryHandsetConfigurationCreator - Used to create ToolbarStoryHandsetConfiguration from a parcel
     */
    public static final Parcelable.Creator<ToolbarStoryHandsetConfiguration> CREATOR = new Parcelable.Creator<ToolbarStoryHandsetConfiguration>() {
        @Override
        public ToolbarStoryHandsetConfiguration createFromParcel(final Parcel source) {
            return new ToolbarStoryHandsetConfiguration(source);
        }

        @Override
        public ToolbarStoryHandsetConfiguration[] newArray(final int size) {
            return new ToolbarStoryHandsetConfiguration[size];
        }
    };

    public ToolbarStoryHandsetConfiguration() {
        super();
    }

    public ToolbarStoryHandsetConfiguration(final Parcel parcel) {
        super(parcel);
    }

    @Override
    public String getNavigationButtonAction() {
        return "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_NAVIGATION_BTN_SHOW_DRAWER";
    }

    @Override
    public int getMenuResource() {
        return R.menu.inews_hs_story_menu;
    }

    @Override
    public Class<? extends MenuController> getMenuController() {
        return INewsStoryMenuHandsetController.class;
    }


}
