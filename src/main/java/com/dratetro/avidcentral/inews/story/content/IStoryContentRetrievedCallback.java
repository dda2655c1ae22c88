/*
 * Receives a StoryContentRetrieved from sendResponseIfValid once segments and aeset are both set.
 */
package com.dratetro.avidcentral.inews.story.content;

public interface IStoryContentRetrievedCallback {
	public void contentOfStoryEditableRepresentationRetrieved(StoryContentRetrieved storyContentRetrieved);
}
