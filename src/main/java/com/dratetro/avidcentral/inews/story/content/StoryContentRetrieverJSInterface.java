/*
 * Receives story segments and the aeset from page JavaScript as JSON strings, parses each with
 * Gson and hands the result to an IStoryContentRetrieverDelegate. Each method parses on its own,
 * so the two payloads can arrive separately.
 */
package com.dratetro.avidcentral.inews.story.content;

import android.webkit.JavascriptInterface;

import com.dratetro.avidcentral.inews.story.Ae;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * These receive the updates using the
 * javascript interface.
 */
public class StoryContentRetrieverJSInterface implements IShouldUpdateWithContent {
	
	final IStoryContentRetrieverDelegate delegate;
	
	public StoryContentRetrieverJSInterface(IStoryContentRetrieverDelegate delegate) {
		this.delegate = delegate;
	}

	/* (non-Javadoc)
	 * @see com.dratetro.avidcentral.inews.story.content.IShouldUpdateWithContent#storysegments(java.lang.String)
	 */
	@JavascriptInterface
	@Override
	public void storysegments(String segmentsString) {
		if (null != delegate) {
			Gson gson = new Gson();
			// The JSON must be an array. Because the element type is Object, Gson turns nested
			// objects into maps, arrays into lists and numbers into doubles.
			Object[] segments = gson.fromJson(segmentsString, Object[].class);
			delegate.segmentsRetrievedFromStoryView(segments);
		}
	}

	/* (non-Javadoc)
	 * @see com.dratetro.avidcentral.inews.story.content.IShouldUpdateWithContent#storyaesets(java.lang.String)
	 */
	@JavascriptInterface
	@Override
	public void storyaesets(String aesetString) {
		if (null != delegate) {
			Gson gson = new Gson();
			// TypeToken keeps the generic map type, so each value is built as an Ae rather than a
			// plain map.
			Type mapType = new TypeToken<Map<String,Ae>>() {}.getType();
			Map<String, Ae> aesets = gson.fromJson(aesetString, mapType);
			delegate.aesetRetrievedFromStoryView(aesets);
		}
	}
}
