// Stand-in for the newsroom server, written for this project: an error answer of the stand-in.
package com.dratetro.avidcentral.standin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An error a route answers with: the HTTP status and the JSON body
 * {"exception":"<name>","message":"...","data":...}. The names the app reacts to are in
 * component/domain/api/exception/ExceptionNames.
 */
class ApiError extends Exception {

    private static final long serialVersionUID = 1L;

    static final String UNAUTHORIZED = "UnauthorizedException";
    static final String NOT_FOUND = "NotFoundException";
    static final String BAD_REQUEST = "BadRequestException";
    static final String METHOD_NOT_ALLOWED = "MethodNotAllowedException";
    static final String SERVICE_UNAVAILABLE = "ServiceUnavailableException";
    static final String INTERNAL = "InternalServerException";

    final int status;
    final String exceptionName;
    final Object data;
    /** Extra response headers, e.g. WWW-Authenticate on a 401. */
    final Map<String, String> headers = new LinkedHashMap<>();

    ApiError(int status, String exceptionName, String message) {
        this(status, exceptionName, message, null);
    }

    ApiError(int status, String exceptionName, String message, Object data) {
        super(message);
        this.status = status;
        this.exceptionName = exceptionName;
        this.data = data;
    }

    ApiError header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    static ApiError notFound(String message) {
        return new ApiError(404, NOT_FOUND, message);
    }

    static ApiError badRequest(String message) {
        return new ApiError(400, BAD_REQUEST, message);
    }

    /** The JSON body of this error; "data" is written even when null. */
    Map<String, Object> body() {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("exception", exceptionName);
        body.put("message", getMessage());
        body.put("data", data);
        return body;
    }
}
