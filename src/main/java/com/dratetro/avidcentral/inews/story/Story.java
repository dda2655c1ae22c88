/*
 * Models a story as Gson reads and writes it: queue location, typed fields, segments, aeset, meta,
 * perms and sequence, plus transient client state such as the intent payload, a generated id and
 * the draft property. Named fields such as title, page-number, ready, endorse-by and modify-by are
 * read through getField and written through setFieldValue, which both go through the fields map.
 * Derived checks such as isLocked, isApproved, isBlank and hasVideo interpret those fields, meta,
 * segments and sequence. createEmptyStory builds a new story whose fields can be written, while
 * updateSpecStoryFormFields and clone share state by reference rather than copying it.
 */
package com.dratetro.avidcentral.inews.story;

import com.dratetro.avidcentral.api.FrameworkEntity;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.component.domain.gson.IPCGsonFactory;
import com.dratetro.avidcentral.component.domain.util.IPCDateUtils;
import com.dratetro.avidcentral.framework.data.storage.draft.DraftObject;
import com.dratetro.avidcentral.framework.data.storage.draft.DraftProperty;
import com.dratetro.avidcentral.framework.util.DefaultIdGenerator;
import com.dratetro.avidcentral.inews.story.draft.StoryDraftProperty;
import com.dratetro.avidcentral.inews.story.perms.StoryPerms;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.util.temp.Ln;

/**
 * Class for story JSON object
 */
public class Story implements Cloneable, FrameworkEntity, DraftObject {

    @SerializedName("queueFullName")
    private String queueFullName;
    @SerializedName("queueLocator")
    private String queueLocator;
    @SerializedName("queueId")
    private String queueId;
    @SerializedName("unlocked")
    private boolean unlocked;
    @SerializedName("storyUri")
    private String storyUri;
    @SerializedName("storyLocation")
    private String storyLocation;
    /**
     * Entries keyed by string from the aeset object; createEmptyStory starts it as an empty
     * HashMap.
     */
    @SerializedName("aeset")
    private Map<String, Ae> aeset;
    /**
     * Backs getField and setFieldValue; it stays null unless set or filled from a fields key, and
     * getField then returns null.
     */
    @SerializedName("fields")
    private Map<String, Field> fields;
    /**
     * Raw segment data; isBlank casts its first element to a List whose elements are Maps with a
     * type key.
     */
    @SerializedName("segments")
    private Object[] segments;
    @SerializedName("aeset-atts")
    private Map aesetAtts;
    @SerializedName("storyForm")
    private Object[] storyForm;
    @SerializedName("formName")
    private String formName;
    @SerializedName("storyServerName")
    private String storyServerName;
    @SerializedName("meta")
    private Meta meta;
    @SerializedName("mtime")
    private long mtime;
    @SerializedName("field-atts")
    private Map<String, Object> fieldAtts;
    @SerializedName("perms")
    private StoryPerms perms;
    @SerializedName("sequence")
    private Sequence sequence;

    /**
     * Marked transient, so Gson with default settings neither reads nor writes these client-side
     * values.
     */
    private transient IntentPayload intentPayload;
    private transient int generatedId;
    private transient boolean justCreated;
    private transient StoryDraftProperty storyProperty = new StoryDraftProperty();

    /**
     * Every construction, including one Gson makes through this no-argument constructor, draws
     * generatedId from DefaultIdGenerator; getId and toString report it.
     */
    public Story() {
        generatedId = DefaultIdGenerator.getInstance().generateId();
    }


    @Override
    public Integer getId() {
        return generatedId;
    }

    @Override
    public DraftProperty getDraftProperty() {
        return storyProperty;
    }

    @Override
    public void setDraftProperty(DraftProperty draftProperty) {
        // Only a StoryDraftProperty is accepted; any other type, or null, throws
        // ClassCastException and leaves the current property in place.
        if (draftProperty instanceof StoryDraftProperty) {
            this.storyProperty = (StoryDraftProperty) draftProperty;
        } else {
            throw new ClassCastException("draftProperty is not instance of StoryDraftProperty");
        }
    }

    public String getStoryServerName() {
        return storyServerName;
    }

