package com.dratetro.avidcentral.inews.location;

import com.dratetro.avidcentral.framework.uis.location.LocationResourceType;

/**
 * The two ways a story is shown: text only (body and production cues), or text with the video of
 * its sequence. Location, pager, overlay and FAB registrations are narrowed by these values.
 */
public enum INewsLocationResourceType implements LocationResourceType {
    STORY_ONLY("story-only"),
    STORY_WITH_VIDEO("story-with-video");

    private String type;

    INewsLocationResourceType(String type) {
        this.type = type;
    }

    @Override
    public String getType() {
        return type;
    }
}
