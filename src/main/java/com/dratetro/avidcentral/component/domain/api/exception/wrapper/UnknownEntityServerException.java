/*
 * Server error with unknown-entity details, built when the exception name matches
 * INJCUnknownEntityException.
 */
package com.dratetro.avidcentral.component.domain.api.exception.wrapper;

public class UnknownEntityServerException extends ServerException{

    UnknownEntityExceptionData data;

    public UnknownEntityExceptionData getData() {
        return data;
    }
}
