/*
 * Defines string constants naming three story actions and two extra keys. Each value is the
 * package path followed by the constant's own name, which keeps every string distinct.
 */
package com.dratetro.avidcentral.inews.story.action;

public class StoryAction {

	public final static String ACTION_STORY_RELOAD = "com.dratetro.avidcentral.inews.story.action.ACTION_STORY_RELOAD";
	public final static String ACTION_SCROLL_TO_ANCHOR = "com.dratetro.avidcentral.inews.story.action.ACTION_SCROLL_TO_ANCHOR";
	public final static String ACTION_STORY_SLUG_UPDATED = "com.dratetro.avidcentral.inews.story.action.ACTION_STORY_SLUG_UPDATED";
	
	public final static String EXTRA_ANCHOR_ID = "com.dratetro.avidcentral.inews.story.action.EXTRA_ANCHOR_ID";
	public final static String EXTRA_FRAGMENT_ID = "com.dratetro.avidcentral.inews.story.action.EXTRA_FRAGMENT_ID";
	
}
