/*
 * Models one logged segment as a type string plus lists of named time codes and tags. The
 * constructor stores the start frame as a "tc_start" time code and stores the note, author and
 * colour as tags; the getters find those entries again by name. A missing end time code falls back
 * to the start frame, and a missing colour falls back to white. generateSegmentMetaItem packs the
 * colour and frame range into a SegmentMetaItem.
 */
package com.dratetro.avidcentral.logging.domain.segment;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.component.player.domain.metadata.SegmentMetaItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LoggingSegment {

    private static final String DEFAULT_COLOR = "#FFFFFF";

    private IntentPayload intentPayload;
    private String id;
    private String type;
    @SerializedName("timeCodes")
    private List<TimeCode> timeCodes = new ArrayList<>();
    @SerializedName("tags")
    private List<Tag> tags = new ArrayList<>();

    /**
     * Adds one START time code and three tags but no END time code, so a new segment with
     * startFrame 120 spans 120 to 120.
     */
    public LoggingSegment(String id, String type, String colorCode, String author, String note, int startFrame) {
        this.id = id;
        this.type = type;
        this.timeCodes.add(new TimeCode(TimeCodeName.START.getName(), startFrame));
        this.tags.add(new Tag(TagName.NOTE.getName(), note));
        this.tags.add(new Tag(TagName.USER.getName(), author));
        // The colour is kept in the tag's metadata rather than its value, which is why
        // getColorCode reads getMetadata().
        this.tags.add(new Tag(TagName.COLOR.getName(), new Metadata(colorCode)));
    }

    public boolean isMarker() {
        // Throws NullPointerException if type is null; any other type, such as "restriction",
        // returns false.
        return type.equals(TypeName.MARKER.getName());
    }

    public void setIntentPayload(IntentPayload intentPayload) {
        this.intentPayload = intentPayload;
    }

    public String getParentLink() {
        // The constructor does not set intentPayload, so setIntentPayload must be called first.
        return intentPayload.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.PARENT");
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public List<TimeCode> getTimeCodes() {
        return timeCodes;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getAuthor() {
        // Throws IllegalArgumentException if no "user" tag exists; there is no fallback here.
        return resolveTag(TagName.USER).getValue();
    }

    public String getColorCode() {
        String colorCode;
        // A missing colour tag (IllegalArgumentException) and a tag without metadata
        // (NullPointerException) both fall back to DEFAULT_COLOR. Metadata holding a null colour
        // code returns null.
        try {
            Tag tag = resolveTag(TagName.COLOR);
            colorCode = tag.getMetadata().getColorCode();
        } catch (NullPointerException | IllegalArgumentException exception) {
            colorCode = DEFAULT_COLOR;
        }
        return colorCode;
    }

    public String getNote() {
        return resolveTag(TagName.NOTE).getValue();
    }

    public int getStartFrame() {
        return resolveTimeCode(TimeCodeName.START).getFrame();
    }

    public int getEndFrame() {
        int frame;
        // If there is no "tc_end" entry, the segment is treated as a single point at the start
        // frame. getStartFrame can still throw if START is missing.
        try {
            frame = resolveTimeCode(TimeCodeName.END).getFrame();
        } catch (NullPointerException | IllegalArgumentException exception) {
            frame = getStartFrame();
        }
        return frame;
    }

    /**
     * Returns the first match, so later time codes with the same definitionId are ignored.
     */
    public TimeCode resolveTimeCode(TimeCodeName timeCodeName) {
        for (TimeCode timeCode : timeCodes) {
            if (timeCode.getDefinitionId().equals(timeCodeName.getName())) {
                return timeCode;
            }
        }
        throw new IllegalArgumentException("There is no time code with definitionId " + timeCodeName.getName());
    }

    private Tag resolveTag(TagName tagName) {
        for (Tag tag : tags) {
            if (tag.getPropertyId().equals(tagName.getName())) {
                return tag;
            }
        }
        throw new IllegalArgumentException("There is no tag with propertyId " + tagName.getName());
    }

    public SegmentMetaItem generateSegmentMetaItem() {
        // A segment built with colour "#FF0000" and start frame 50 yields colour "#FF0000" with
        // start 50 and end 50.
        return new SegmentMetaItem(getColorCode(), getStartFrame(), getEndFrame());
    }

    private enum TagName {
        NOTE("note"), USER("user"), COLOR("color");

        private String name;

        TagName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public enum TimeCodeName {
        START("tc_start"), END("tc_end");

        private String name;

        TimeCodeName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public enum TypeName {
        RESTRICTION("restriction"), MARKER("marker");

        private String name;

        TypeName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Non-static inner class, so each instance holds a reference to its LoggingSegment. The
     * constructor leaves timeCode null.
     */
    public class TimeCode {
        private String timeCode;
        private String definitionId;
        private int frame;

        public TimeCode(String definitionId, int frame) {
            this.definitionId = definitionId;
            this.frame = frame;
        }

        public String getDefinitionId() {
            return definitionId;
        }

        public int getFrame() {
            return frame;
        }

        public String getTimeCode() {
            return timeCode;
        }
    }

    /**
     * Each tag carries either a string value or colour metadata, depending on the constructor
     * used; the other stays null.
     */
    public class Tag {
        private String propertyId;
        private String value;
        private String displayName;
        private String thumbnailUrl;
        @SerializedName("metadata")
        private Metadata metadata;

        public Tag(String propertyId, String value) {
            this.propertyId = propertyId;
            this.value = value;
        }

        public Tag(String propertyId, Metadata metadata) {
            this.propertyId = propertyId;
            this.metadata = metadata;
        }

        public String getPropertyId() {
            return propertyId;
        }

        public String getValue() {
            return value;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public Metadata getMetadata() {
            return metadata;
        }
    }

    public class Metadata {
        private String colorCode;

        public Metadata(String colorCode) {
            this.colorCode = colorCode;
        }

        public String getColorCode() {
            return colorCode;
        }
    }

}
