/*
 * Fluent builder for DefaultRequest: each setter stores one field and returns this, and build()
 * fills in defaults and then checks the URI.
 */
package com.dratetro.avidcentral.coreservices.request;

import com.dratetro.avidcentral.framework.util.HttpUtils;
import com.google.common.base.Preconditions;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;

public class DefaultRequestBuilder {

    private String requestUri;
    private Class<?> resultClass;
    private HttpMethod httpMethod;
    private HttpEntity<Object> entity;

    public static DefaultRequestBuilder newInstance() {
        return new DefaultRequestBuilder();
    }

    public DefaultRequestBuilder setResultClass(Class<?> resultClass) {
        this.resultClass = resultClass;
        return this;
    }

    public DefaultRequestBuilder setUri(String uri) {
        this.requestUri = uri;
        return this;
    }

    public DefaultRequestBuilder setHttpMethod(HttpMethod httpMethod) {
        this.httpMethod = httpMethod;
        return this;
    }

    public DefaultRequestBuilder setHttpEntity(HttpEntity<Object> entity) {
        this.entity = entity;
        return this;
    }

    /**
     * The defaults are written into the builder's own fields, so a later build() reuses them. For
     * example, setting only the URI yields a GET for Object that carries HttpUtils' JSON GET
     * entity. A raw DefaultRequest is returned.
     */
    public DefaultRequest build() {
        resultClass = resultClass == null ? Object.class : resultClass;
        httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
        entity = entity == null ? HttpUtils.buildGetJsonEntity() : entity;

        // This check runs after the defaults are filled in, so only a missing URI can fail,
        // throwing NullPointerException with this message.
        Preconditions.checkNotNull(requestUri, "Uri equals null");
        return new DefaultRequest(resultClass, requestUri, httpMethod, entity);
    }

}
