/*
 * Maps each of the four CRUD command types to a fresh handler instance, so no handler or its
 * Context is shared between commands.
 */
package com.dratetro.avidcentral.framework.data.command.handler.impl;

import com.dratetro.avidcentral.framework.data.command.CommandType;
import com.dratetro.avidcentral.framework.data.command.handler.CommandResultHandler;
import com.dratetro.avidcentral.framework.data.command.handler.CommandResultHandlerFactory;

public class CRUDCommandResultHandlerFactory implements CommandResultHandlerFactory {

    @Override
    public CommandResultHandler createCommandResultHandler(CommandType commandType) {
        CRUDCommandResultHandler crudCommandResultHandler = null;
        // A null commandType makes this switch throw NullPointerException. A type matching none of
        // the four cases leaves the handler null, and null is returned.
        switch (commandType) {
            case CREATE:
                crudCommandResultHandler = new CreateResultHandler();
                break;
            case READ:
                crudCommandResultHandler = new ReadResultHandler();
                break;
            case UPDATE:
                crudCommandResultHandler = new UpdateResultHandler();
                break;
            case DELETE:
                crudCommandResultHandler = new DeleteResultHandler();
                break;
        }
        return crudCommandResultHandler;
    }
}