    public String getQueueFullName() {
        return queueFullName;
    }

    public String getStoryUri() {
        return storyUri;
    }

    public void setStoryUri(String storyUri) {
        this.storyUri = storyUri;
    }

    public Object[] getSegments() {
        return segments;
    }

    public Map<String, Ae> getAeset() {
        return aeset;
    }

    public String getQueueLocator() {
        return queueLocator;
    }

    public String getQueueId() {
        return queueId;
    }

    public Map<String, Field> getFields() {
        return fields;
    }

    public Meta getMeta() {
        return meta;
    }

    public long getMtime() {
        return mtime;
    }

    public boolean isJustCreated() {
        return justCreated;
    }

    public Date getModifiedTime() {
        return IPCDateUtils.dateFromTimeStampInSeconds(mtime);
    }

    public void setQueueLocator(String queueLocator) {
        this.queueLocator = queueLocator;
    }

    public void setQueueId(String queueId) {
        this.queueId = queueId;
    }

    public void setStoryServerName(String storyServerName) {
        this.storyServerName = storyServerName;
    }

    public void setQueueFullName(String queueFullName) {
        this.queueFullName = queueFullName;
    }

    public void setMtime(long mtime) {
        this.mtime = mtime;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public void setJustCreated(boolean justCreated) {
        this.justCreated = justCreated;
    }

    public void setFields(Map<String, Field> fields) {
        this.fields = fields;
    }

    public void setAeset(Map<String, Ae> aeset) {
        this.aeset = aeset;
    }

    public void setSegments(Object[] segments) {
        this.segments = segments;
    }

    public Map getAesetAtts() {
        return aesetAtts;
    }

    public void setAesetAtts(Map<String, Object> aesetAtts) {
        this.aesetAtts = aesetAtts;
    }

    public void setPerms(StoryPerms perms) {
        this.perms = perms;
    }


    public StoryPerms getPerms() {
        return perms;
    }


    public Sequence getSequence() {
        return sequence;
    }


    @Override
    public IntentPayload getIntentPayload() {
        return intentPayload;
    }

    @Override
    public void setIntentPayload(IntentPayload intentPayload) {
        this.intentPayload = intentPayload;
    }

    public void setSequence(Sequence sequence) {
        this.sequence = sequence;
    }

    public boolean isLocked() {
        // The "ready" field decides if present, otherwise the meta lock type
        boolean result = false;
        // Null only when fields is null or has no ready entry. A ready field not of type STRING
        // reads as "", so it counts as unlocked and meta is not consulted; the match with LOCKED
        // is case-sensitive.
        String readyFieldValue = getReadyFieldValue();
        if (readyFieldValue != null) {
            result = readyFieldValue.equals("LOCKED");
        } else {
            // Reached only without a "ready" field. A missing meta counts as unlocked. Any non-empty
            // lock type counts as locked.
            if (meta != null && meta.getLockType() != null && !meta.getLockType().isEmpty()) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Returns the serialized unlocked flag as is; it is not derived from isLocked, so the two may
     * disagree.
     */
    public boolean isUnlocked() {
        return unlocked;
    }

    /**
     * Copies meta, modification time and fields from the given story.
     *
     * @param story
     */
    public void updateSpecStoryFormFields(Story story) {
        // References are copied, not contents, so afterwards both stories share one Meta and one
        // fields map, and setFieldValue on either changes both.
        setMeta(story.getMeta());
        setMtime(story.getMtime());
        setFields(story.getFields());
    }


    public boolean hasPageNumber() {
        // True only for a STRING page-number field with a non-empty value; e.g. "12" gives true,
        // while "" or a missing field gives false.
        return getPageNumberFieldValue() != null && !getPageNumberFieldValue().isEmpty();
    }

    public boolean hasEditPerm() {
        // Requires perms to be non-null; createEmptyStory supplies an empty StoryPerms.
        return perms.hasEditPerm();
    }

    public void setTitle(String aTitle) {
        setFieldValue("title", aTitle);
    }

    public String getTitle() {
        return getField("title");
    }

    public void setPageNumberFieldValue(String pageNumber) {
        setFieldValue("page-number", pageNumber);
    }

    public String getPageNumberFieldValue() {
        return getField("page-number");
    }

    public String getReadyFieldValue() {
        return getField("ready");
    }

    public String getPresenterFieldValue() {
        return getField("presenter");
    }

    /**
     * Approvable means an endorse-by field exists. Missing: neither approvable nor approved;
     * STRING "": approvable but not approved; STRING "editor": both.
     */
    public boolean isApprovable() {
        return getApprovedBy() != null;
    }

    public boolean isApproved() {
        return isApprovable() && !getApprovedBy().isEmpty();
    }

    public String getApprovedBy() {
        return getField("endorse-by");
    }

    public String getModifyBy() {
        return getField("modify-by");
    }

    public void setApprovedBy(String by) {
        setFieldValue("endorse-by", by);
    }

    /**
     * Returns null when the field is missing or fields is null, "" when the field is not STRING or
     * has no value, and the value otherwise.
     */
    public String getField(String fieldID) {
        Field field = getFieldFromId(fieldID);
        return (field != null) ? field.getStringValue() : null;
    }

    public void setFieldValue(String fieldID, String value) {
        // An existing Field keeps its type, so a value written to a DATE field is stored yet
        // getField still returns "". A missing entry is added as STRING. Precondition: fields is
        // non-null.
        Field field = getFieldFromId(fieldID);
        if (field != null) {
            field.setValue(value);
            fields.put(fieldID, field);
        } else {
            fields.put(fieldID, new Field(FieldType.STRING, value));
        }
    }

    /**
     * return the field with the given id, or null if no fields are set
     *
     * @param id String
     * @return Field
     * @see Field
     */
    public Field getFieldFromId(String id) {
        return (fields != null) ? fields.get(id) : null;
    }


    /**
     * Blank when segments is null or empty, or when its single segment is an empty list or a list
     * holding one element of type linebreak; a null single segment is not blank. E.g. [[{type:
     * linebreak}]] is blank, while [[{type: text}]] or two segments are not.
     */
    public boolean isBlank() {
        boolean result;
        if (segments == null || segments.length == 0) {
            result = true;
        } else {
            result = false;
        }

        if (!result && segments.length == 1) {
            List segList = (List) segments[0];
            if (segList != null && segList.size() == 0) {
                result = true;
            }

            if (segList != null && segList.size() == 1) {
                // Assumes the lone element is a Map with a non-null type entry.
                Map element = (Map) segList.get(0);
                result = element.get("type").equals("linebreak");
            }
        }
        return result;
    }

    public boolean hasVideo() {
        // Video is present only when a sequence with a non-null sequenceID exists.
        return sequence != null && sequence.getSequenceID() != null;
    }

    public String getQueuePath() {
        // E.g. server NEWS and queue SHOW.RUNDOWN give NEWS:SHOW.RUNDOWN|Queue; a null part
        // appears as the text null.
        return getStoryServerName() + ":" + getQueueFullName() + "|Queue";
    }


    @Override
    public Story clone() {
        Story clone = null;
        try {
            // Object.clone makes a shallow copy: maps, arrays, meta, perms, payload and draft
            // property are shared, and generatedId is copied, so the clone reports the same getId.
            clone = (Story) super.clone();
        } catch (CloneNotSupportedException e) {
            Ln.e("{Story} clone: e=[%s]", e);
            clone = new Story();

        }
        return clone;
    }

    public String getMetaDataJSON() {
        // Serializes the whole story, not only meta, with the Gson from IPCGsonFactory.
        return IPCGsonFactory.getIPCGson().toJson(this);
    }

    public static Story createEmptyStory() {
        Story emptyStory = new Story();
        // fields must exist before setTitle, which writes into it through setFieldValue; the empty
        // segments make the new story blank, and the non-null perms let hasEditPerm run.
        emptyStory.setFields(new HashMap<String, Field>());
        emptyStory.setPerms(new StoryPerms());
        emptyStory.setSegments(new Object[0]);
        emptyStory.setAeset(new HashMap<String, Ae>());
        emptyStory.setTitle(" ");
        return emptyStory;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Story").append("{");
        sb.append("id=").append(generatedId);
        sb.append("}");
        return sb.toString();
    }
}
