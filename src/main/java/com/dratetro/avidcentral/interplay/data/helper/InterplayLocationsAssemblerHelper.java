package com.dratetro.avidcentral.interplay.data.helper;

import android.net.Uri;

import com.dratetro.avidcentral.api.IntentPayload;
import com.damnhandy.uri.template.UriTemplate;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Helper for InterplayLocationsAssembler
 */
public class InterplayLocationsAssemblerHelper {
    private static final String TAG = "{InterplayLocationsAssemblerHelper}";

    /**
     * Creates Uri of Default Context Intent Payload. Default Context Uri starts from the beginning of the list and
     * fetches maxIndex items.
     *
     * @param collectionsLink Collections link to base the Default Context Uri off of
     * @param maxIndex        maxIndex to use for 'pageSize' in the Default Context Uri
     * @return Uri of Default Context Intent Payload. Default Context Uri starts from the beginning of the list and
     * fetches maxIndex items.
     */
    public static Uri makeDefaultContextUri(String collectionsLink, int maxIndex) {
        checkNotNull(collectionsLink, "%s makeDefaultContextUri: Collections Link must be defined", TAG);
        checkNotNull(maxIndex, "%s makeDefaultContextUri: maxIndex must be defined", TAG);

        // Only variables named in the collections template are expanded, and the rest are dropped.
        // With maxIndex 25 this asks for page 0 of 25 items, one page, sorted by display name.
        final Map<String, Object> uriQueryMap = new HashMap<String, Object>();
        uriQueryMap.put("sort", "+displayName");
        uriQueryMap.put("pageCount", 1);
        uriQueryMap.put("page", 0);
        uriQueryMap.put("pageSize", maxIndex);

        final String contentUri = UriTemplate.fromTemplate(collectionsLink).expand(uriQueryMap);
        return Uri.parse(contentUri);
    }


    /**
     * Gets the minIndex from Uri given
     *
     * @param uri Uri to get minIndex from
     * @return minIndex from Uri given
     */
    public static int getMinIndex(Uri uri) {
        checkNotNull(uri, "%s getMinIndex: Uri must be defined", TAG);

        int minIndex = 0;
        // Both page and pageSize must be present, or the result is 0. For example, page=2 and
        // pageSize=25 give 50. Non-numeric values throw NumberFormatException, and the int product
        // is not checked for overflow.
        if (uri.getQuery() != null && uri.getQueryParameter("page") != null
                && uri.getQueryParameter("pageSize") != null) {
            int page = Integer.parseInt(uri.getQueryParameter("page"));
            int pageSize = Integer.parseInt(uri.getQueryParameter("pageSize"));
            minIndex = page * pageSize;
        }
        return minIndex;
    }


    /**
     * Gets the maxIndex from Uri given. Defaults to 25 if none found
     *
     * @param uri Uri to get maxIndex from
     * @return maxIndex from Uri given. Defaults to 25 if none found
     */
    public static int getMaxIndex(Uri uri) {
        return getMaxIndex(uri, null);
    }


    /**
     * Gets the maxIndex from Uri given. Defaults to 25 if none found and no maxIndex given
     *
     * @param uri              Uri to get maxIndex from
     * @param paramMaxIndex    maxIndex to default to if parameter does not exist in Uri
     * @return maxIndex from Uri if exists, then maxIndex given, and if none given defaults to 25
     */
    public static int getMaxIndex(Uri uri, Object paramMaxIndex) {
        checkNotNull(uri, "%s getMaxIndex: Uri must be defined", TAG);

        int maxIndex;
        // pageSize in the query wins, then paramMaxIndex, then 25.
        if (uri.getQuery() != null && uri.getQueryParameter("pageSize") != null) {
            maxIndex = Integer.parseInt(uri.getQueryParameter("pageSize"));
        } else {
            // paramMaxIndex must be an Integer, or the cast throws ClassCastException.
            maxIndex = (paramMaxIndex == null) ? 25 : ((int) paramMaxIndex);
        }

        return maxIndex;
    }


