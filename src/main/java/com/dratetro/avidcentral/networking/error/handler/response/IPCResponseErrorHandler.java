/*
 * Turns HTTP error responses from Spring's RestTemplate into CommandGenericException. hasError
 * delegates to Spring's DefaultResponseErrorHandler, so only the responses it flags (4xx and 5xx
 * statuses) reach handleError. handleError logs the response and always throws, carrying a
 * CommandInspectionResponse built from that response.
 */
package com.dratetro.avidcentral.networking.error.handler.response;

import com.dratetro.avidcentral.component.domain.api.exception.wrapper.ServerException;
import com.dratetro.avidcentral.framework.data.command.exception.CommandGenericException;
import com.dratetro.avidcentral.framework.data.command.exception.CommandInspectionResponse;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.networking.utils.ServerExceptionWrapperUtil;

import java.io.IOException;

import org.springframework.http.HttpStatus;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.DefaultResponseErrorHandler;
import org.springframework.web.client.ResponseErrorHandler;

public class IPCResponseErrorHandler implements ResponseErrorHandler {

    private static final String TAG = "IPCResponseErrorHandler";
    private ResponseErrorHandler errorHandler;



    public IPCResponseErrorHandler(){
        errorHandler = new DefaultResponseErrorHandler();
    }

    @Override
    public boolean hasError(ClientHttpResponse clientHttpResponse) throws IOException {
        return errorHandler.hasError(clientHttpResponse);
    }

    @Override
    public void handleError(ClientHttpResponse clientHttpResponse) throws IOException {
        Ln.e("%s handleError: clientHttpResponse=[%s]", TAG, clientHttpResponse);

        throw new CommandGenericException(createInspectResponse(clientHttpResponse));
    }

    /**
     * Marks the result as an error for any status other than 200 OK. When the body parses into a
     * ServerException, its message and the exception object are attached. If parsing yields null,
     * the error flag is still set, but the error string keeps whatever the constructor gave it.
     */
    private CommandInspectionResponse createInspectResponse(ClientHttpResponse clientHttpResponse) throws IOException {
        CommandInspectionResponse inspectionResponse = new CommandInspectionResponse(clientHttpResponse);
        HttpStatus statusCode = clientHttpResponse.getStatusCode();

        if (statusCode != HttpStatus.OK){
            ServerException serverException = ServerExceptionWrapperUtil.getExceptionWrapperFromClientHttpResponse(clientHttpResponse);
            if (serverException != null){
                inspectionResponse.errorString = serverException.getMessage();
                inspectionResponse.serverException = serverException;
            }
            inspectionResponse.error = true;
        }

        return inspectionResponse;
    }
}
