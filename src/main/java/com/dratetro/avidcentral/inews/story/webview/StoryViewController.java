/*
 * Contract for a view that holds a story and can load one.
 */
package com.dratetro.avidcentral.inews.story.webview;

import com.dratetro.avidcentral.inews.story.Story;

public interface StoryViewController {

	public Story getStory();

	public void loadStory(Story story);

}
