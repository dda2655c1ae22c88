package com.dratetro.avidcentral.framework.exception;

/**
 * Custom app exception class.
 */
public class FrameworkException extends Exception {

    /**
     * Default constructor.
     *
     * @param message   error message.
     * @param throwable object to be thrown.
     */
    public FrameworkException(String message, Throwable throwable) {
        // The throwable becomes the cause, so its stack trace stays in the exception chain.
        super(message, throwable);
    }

}
