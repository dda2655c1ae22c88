package com.dratetro.avidcentral.inews.story;

/**
 * Gson model for one entry of a story segment (a column of Story.segments): its type, e.g.
 * "anchor", and for an anchor the id that keys the story's aeset.
 */
public class Segment {
    String type;
    String id;
}
