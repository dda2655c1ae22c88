/*
 * Carries a story's meta object from JSON: break and float flags, lock type, hold, word counts,
 * rate and an MCS error flag. Only break, float and lockType have accessors, and Story.isLocked
 * reads lockType when the story has no ready field.
 */
package com.dratetro.avidcentral.inews.story;

import com.google.gson.annotations.SerializedName;

public class Meta {

    private int version;
    /**
     * break and float are Java keywords, so the fields take an m prefix and SerializedName keeps
     * the JSON keys.
     */
    @SerializedName("break")
    private boolean mBreak;
    @SerializedName("float")
    private boolean mFloat;
    @SerializedName("lockType")
    private String lockType;
    private boolean hold;
    private int wordLength;
    private int words;
    private int rate;
    private boolean MCSError;

    public boolean isBreak() {
        return mBreak;
    }

    public void setmBreak(boolean mBreak) {
        this.mBreak = mBreak;
    }

    public boolean isFloat() {
        return mFloat;
    }

    public void setmFloat(boolean mFloat) {
        this.mFloat = mFloat;
    }

    /**
     * Normal means neither break nor float; e.g. break=false with float=true gives false.
     */
    public boolean isNormal() {
        return !isBreak() && !isFloat();
    }

    public String getLockType() {
        return lockType;
    }

    public void setLockType(String lockType) {
        this.lockType = lockType;
    }
}