    /**
     * Creates the request Uri, replacing the query with default paging parameters when paging is missing
     *
     * @param uri Uri to use to determine query parameters
     * @param maxIndex maxIndex to use for 'pageSize'
     * @return the given Uri if it already pages, otherwise the rebuilt request Uri
     */
    public static Uri makeRequestUri(Uri uri, int maxIndex) {
        checkNotNull(uri, "%s makeRequestUri: Uri must be defined", TAG);

        // If either paging value is missing, the whole query is replaced and any other parameters
        // are lost. With maxIndex 25 this gives
        // ?sortBy=displayName&sortAsc=true&pageCount=1&page=0&pageSize=25, using the
        // sortBy/sortAsc form rather than the sort=+displayName of the default context link.
        if (uri.getQuery() == null || uri.getQueryParameter("page") == null
                || uri.getQueryParameter("pageSize") == null){

            // Strip the existing query, if any, and append the default paging query
            int indexOfQuestionMark = uri.toString().indexOf("?");
            String beginningUri = indexOfQuestionMark < 0
                    ? uri.toString() : uri.toString().substring(0, indexOfQuestionMark);

            String requestUriString = beginningUri + String.format("?sortBy=displayName&sortAsc=true&pageCount=1&page=0&pageSize=%s",
                    new Object[]{maxIndex});
            uri = Uri.parse(requestUriString);
        }

        return uri;
    }


    /**
     * Creates a URI and wraps any throw exception in a runtime exception
     * @param uri String containing URI
     * @return a URI, or throws a RuntimeException if the URI invalid
     */
    public static URI getURI(String uri) {
        try {
            return new URI(uri);
        } catch (URISyntaxException e) {
            // Wraps the checked exception so callers can build a URI inline. The message includes
            // the rejected string.
            throw new RuntimeException("Unable to create URI with uri=[" + uri + "]", e);
        }
    }


    /**
     * Creates uris for both reload and next links
     *
     * @param uri          Uri to use to determine query parameters
     * @param intentPayload    IntentPayload to use for self links of pagination Intent Payload
     * @param size         size of the list of paged data
     * @param maxIndex     maxIndex to use for query parameter creation
     * @return Map of reload and next link uris
     */
    public static Map<String, Uri> generatePaginationLinks(
            Uri uri,
            IntentPayload intentPayload,
            int size,
            int maxIndex){

        checkNotNull(uri, "%s generatePaginationLinks: Uri must be defined", TAG);
        checkArgument(size >= 0, "%s generatePaginationLinks: size can not be less than 0", TAG);

        final Map<String, Uri> linksMap = new HashMap<String, Uri>();

        // A pageCount above 1 marks a reload that spans several pages, so its links are taken from
        // the payload. intentPayload is read only on this path.
        String pageCountParam = uri.getQueryParameter("pageCount");
        if (pageCountParam != null && Integer.parseInt(pageCountParam) > 1){
            // Reuse the links already present on the payload
            linksMap.put("com.dratetro.avidcentral.api.IntentPayload.LINK_RELOAD",
                    Uri.parse(intentPayload.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.LINK_RELOAD")));
            if (intentPayload.containsUrl("com.dratetro.avidcentral.api.IntentPayload.LINK_NEXT")){
                linksMap.put("com.dratetro.avidcentral.api.IntentPayload.LINK_NEXT",
                        Uri.parse(intentPayload.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.LINK_NEXT")));
            }
        } else {
            String dataURIString = "?sortBy=displayName&sortAsc=true&pageCount=%s&page=%s&pageSize=%s";

            int reloadPageCount = 1;
            int nextPageCount = 1;
            int nextPage = 1;
            int reloadPage = 0;
            int pageSize = maxIndex;

            String pageParam = uri.getQueryParameter("page");
            String pageSizeParam = uri.getQueryParameter("pageSize");

            // For example, page=2 and pageSize=25 give nextPage 3. Reload becomes
            // pageCount=3&page=0 and next becomes pageCount=1&page=3, both with pageSize 25.
            // Without paging values, reload is page 0 and next is page 1, sized by maxIndex.
            if (uri.getQuery() != null && pageParam != null && pageSizeParam != null){
                nextPage = Integer.parseInt(pageParam) + 1;
                reloadPageCount = nextPage;
                pageSize = Integer.parseInt(pageSizeParam);
            }

            // Strip the existing query, if any, so the paging query can be appended
            int indexOfQuestionMark = uri.toString().indexOf("?");
            String beginningUri = indexOfQuestionMark < 0
                    ? uri.toString() : uri.toString().substring(0, indexOfQuestionMark);

            // Reload link
            Uri reloadUri = Uri.parse(beginningUri + String.format(dataURIString,
                    new Object[]{reloadPageCount, reloadPage, pageSize}));
            linksMap.put("com.dratetro.avidcentral.api.IntentPayload.LINK_RELOAD", reloadUri);

            // Next link
            if (size > 0 && size % maxIndex == 0){
                Uri nextUri = Uri.parse(beginningUri + String.format(dataURIString,
                        new Object[]{nextPageCount, nextPage, pageSize}));
                linksMap.put("com.dratetro.avidcentral.api.IntentPayload.LINK_NEXT", nextUri);
            }
        }

        return linksMap;
    }
}
