/*
 * Produces the result handler that handles outcomes for a given command type.
 */
package com.dratetro.avidcentral.framework.data.command.handler;

import com.dratetro.avidcentral.framework.data.command.CommandType;

public interface CommandResultHandlerFactory {
    CommandResultHandler createCommandResultHandler(CommandType commandType);
}
