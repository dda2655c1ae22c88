/*
 * Toolbar configuration for editing a story. Unlike the location and queue configurations, it
 * overrides the navigation button's icon as well as its action, so the button shows a checkmark
 * and fires a save-story action instead of opening the drawer. Parcel support adds nothing beyond
 * what the base class stores.
 */
package com.dratetro.avidcentral.inews.uis.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratetro.avidcentral.framework.uis.configuration.toolbar.ToolbarConfiguration;
import com.dratetro.avidcentral.inews.R;

public class ToolbarStoryEditConfiguration extends ToolbarConfiguration {

     /**
     * ToolbarStoryEditConfigurationCreator - Used to create ToolbarStoryEditConfiguration from a parcel
     */
    public static final Parcelable.Creator<ToolbarStoryEditConfiguration> CREATOR = new Parcelable.Creator<ToolbarStoryEditConfiguration>() {
        @Override
        public ToolbarStoryEditConfiguration createFromParcel(final Parcel source) {
            return new ToolbarStoryEditConfiguration(source);
        }

        @Override
        public ToolbarStoryEditConfiguration[] newArray(final int size) {
            return new ToolbarStoryEditConfiguration[size];
        }
    };

    public ToolbarStoryEditConfiguration() {
        super();
    }

    public ToolbarStoryEditConfiguration(final Parcel parcel) {
        super(parcel);
    }

    @Override
    public String getNavigationButtonAction() {
        // Pairs with the checkmark icon returned below; changing one without the other leaves the
        // button's look and the action it sends out of step.
        return "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_NAVIGATION_BTN_SAVE_STORY";
    }

    @Override
    public int getMenuResource() {
        return R.menu.inews_tablet_edit_story_menu;
    }

    @Override
    public int getNavigationButtonResource() {
        return R.drawable.stats_nav_checkmark;
    }

}
