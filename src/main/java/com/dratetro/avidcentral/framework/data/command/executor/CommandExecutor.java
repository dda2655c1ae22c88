/*
 * Runs commands and reports whether a matching command is still running.
 */
package com.dratetro.avidcentral.framework.data.command.executor;

import com.dratetro.avidcentral.framework.data.command.Command;

public interface CommandExecutor
{
    void execute(Command command);

    boolean isCommandExecuting(Command command);
}
