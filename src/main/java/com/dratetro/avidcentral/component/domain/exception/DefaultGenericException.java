/*
 * Unchecked base exception whose name also serves as its message.
 */
package com.dratetro.avidcentral.component.domain.exception;

public abstract class DefaultGenericException extends RuntimeException {

    private final String exceptionName;

    public DefaultGenericException(String exceptionName) {
        super(exceptionName);
        this.exceptionName = exceptionName;
    }

    public String getExceptionName() {
        return exceptionName;
    }
}
