/*
 * Models a queue change notification made of deleted, inserted, modified and reordered story
 * entries, plus a uuid and a notification type. The object is read from JSON with Gson, as the
 * @SerializedName on Inserted shows. The nested entry types pass their locators through
 * resolveLocator, which cuts each one at its first dot, and their positions through
 * resolveContentPosition, which maps the text onto INewsQueueContentPosition and falls back to
 * TOP.
 */
package com.dratetro.avidcentral.inews.domain.queue;

import com.dratetro.avidcentral.inews.story.Story;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Locale;

import roboguice.util.temp.Ln;

public class StoriesUpdateContent {

    private static final String TAG = "{StoriesUpdateContent}";

    /**
     * Gson leaves a list null when the JSON omits it, so callers check each list before iterating.
     */
    private List<Deleted> deleted;
    private List<Inserted> inserted;
    private List<Story> modified;
    private List<Reordered> reordered;
    private String uuid;
    private String notificationType;

    public List<Deleted> getDeleted() {
        return deleted;
    }

    public List<Inserted> getInserted() {
        return inserted;
    }

    public List<Story> getModified() {
        return modified;
    }

    public List<Reordered> getReordered() {
        return reordered;
    }

    public String getUuid() {
        return uuid;
    }

    public String getNotificationType() {
        return notificationType;
    }

    /**
     * One removed story, identified only by its locator.
     */
    public static class Deleted {

        private String storyLocator;

        /**
         * Returns the part before the first dot, or an empty string when no locator was sent,
         * never null.
         */
        public String getStoryLocator() {
            return resolveLocator(storyLocator);
        }
    }

    /**
     * One added story: the story itself, its queue path, and where it goes, given as a position
     * relative to the neighbour's locator.
     */
    public static class Inserted {

        private String neighbourLocator;
        private String position;
        private String queuePath;
        /**
         * In the JSON the story object arrives under the key storyJson, not story.
         */
        @SerializedName("storyJson")
        private Story story;
        private String storyLocator;

        public String getNeighbourLocator() {
            return resolveLocator(neighbourLocator);
        }

        public String getPosition() {
            return position;
        }

        public String getQueuePath() {
            return queuePath;
        }

        public String getStoryLocator() {
            return resolveLocator(storyLocator);
        }

        public Story getStory() {
            return story;
        }

        /**
         * Unlike getPosition, which returns the raw text, this parses it and never returns null,
         * falling back to TOP.
         */
        public INewsQueueContentPosition getContentPosition() {
            return resolveContentPosition(position);
        }
    }

    /**
     * A story moved within the queue, with the same locator and position rules as Inserted but
     * without a story body.
     */
    public static class Reordered {

        private String neighbourLocator;
        private String position;
        private String storyLocator;

        public String getNeighbourLocator() {
            return resolveLocator(neighbourLocator);
        }

        public String getPosition() {
            return position;
        }

        public String getStoryLocator() {
            return resolveLocator(storyLocator);
        }

        public INewsQueueContentPosition getContentPosition() {
            return resolveContentPosition(position);
        }

    }

    //////////////////////////////////
    // Util STATIC methods

    public static INewsQueueContentPosition resolveContentPosition(String position) {
        // Upper-cases the text and looks up the constant by name, so "after" gives AFTER.
        Ln.d("%s resolveContentPosition: position=[%s]", TAG, position);
        INewsQueueContentPosition contentPosition = null;

        try {
            // Null text throws NullPointerException and unknown text throws
            // IllegalArgumentException; both are caught, logged and turned into TOP.
            contentPosition = INewsQueueContentPosition.valueOf(position.toUpperCase(Locale.getDefault()));
        } catch (Exception e) {
            Ln.e("%s resolveContentPosition: position=[%s], e=[%s]", TAG, position, e);
            contentPosition = INewsQueueContentPosition.TOP;
        }

        return contentPosition;
    }

    /**
     * Keeps the text before the first dot: "A1.B2.C3" gives "A1", a locator without a dot comes
     * back whole, and null or empty input gives an empty string.
     */
    public static String resolveLocator(String locator) {
        String resolvedLocator = "";

        if (locator != null && !locator.isEmpty()) {
            int dotIndex = locator.indexOf('.');
            resolvedLocator = dotIndex >= 0 ? locator.substring(0, dotIndex) : locator;
        }

        return resolvedLocator;
    }

    //////////////////////////////////
    // toString

    @Override
    public java.lang.String toString() {
        return "StoriesUpdateContent{" +
                "deleted=" + deleted +
                ", inserted=" + inserted +
                ", modified=" + modified +
                ", reordered=" + reordered +
                ", uuid='" + uuid + '\'' +
                ", notificationType='" + notificationType + '\'' +
                '}';
    }
}
