package com.dratetro.avidcentral.coreservices.content.converter;

/**
 * Turns a raw content string into an object of type T.
 */
public interface ContentConverter<T> {

    /**
     * @return the associated output object of a content string.
     */
    T convert(String content);

}
