/*
 * An unchecked exception that carries a CommandInspectionResponse. Its message is the response's
 * errorString, and a null response makes the constructor throw NullPointerException.
 */
package com.dratetro.avidcentral.framework.data.command.exception;

public class CommandGenericException extends RuntimeException
{
    private final CommandInspectionResponse inspectionResponse;

    public CommandGenericException(CommandInspectionResponse inspectionResponse)
    {
        super(inspectionResponse.errorString);
        this.inspectionResponse = inspectionResponse;
    }

    public CommandInspectionResponse getInspectionResponse()
    {
        return inspectionResponse;
    }
}
