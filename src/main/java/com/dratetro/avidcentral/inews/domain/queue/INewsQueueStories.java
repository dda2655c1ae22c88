/*
 * Wraps a single StoryList with value equality, so two wrappers are equal when their lists are
 * equal or both null. hashCode follows the same list, so equal wrappers hash alike. There is no
 * setter; getStories returns whatever the field holds.
 */
package com.dratetro.avidcentral.inews.domain.queue;

import com.dratetro.avidcentral.inews.story.StoryList;

public class INewsQueueStories {

    private StoryList stories;

    public StoryList getStories() {
        return stories;
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = true;

        if (this != o) {
            // Comparing getClass rather than using instanceof means an instance of a subclass
            // never equals an instance of this class.
            if (o == null || getClass() != o.getClass()) {
                equal = false;
            } else {
                INewsQueueStories that = (INewsQueueStories) o;

                if (stories != null ? !stories.equals(that.stories) : that.stories != null) {
                    equal = false;
                }
            }
        }

        return equal;
    }

    @Override
    public int hashCode() {
        // A null list hashes to 0, matching equals, which treats two null lists as equal.
        return stories != null ? stories.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "INewsQueueStories{" +
                "stories=" + stories +
                '}';
    }
}
