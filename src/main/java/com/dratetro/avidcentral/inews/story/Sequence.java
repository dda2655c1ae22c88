/*
 * Holds the sequenceID of a story's sequence object; Story.hasVideo counts a non-null ID as video
 * present.
 */
package com.dratetro.avidcentral.inews.story;

import com.google.gson.annotations.SerializedName;

public class Sequence {

    @SerializedName("sequenceID")
    private String sequenceID;

    public String getSequenceID() {
        return sequenceID;
    }

    public void setSequenceID(String sequenceID) {
        this.sequenceID = sequenceID;
    }
}
