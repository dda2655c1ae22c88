/*
 * A serializable record of how a server response was inspected: error and handled flags, an error
 * text, whether a handler was found, and an optional ServerException.
 */
package com.dratetro.avidcentral.framework.data.command.exception;

import com.dratetro.avidcentral.component.domain.api.exception.wrapper.ServerException;

import java.io.Serializable;

import org.springframework.http.client.ClientHttpResponse;

public class CommandInspectionResponse implements Serializable
{
    /**
     * Marked transient, so it is dropped when the object is serialized and reads back as null.
     * AsyncCommandExecutor builds instances with null here.
     */
    private final transient ClientHttpResponse clientHttpResponse;

    public boolean error;
    public boolean handled;
    public String errorString;
    public boolean handlerFound;
    public ServerException serverException;

    public CommandInspectionResponse(ClientHttpResponse clientHttpResponse)
    {
        this.clientHttpResponse = clientHttpResponse;
    }

    /**
     * Leaves out handlerFound and serverException.
     */
    @Override
    public String toString()
    {
        return "InspectionResponse{" +
               "clientHttpResponse=" + clientHttpResponse +
               ", error=" + error +
               ", handled=" + handled +
               ", errorString='" + errorString + '\'' +
               '}';
    }
}
