package com.dratetro.avidcentral.framework.data.provider.exception;

/**
 * A failure of a data provider, handed to DataProviderCallback.onFailure.
 */
public class DataProviderException extends Exception {

    public DataProviderException(Throwable cause) {
        super(cause);
    }

    public DataProviderException(String message, Throwable cause) {
        super(message, cause);
    }
}
