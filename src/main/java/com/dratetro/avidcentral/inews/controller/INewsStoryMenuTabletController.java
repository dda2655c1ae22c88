package com.dratetro.avidcentral.inews.controller;

import android.view.Menu;

import com.dratetro.avidcentral.common.database.entity.LocationEntity;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.inews.R;
import com.dratetro.avidcentral.inews.story.Story;

/**
 * Controller class for iNews Story page of Tablet caller
 */
public class INewsStoryMenuTabletController extends INewsStoryMenuController {

    /**
     * Flag to control the visibility of Presenter Mode menu item.
     * This menu item should only be visible if the parent location has an auto refresh subscription link.
     */
    private boolean isAutoRefresh;

    /**
     * Flag to show/hide the Presenter menu based on the story's meta data
     */
    private boolean isNormal;

    public boolean isNormal() { return isNormal; }

    public boolean isAutoRefresh() { return isAutoRefresh; }

    @Override
    public void onMenuPrepared(Menu menu) {
        // super stores the menu and sets Edit and Approve first. The presenter item needs both
        // flags, so it stays hidden until a story loads.
        super.onMenuPrepared(menu);

        if(menu != null) {
            menu.findItem(R.id.btn_presenter).setVisible(isAutoRefresh && isNormal);
        }
    }

    @Override
    protected void storyLoaded(LocalIntent localIntent, Story story) {
        // getMeta() must not return null here.
        isNormal = story.getMeta().isNormal();

        String parentLinkUri =
                story.getIntentPayload().getLinkURI("com.dratetro.avidcentral.api.IntentPayload.PARENT");
        //If there is no parent link, crash the app
        if (parentLinkUri == null) {
            // A story without a parent link throws from the broadcast receiver.
            throw new NullPointerException("Cannot find parent link in story intent payload");
        }

        LocationEntity locationEntity = LocationEntity.find(parentLinkUri);

        // If no location matches the parent link, or the location has no auto refresh link, the
        // presenter item stays hidden.
        isAutoRefresh = locationEntity != null &&
                locationEntity.getIntentPayload()
                        .containsUrl("com.dratetro.avidcentral.api.IntentPayload.LINK_SUBSCRIBE_AUTO_REFRESH");

        //Notify to menu activity that all the details have been loaded
        onMenuPrepared(getMenu());
    }

}
