/*
 * Static helpers that build android Uris, mostly by copying the scheme and authority of a base Uri
 * and then setting or appending path segments and query parameters. Some results are returned
 * straight from the builder, and others are re-parsed from the built string.
 */
package com.dratetro.avidcentral.framework.data;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import roboguice.util.temp.Ln;

public class URIHelper {
  /**
   * appendPath percent-encodes each Uri string as a single segment, so any '/' or ':' inside it is
   * escaped. "self_link" is added last, and no scheme or authority is set.
   */
  public static Uri makeDefaultURI(Uri... uris) {
    Uri.Builder builder = new Uri.Builder();
    for (Uri uri : uris) {
      builder.appendPath(uri.toString());
    }
    return builder.appendPath("self_link").build();
  }

  public static Uri addQueue(Uri uri, String paramsName, String paramsValue) {
    Uri.Builder builder = new Uri.Builder();
    // The existing encoded query is copied before the new pair, so earlier parameters are kept and
    // a repeated name appears twice.
    builder
        .scheme(uri.getScheme())
        .encodedAuthority(uri.getEncodedAuthority())
        .encodedPath(uri.getEncodedPath())
        .encodedQuery(uri.getEncodedQuery())
        .appendQueryParameter(paramsName, paramsValue);

    return builder.build();
  }

  public static Uri makeUri(Uri uri, String... urls) {

    // keeps the scheme and authority of the given uri; the first url sets the path,
    // the remaining ones are appended as encoded segments
    Uri.Builder builder = new Uri.Builder();
    builder
        .scheme(uri.getScheme())
        .encodedAuthority(uri.getAuthority());

    for (int i = 0; i < urls.length; ++i) {
      if (i == 0) {
        builder.encodedPath(Uri.decode(urls[i])); // will do a replace all, not an append
      }
      else {
        builder.appendEncodedPath(urls[i]);
      }
    }

    return Uri.parse(builder.build().toString());
  }

  public static Uri makeEncodedUri(Uri uri, String... paths) {
    return makeEncodedUriWithQueryParams(uri, null, paths);
  }

  public static Uri makeEncodedUriWithQueryParams(Uri uri, Map<String, String> queryParams, String... paths) {

    Uri.Builder builder = new Uri.Builder();
    builder
        .scheme(uri.getScheme())
        .encodedAuthority(uri.getAuthority());

    String path;
    // appendEncodedPath inserts '/' between segments, so one leading slash is stripped first:
    // paths "/api" and "/v1" give "/api/v1" rather than "//api//v1".
    for (int i = 0; i < paths.length; ++i) {
      path = paths[i];
      if (path.startsWith("/")) {
        path = path.substring(1);
      }

      builder.appendEncodedPath(path);
    }

    if (queryParams != null) {
      // Pairs follow the map's key iteration order, and appendQueryParameter encodes each key and
      // value.
      for (String s : queryParams.keySet()) {
        builder.appendQueryParameter(s, queryParams.get(s));
      }
    }

    return  Uri.parse(builder.build().toString());
  }

  public static Uri makeEncodedUriWithQueryParams(Uri uri, Map<String, String> queryParams) {
    Uri.Builder builder = new Uri.Builder()
        .scheme(uri.getScheme())
        .encodedAuthority(uri.getAuthority());

    // The base Uri needs a non-null encoded path, and its existing query is not carried over.
    // Unlike the varargs overload, this one needs a non-null queryParams.
    String path = uri.getEncodedPath();
    if (path.startsWith("/")) {
      path = path.substring(1);
    }

    builder.appendEncodedPath(path);
    for (String s : queryParams.keySet()) {
      builder.appendQueryParameter(s, queryParams.get(s));
    }

    return builder.build();
  }

  public static Uri makeEncodedUriWithQueryParams(Uri uri, String paramKey, String paramValue) {
    Uri.Builder builder = new Uri.Builder()
        .scheme(uri.getScheme())
        .encodedAuthority(uri.getAuthority());

    String path = uri.getEncodedPath();
    if (path.startsWith("/")) {
      path = path.substring(1);
    }

    builder.appendEncodedPath(path);
    builder.appendQueryParameter(paramKey, paramValue);

    return builder.build();
  }

  public static Uri makeContextUri(Uri uri, String... urls) {
    Uri.Builder builder = new Uri.Builder();
    builder.scheme(uri.getScheme()).encodedAuthority(uri.getAuthority());

    for (int i = 0; i < urls.length; ++i) {
      if (i == 0) {
        builder.encodedPath(Uri.decode(urls[i]));
      } else {
        builder.appendEncodedPath(urls[i]);
      }
    }

    // The path follows the same rules as makeUri, and then a fixed ascending sort on displayName
    // is added as query parameters.
    builder.appendQueryParameter("sortBy", "displayName");
    builder.appendQueryParameter("sortAsc", "true");
    return Uri.parse(builder.build().toString());
  }

  public static String encode(String uri) {
    try {
      if (uri != null) {
        // URLEncoder does form encoding, so "a b" becomes "a+b". UTF-8 is a required charset, so
        // the Uri.encode fallback is reached for null input.
        return URLEncoder.encode(uri, "UTF-8");
      }
    }
    catch (UnsupportedEncodingException e) {
      Ln.e(e);
    }

    return Uri.encode(uri);
  }
}
