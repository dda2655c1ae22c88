package com.dratetro.avidcentral.inews.controller;

import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.inews.story.Story;

/**
 * Controller class for iNews Story page of Handset caller
 */
public class INewsStoryMenuHandsetController extends INewsStoryMenuController {

    @Override
    protected void storyLoaded(LocalIntent localIntent, Story story) {
        // Applies the Edit and Approve flags just computed. Does nothing if no menu has been
        // prepared yet.
        onMenuPrepared(this.getMenu());
    }

}
