/*
 * Builds Spring HTTP request entities. The JSON, HAL JSON and HTML helpers share one method that
 * sets a single Accept type and adds no body. The form helpers send a string map as the body with
 * a given content type and ask for JSON back. The last helper accepts any type, sets a JSON
 * content type and requests keep-alive.
 */
package com.dratetro.avidcentral.framework.util;

import java.util.Collections;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.MultiValueMap;

public class HttpUtils {
    public static HttpEntity<Object> buildGetJsonEntity() {
        return buildGetEntityAcceptMediaType(MediaType.APPLICATION_JSON);
    }

    public static HttpEntity<Object> buildGetHalJsonEntity() {
        // The HAL type is built from its parts as application/hal+json.
        return buildGetEntityAcceptMediaType(new MediaType("application", "hal+json"));
    }

    public static HttpEntity<Object> buildGetHTMLEntity() {
        return buildGetEntityAcceptMediaType(MediaType.TEXT_HTML);
    }

    public static HttpEntity<Object> buildGetEntityAcceptMediaType(MediaType mediaType) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(mediaType));
        // The entity carries headers only, with no body.
        return new HttpEntity<>(requestHeaders);
    }

    public static HttpEntity<Object> buildGetFormUrlUncodedEntity(MultiValueMap<String, String> map) {
        return buildGetEntityFormUrlUncodedMediaType(MediaType.APPLICATION_FORM_URLENCODED, map);
    }

    public static HttpEntity<Object> buildGetEntityFormUrlUncodedMediaType(MediaType mediaType, MultiValueMap<String, String> map) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        requestHeaders.setContentType(mediaType);
        // The map is the body and is sent with the given content type, while the Accept header
        // still asks for JSON.
        return new HttpEntity<>(map, requestHeaders);
    }

    public static HttpEntity buildJsonAcceptAllEntity() {
        HttpHeaders headers = new HttpHeaders();
        headers.setAccept(Collections.singletonList(MediaType.ALL));
        headers.set("Connection", "keep-alive");
        headers.setContentType(MediaType.APPLICATION_JSON);
        return new HttpEntity<>(headers);
    }
}
