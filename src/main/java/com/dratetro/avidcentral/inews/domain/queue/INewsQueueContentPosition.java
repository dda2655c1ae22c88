/*
 * Names the four places content can go in a queue, each constant carrying its lowercase text;
 * StoriesUpdateContent turns incoming position text into these constants by upper-casing it.
 */
package com.dratetro.avidcentral.inews.domain.queue;

public enum INewsQueueContentPosition {
    TOP("top"),
    BOTTOM("bottom"),
    AFTER("after"),
    BEFORE("before");

    private String position;

    public String getPosition() {
        return position;
    }

    INewsQueueContentPosition(String position) {
        this.position = position;
    }
}
