package com.dratetro.avidcentral.framework.data.provider.exception;

public class DataProviderResourceException extends DataProviderException {

    /**
     * Subtype of the provider exception that only wraps a cause, so callers can tell it apart by
     * class.
     */
    public DataProviderResourceException(Throwable cause) {
        super(cause);
    }
}
