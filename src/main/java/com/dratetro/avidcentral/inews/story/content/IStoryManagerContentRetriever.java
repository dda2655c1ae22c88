/*
 * Requests story content retrieval, passing the callback that should receive the result.
 */
package com.dratetro.avidcentral.inews.story.content;

public interface IStoryManagerContentRetriever {
	public void askToRetrieveContentIStoryContentRetrievedCallback(IStoryContentRetrievedCallback cb);
}
