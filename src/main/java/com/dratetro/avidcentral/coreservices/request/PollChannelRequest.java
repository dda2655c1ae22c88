/*
 * RoboSpice request that calls the given URI with the given method and returns the response body
 * as the result type.
 */
package com.dratetro.avidcentral.coreservices.request;

import com.dratetro.avidcentral.framework.util.HttpUtils;
import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import org.springframework.http.HttpMethod;

public class PollChannelRequest<T> extends SpringAndroidSpiceRequest<T> {

    private final String uri;
    private final HttpMethod httpMethod;


    public PollChannelRequest(Class<T> clazz, String uri, HttpMethod httpMethod) {
        super(clazz);
        this.uri = uri;
        this.httpMethod = httpMethod;
    }

    @Override
    public T loadDataFromNetwork() throws Exception {
        // Unlike DefaultRequest, this request takes no entity, so every call sends the accept-all
        // JSON entity built fresh by HttpUtils.
        return getRestTemplate().exchange(uri, httpMethod, HttpUtils.buildJsonAcceptAllEntity(), getResultType()).getBody();
    }
}
