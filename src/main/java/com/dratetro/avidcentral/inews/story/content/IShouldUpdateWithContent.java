package com.dratetro.avidcentral.inews.story.content;

/**
 * This is the interface for the JS side to inform the java side when
 * there is a change in state. The method names in the js have to
 * match the method names here.
 */
public interface IShouldUpdateWithContent {

	/**
	 * Receives the story segment layout information from the 
	 * javascript layer as a JSON string.
	 */
	public void storysegments(String segments);

	/**
	 * Receives the story aesets from the javascript layer as a 
	 * JSON string mapping ae ids to Ae objects.
	 */
	public void storyaesets(String aesets);


}
