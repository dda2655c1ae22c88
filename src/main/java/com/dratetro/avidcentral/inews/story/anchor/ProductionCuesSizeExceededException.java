package com.dratetro.avidcentral.inews.story.anchor;

/**
 * Thrown when no more production cue ids are available.
 */
public class ProductionCuesSizeExceededException extends Exception {
}
