package com.dratetro.avidcentral.inews.data.helper;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import android.net.Uri;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.data.URIHelper;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.domain.queue.INewsQueueAttributes;
import com.google.common.base.Preconditions;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds request and navigation URIs for paging through a queue's stories. The paging state
 * travels in the query parameters maxStories, queueDirection and storiesLoaded.
 */
public class QueueURIHelper {

	private static final String TAG = "{QueueURIHelper}";

	public static URI makeRequestURI(Uri uri, int maxIndex, String pageDirectionType) {

		checkNotNull(uri, "%s uri must be defined", TAG);
		checkNotNull(pageDirectionType, "%s pageDirectionType must be defined", TAG);
		if (maxIndex < 0) {
			throw new IllegalArgumentException(TAG + " maxIndex could not be less than 0");
		}

		try {
			// Parameters are appended after '?' unencoded. Example: maxIndex 20 and direction top
			// give ...?maxStories=20&queueDirection=top.
			return new URI(uri.toString() + String.format("?maxStories=%s&queueDirection=%s", maxIndex,
					pageDirectionType));
		}
		catch (Exception e) {
			// A URISyntaxException is rethrown unchecked, so callers need no checked handling.
			throw new RuntimeException("Unable to create URI with uri=[" + uri + "]", e);
		}
	}

	/**
	 * Same as makeRequestURI, with queuePassword added as a third parameter. A null password is
	 * rejected.
	 */
	public static URI makeRequestURIWithPassword(Uri uri, int maxIndex, String pageDirectionType,
			String password) {

		checkNotNull(uri, "%s uri must be defined", TAG);
		checkNotNull(pageDirectionType, "%s pageDirectionType must be defined", TAG);
		checkNotNull(password, "%s password must be defined", TAG);
		if (maxIndex < 0) {
			throw new IllegalArgumentException(TAG + " maxIndex could not be less than 0");
		}

		try {
			return new URI(uri.toString()
					+ String.format("?maxStories=%s&queueDirection=%s&queuePassword=%s", maxIndex,
							pageDirectionType, Uri.encode(password)));
		}
		catch (Exception e) {
			throw new RuntimeException(TAG + " Unable to create URI with uri=[" + uri + "]", e);
		}
	}

	public static URI makeAutoRefreshQueueRequestURI(Uri uri) {

		checkNotNull(uri, "%s uri must be defined", TAG);

		try {
			// This flag asks for the whole queue without a count. The link builders below treat it
			// as one unpaged request.
			return new URI(uri.toString() + "?getAllForRefreshQueue=true");
		}
		catch (Exception e) {
			throw new RuntimeException(TAG + " Unable to create URI with uri=[" + uri + "]", e);
		}
	}

