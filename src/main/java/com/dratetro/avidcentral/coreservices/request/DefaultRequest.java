/*
 * RoboSpice request that runs one Spring RestTemplate exchange with the URI, HTTP method and
 * entity given at construction, and returns the response body converted to the result type.
 */
package com.dratetro.avidcentral.coreservices.request;

import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;

public class DefaultRequest<T> extends SpringAndroidSpiceRequest<T> {

    private final String uri;
    private final HttpMethod httpMethod;
    private final HttpEntity<Object> entity;

    public DefaultRequest(Class<T> clazz, String uri, HttpMethod httpMethod, HttpEntity<Object> entity) {
        super(clazz);
        this.uri = uri;
        this.httpMethod = httpMethod;
        this.entity = entity;
    }

    @Override
    public T loadDataFromNetwork() throws Exception {
        // getBody() may return null when the response has no body. With Spring's default error
        // handler, an error status is thrown from exchange instead.
        return getRestTemplate().exchange(uri, httpMethod, entity, getResultType()).getBody();
    }
}
