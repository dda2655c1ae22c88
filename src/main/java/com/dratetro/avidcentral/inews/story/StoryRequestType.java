/*
 * Maps each request kind to its type string; SAVE and STORY both give "story".
 */
package com.dratetro.avidcentral.inews.story;

public enum StoryRequestType {
    LOCK("lock"), UNLOCK("unlock"), SAVE("story"), STORY("story");

    String type;

    StoryRequestType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
