/*
 * Receives the segments and the aeset after StoryContentRetrieverJSInterface has parsed each from
 * JSON, one call per payload.
 */
package com.dratetro.avidcentral.inews.story.content;

import com.dratetro.avidcentral.inews.story.Ae;

import java.util.Map;

public interface IStoryContentRetrieverDelegate {
	public void segmentsRetrievedFromStoryView(Object[] segments);
	public void aesetRetrievedFromStoryView(Map<String, Ae> aeset);
}
