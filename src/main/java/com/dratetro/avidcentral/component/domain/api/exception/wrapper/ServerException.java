package com.dratetro.avidcentral.component.domain.api.exception.wrapper;

import java.io.Serializable;

/**
 * An error body of the server, {"exception":"<Name>","message":"..."}; the name selects the
 * error handler (see ExceptionNames).
 */
public class ServerException implements Serializable {

    String exception;
    String message;

    public ServerException() {
    }

    public ServerException(String exception) {
        this.exception = exception;
    }

    public String getException() {
        return exception;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ServerException{" +
                "exception='" + exception + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