	/**
	 * Generate navigation links "reload" and "next"
	 * 
	 * @param currentUri
	 *            {@link Uri} used to load queue stories
	 * @param loadedStoriesCount
	 *            number of stories returned by current query
	 * @param currentLinks
	 *            {@link IntentPayload} holding the current navigation links
	 * @return Map of navigation links
	 */
	public static Map<String, Uri> generateNavigationLinks(Uri currentUri, int loadedStoriesCount,
			IntentPayload currentLinks) {

		Preconditions.checkNotNull(currentUri, "%s generateNavigationLinks: Uri must be defined", TAG);
		final Map<String, Uri> reloadAndNextLinks = new HashMap<String, Uri>();
		// With no query, or with an auto refresh request, the whole queue came back at once.
		// Reloading the same URI is then the only link, and there is no next page.
		if (currentUri.getQuery() == null || currentUri.getQuery().contains("getAllForRefreshQueue")) {
			reloadAndNextLinks.put("com.dratetro.avidcentral.api.IntentPayload.LINK_RELOAD", currentUri);
		}
		else {
			final String queryMaxStories = currentUri.getQueryParameter("maxStories");
			final String queueDirection = currentUri.getQueryParameter("queueDirection");

			final String queryStoriesLoaded = currentUri.getQueryParameter("storiesLoaded");

			// A top request that already carries storiesLoaded is a reload. The existing reload
			// and next links stay valid and are copied rather than recounted.
			if (queryStoriesLoaded != null && queueDirection.equals(PageDirection.TOP.toString())) {

				// Reload link
				reloadAndNextLinks.put("com.dratetro.avidcentral.api.IntentPayload.LINK_RELOAD",
						Uri.parse(currentLinks.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.LINK_RELOAD")));
				// Next link
				if (currentLinks.containsUrl("com.dratetro.avidcentral.api.IntentPayload.LINK_NEXT")) {
					reloadAndNextLinks.put("com.dratetro.avidcentral.api.IntentPayload.LINK_NEXT",
							Uri.parse(currentLinks.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.LINK_NEXT")));
				}
			}
			else {

				final Map<String, String> queryParamsReload = new HashMap<String, String>();
				final Map<String, String> queryParamsNext = new HashMap<String, String>();

				// This is the running total across pages. Example: storiesLoaded=20 plus 20 loaded
				// now gives 40.
				final int newStoriesLoaded = (queryStoriesLoaded == null ? 0 : Integer
						.parseInt(queryStoriesLoaded)) + loadedStoriesCount;
				final String storiesLoadedAsString = Integer.toString(newStoriesLoaded);

				// Reload asks from the top for everything loaded so far, and next asks forward for
				// one more page of the original size. Example: a total of 40 with pages of 20
				// gives reload maxStories=40 and next maxStories=20, both with storiesLoaded=40.
				setupNavigationLinkQueryMap(queryParamsReload, storiesLoadedAsString,
						PageDirection.TOP.toString(), storiesLoadedAsString);
				setupNavigationLinkQueryMap(queryParamsNext, storiesLoadedAsString,
						PageDirection.FORWARD.toString(), queryMaxStories);

				reloadAndNextLinks.put("com.dratetro.avidcentral.api.IntentPayload.LINK_RELOAD",
						URIHelper.makeEncodedUriWithQueryParams(currentUri, queryParamsReload));

				// Next is offered only when the page came back full. Example: 20 of 20 may have
				// more after it, while 13 of 20, or 0, means the end was reached.
				if (loadedStoriesCount > 0
						&& (loadedStoriesCount % Integer.parseInt(queryMaxStories) == 0)) {
					reloadAndNextLinks.put("com.dratetro.avidcentral.api.IntentPayload.LINK_NEXT",
							URIHelper.makeEncodedUriWithQueryParams(currentUri, queryParamsNext));
				}
			}
		}

		return reloadAndNextLinks;
	}

	/**
	 * Setup navigation links query parameters map
	 */
	private static void setupNavigationLinkQueryMap(Map<String, String> queryParams, String storiesLoaded,
			String queueDirection, String maxStories) {

		queryParams.put("storiesLoaded", storiesLoaded);
		queryParams.put("queueDirection", queueDirection);
		queryParams.put("maxStories", maxStories);
	}

	/**
	 * Generate the links used to load the stories.
	 * Used to split the request when count is too big
	 * 
	 * @param currentUri
	 *            the current Uri
	 * @param maxStoriesPerRequest
	 *            maximum number of stories requested by one link
	 * @return list of generated links
	 */
	public static List<String> generateStoriesLinks(Uri currentUri, int maxStoriesPerRequest) {

		checkNotNull(currentUri, "%s generateStoriesLinks: Uri must be defined", TAG);
		checkArgument(maxStoriesPerRequest > 0,
				"%s generateStoriesLinks: maxStoriesPerRequest can not be less than 1", TAG);

		List<String> resultLinksList = null;

		// Auto refresh requests, and counts within the limit, go out unchanged as a single link.
		if (currentUri.getQuery().contains("getAllForRefreshQueue")
				|| Integer.parseInt(currentUri.getQueryParameter("maxStories")) <= maxStoriesPerRequest) {

			// only one link should be returned
			resultLinksList = Arrays.asList(currentUri.toString());
		}
		else {

			resultLinksList = new ArrayList<String>();

			// This map is reused on every pass. Each pass overwrites both keys, so no value
			// carries over from the previous link.
			final Map<String, String> queryParams = new HashMap<String, String>();

			// get the initial count of stories requested
			Integer storiesCountToBeRetrieved = Integer.parseInt(currentUri.getQueryParameter("maxStories"));

			// Split the query if needed and construct the final links to the stories needed

			while (storiesCountToBeRetrieved > 0) {

				String maxStories;
				// Example: maxStories=50 with a limit of 20 gives three links asking 20 top, 20
				// forward and 10 forward.
				if (storiesCountToBeRetrieved > maxStoriesPerRequest) {
					maxStories = Integer.toString(maxStoriesPerRequest);

				}
				else {
					maxStories = Integer.toString(storiesCountToBeRetrieved);
				}

				// first request uses the top direction, all the rest go forward
				queryParams.put("queueDirection",
						resultLinksList.isEmpty() ? PageDirection.TOP.toString() : PageDirection.FORWARD
								.toString());
				queryParams.put("maxStories", maxStories);

				final String nextPartOfTheCurrentStoriesUriRequest = URIHelper.makeEncodedUriWithQueryParams(
						currentUri, queryParams).toString();

				resultLinksList.add(nextPartOfTheCurrentStoriesUriRequest);

				// The full limit is subtracted even after the last, smaller chunk. The count then
				// reaches zero or below, which ends the loop.
				storiesCountToBeRetrieved = storiesCountToBeRetrieved - maxStoriesPerRequest;
			}
		}
		return resultLinksList;
	}

	/**
	 * generate Self Content Uri with query params
	 * 
	 * @param uri
	 *            base server URI
	 * @param query
	 *            path of the stories
	 * @param isAutoRefresh
	 *            if true then no count limit, if false then maxStories will be used
	 * @param maxStories
	 *            maxStories to be retrieved, valid only when isAutoRefresh is false
	 * @param queuePassword
	 *            password, if the queue is protected
	 * @return {@link Uri} with query params
	 **/
	public static Uri generateSelfContentUri(Uri uri, String query, boolean isAutoRefresh, int maxStories,
			String queuePassword) {

		Map<String, Object> queryParams = generateSelfContentUriQuery(isAutoRefresh, maxStories,
				queuePassword);

		return URIHelper.makeEncodedUriWithQueryParams(uri, (Map) queryParams, query);
	}

	/**
	 * generate Self Content Uri query
	 * 
	 * @param isAutoRefresh
	 *            if true then no count limit, if false then maxStories will be used
	 * @param maxStories
	 *            maxStories to be retrieved, valid only when isAutoRefresh is false
	 * @param queuePassword
	 *            password, if the queue is protected
	 * @return map of query params
	 **/
	public static Map<String, Object> generateSelfContentUriQuery(boolean isAutoRefresh, int maxStories,
			String queuePassword) {

		final Map<String, Object> queryParams = new HashMap<String, Object>();

		// only if the queue is password protected, add new query param
		if (queuePassword != null) {
			queryParams.put("queuePassword", queuePassword);
		}

		// Auto refresh and paging are exclusive: the query gets either getAllForRefreshQueue or
		// maxStories with direction top. The link builders above test for exactly that.
		if (isAutoRefresh) {
			queryParams.put("getAllForRefreshQueue", "true");
		}
		else {
			queryParams.put("maxStories", Integer.toString(maxStories));
			queryParams.put("queueDirection", PageDirection.TOP.toString());

		}
		return queryParams;
	}

	/**
	 * add optional link. Some links are presented only if we have rights
	 * 
	 **/
	public static void addOptionalLinks(IntentPayloadSystem.IntentPayloadBuilder builder,
			IntentPayload parentLinks, INewsQueueAttributes queueAttributes) {

		// The parent's SELF link is the base for every added link. The queue id is URI-encoded
		// before it is used as a path segment.
		Uri parentLinksSelf = Uri.parse(parentLinks.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.SELF"));

		// The create link requires create permission, and the subscribe and unsubscribe links
		// exist only for auto refresh queues.
		if (queueAttributes.hasCreatePerm()) {

			builder.addLink("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_CREATE_STORY",
					INewsDomainTypes.STORY,
					makeCreateStoryUri(parentLinksSelf, Uri.encode(parentLinks.getId()) + "/newstory"));
		}

		if (queueAttributes.isAutoRefresh()) {

			builder.addLink("com.dratetro.avidcentral.api.IntentPayload.LINK_SUBSCRIBE_AUTO_REFRESH",
					INewsDomainTypes.SUBSCRIBE_QUEUE_FOR_UPDATES,
					makeSubscribeAutoRefreshUri(parentLinksSelf, Uri.encode(parentLinks.getId())));

			builder.addLink("com.dratetro.avidcentral.api.IntentPayload.LINK_UNSUBSCRIBE_AUTO_REFRESH",
					INewsDomainTypes.UNSUBSCRIBE_QUEUE_FROM_UPDATES,
					makeUnsubscribeAutoRefreshUri(parentLinksSelf));
		}
	}

	public static Uri makeCreateStoryUri(Uri uri, String path) {

		// Example: path abc/newstory gives api/inews/queue/story/story/abc/newstory relative to
		// uri.
		final String query = "api/inews/queue/story/story" + "/" + path;
		return URIHelper.makeEncodedUri(uri, query);
	}

	public static Uri makeSubscribeAutoRefreshUri(Uri uri, String queueId) {

		final String query = "api/inews/notifications/subscribe/queue" + "/" + queueId + "/"
				+ "IPC_IPAD";
		return URIHelper.makeEncodedUri(uri, query);
	}

	public static Uri makeUnsubscribeAutoRefreshUri(Uri uri) {

		final String query = "api/inews/notifications/unsubscribe/";
		return URIHelper.makeEncodedUri(uri, query);
	}

	private enum PageDirection {
		TOP("top"), FORWARD("forward");

		public final String type;

		private PageDirection(String type) {

			this.type = type;
		}

		/**
		 * The value the server takes as queueDirection.
		 */
		@Override
		public String toString() {
			return type;
		}
	}
}
