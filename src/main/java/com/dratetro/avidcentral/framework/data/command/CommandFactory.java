/*
 * Maps a command type and its originating intent to a runnable Command.
 */
package com.dratetro.avidcentral.framework.data.command;

import com.dratetro.avidcentral.framework.intent.LocalIntent;

public interface CommandFactory
{
    Command createCommand(CommandType commandType, final LocalIntent intent);
}
