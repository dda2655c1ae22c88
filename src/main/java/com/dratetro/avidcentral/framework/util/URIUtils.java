package com.dratetro.avidcentral.framework.util;

import android.net.Uri;

import com.dratetro.avidcentral.component.domain.local.ICSServer;
import com.google.common.base.Preconditions;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Utility class to work with {@link Uri}s and {@link URI}s.
 */
public class URIUtils {

    /**
     * Every URL built here uses this scheme, because getBuilder always sets it.
     */
    public static final String HTTPS_SCHEME = "https";

    /**
     * Build a url with the provided list of paths.
     * Use this method when you want to leave the parameters empty.
     * @param listOfPaths the list of paths
     * @return the full url in String format
     */
    public static String buildUrl(List<String> listOfPaths) {
        return buildUrl(listOfPaths, null);
    }

    /**
     * Build a url with the provided list of paths and parameters
     * @param listOfPaths the list of paths
     * @param parameters the parameters
     * @return the full url in String format
     */
    public static String buildUrl(List<String> listOfPaths, Map<String, String> parameters) {

        checkServerNotNull();
        checkListOfPathsNotNull(listOfPaths);

        // The builder already has the https scheme and the server name as its authority, so the
        // paths below are placed under that host.
        Uri.Builder builder = getBuilder();

        int index = 0;
        for (String path : listOfPaths) {

            checkUrlPathNotNull(path);

            if(index++ == 0) {
                builder.encodedPath(Uri.decode(path));
            }else {
                builder.appendEncodedPath(path);
            }

        }

        // A null or empty map adds no query string.
        appendQueryParams(builder, parameters);
        return builder.build().toString();
    }

    /**
     * Returns a new builder on each call, so callers can append to it freely. The server name is
     * read at call time and set as an already-encoded authority, so it is used as given.
     */
    public static Uri.Builder getBuilder() {

        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(HTTPS_SCHEME).encodedAuthority(getServerName());

        return uriBuilder;
    }

    /**
     * If non-empty, append the query parameters to the specified builder.
     *
     * @param builder the builder where the query parameters will be appended
     * @param params the url parameter map
     */
    public static void appendQueryParams(Uri.Builder builder, Map<String, String> params) {

        if (params != null && params.size() > 0) {

            for (String paramKey : params.keySet()) {

                String paramValue = params.get(paramKey);

                checkUrlParamNotNull(paramKey, paramValue);

                // appendQueryParameter encodes both key and value. Parameters appear in the map's
                // key iteration order.
                builder.appendQueryParameter(paramKey, paramValue);
            }
        }
    }

    /**
     * Construct a {@link URI} from the specified builder.
     *
     * @param builder the builder.
     * @return constructed {@link URI}.
     * @throws RuntimeException if the provided builder is bad.
     */
    public static URI buildURI(Uri.Builder builder) {
        // Uri.Builder.toString gives the built URL. The checked URISyntaxException is rethrown
        // unchecked, so callers need no throws clause.
        try {
            return new URI(builder.toString());
        } catch (URISyntaxException e1) {
            throw new RuntimeException(e1);
        }
    }

    /**
     * Build a url with the provided path.
     *
     * @param aPath the path
     * @return the full url in String format
     */
    public static String buildUrl(String aPath) {
        // The single path counts as the first path, so its escapes are decoded before it is used.
        return buildUrl(Collections.singletonList(aPath));
    }

    private static void checkServerNotNull() {
        Preconditions.checkNotNull(getServerName(), "serverName");
    }

    private static void checkUrlParamNotNull(String paramKey, String paramValue) {
        Preconditions.checkNotNull(paramKey, "URLParamKey");
        Preconditions.checkNotNull(paramValue, "URLParamValue");
    }

    private static void checkUrlPathNotNull(String path) {
        Preconditions.checkNotNull(path, "URLPath");
    }

    private static void checkListOfPathsNotNull(List<String> listOfPaths) {
        Preconditions.checkNotNull(listOfPaths, "URLListOfPaths");
    }

    /**
     * The server is not cached, so a server change applies to the next URL built.
     */
    public static String getServerName() {
        return ICSServer.getServer();
    }

    public static String decode(String uri) {
        if (uri != null) {
            try {
                return URLDecoder.decode(uri, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                roboguice.util.temp.Ln.e(e);
            }
        }

        // Uri.decode leaves "+" as it is and does not turn it into a space.
        return Uri.decode(uri);
    }

    public static String encode(String uri) {
        if (uri != null) {
            try {
                // Form encoding: "a b/c" becomes "a+b%2Fc".
                return URLEncoder.encode(uri, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                roboguice.util.temp.Ln.e(e);
            }
        }

        // Reached only for null input or when UTF-8 is unsupported. Uri.encode would write a space
        // as "%20", not "+".
        return Uri.encode(uri);
    }
}
