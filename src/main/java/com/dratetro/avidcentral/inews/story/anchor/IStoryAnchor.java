package com.dratetro.avidcentral.inews.story.anchor;

/**
 * IStoryAnchor is the functions to push anchor information from the javascript layer to the java layer.
 */
public interface IStoryAnchor {

	/**
	 * An anchor was inserted into the body after the given anchor.
	 */
	void insertanchorintobodyafteranchor(int position, String anchorhtml, int anchor);

	/**
	 * An anchor was inserted into a cue after the given anchor.
	 */
	void insertanchorintocueafteranchor(int position, String anchorhtml, int anchor);

	/**
	 * An anchor was removed from the body.
	 */
	void anchorremovedfrombody(int anchor);
}
