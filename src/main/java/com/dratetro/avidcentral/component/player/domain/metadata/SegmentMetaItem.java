/*
 * Holds a colored frame range, made of a color code plus a start and an end frame, that can be
 * copied and passed between Android components as a Parcelable. The parcel constructor reads the
 * fields in the same order that writeToParcel writes them: the string, then the start int, then
 * the end int.
 */
package com.dratetro.avidcentral.component.player.domain.metadata;

import android.os.Parcel;
import android.os.Parcelable;

public class SegmentMetaItem implements Parcelable {

    private String colorCode;
    private int startFrame;
    private int endFrame;

    public SegmentMetaItem(String colorCode, int startFrame, int endFrame) {
        this.colorCode = colorCode;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Builds a new instance from the same three values, so calling setStartFrame or setEndFrame on
     * the copy leaves this instance unchanged.
     */
    public SegmentMetaItem makeCopy() {
        return new SegmentMetaItem(colorCode, startFrame, endFrame);
    }

    public String getColorCode() {
        return colorCode;
    }

    public int getStartFrame() {
        return startFrame;
    }

    public int getEndFrame() {
        return endFrame;
    }

    /**
     * Nothing checks the new value against endFrame, so callers must keep start and end in order
     * themselves.
     */
    public void setStartFrame(int start) {
        startFrame = start;
    }

    public void setEndFrame(int end) {
        endFrame = end;
    }

    public static final Parcelable.Creator<SegmentMetaItem> CREATOR
            = new Parcelable.Creator<SegmentMetaItem>() {
        public SegmentMetaItem createFromParcel(Parcel in) {
            return new SegmentMetaItem(in);
        }

        public SegmentMetaItem[] newArray(int size) {
            return new SegmentMetaItem[size];
        }
    };

    /**
     * The read order must match writeToParcel exactly; swapping the two readInt calls would
     * silently swap start and end.
     */
    public SegmentMetaItem(Parcel parcel) {
        colorCode = parcel.readString();
        startFrame = parcel.readInt();
        endFrame = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(colorCode);
        parcel.writeInt(startFrame);
        parcel.writeInt(endFrame);
    }

}
