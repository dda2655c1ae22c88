/*
 * An ArrayList of stories that can also be searched by queue id.
 */
package com.dratetro.avidcentral.inews.story;

import java.util.ArrayList;
import java.util.Collection;

public class StoryList extends ArrayList<Story> {

    public StoryList() {
        super();
    }

    public StoryList(Collection<? extends Story> collection) {
        super(collection);
    }

    /**
     * Scans in order and returns the first story whose queue id equals the locator, or null; a
     * story with a null queue id makes equals throw.
     */
    public Story findStoryByLocator(String locator) {
        Story result = null;
        for (Story story : this) {
            if (story.getQueueId().equals(locator)) {
                result = story;
                break;
            }
        }
        return result;
    }

    public int getIndexOf(String locator) {
        // Gives -1 when no story matches.
        return indexOf(findStoryByLocator(locator));
    }
}
