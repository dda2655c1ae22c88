/*
 * Creates a CRUDCommand for each of the four data command types and gives it the SpiceManager
 * passed to the constructor, so every command from one factory shares that manager.
 */
package com.dratetro.avidcentral.framework.data.command;

import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.octo.android.robospice.SpiceManager;

public class CRUDCommandFactory implements CommandFactory
{
    private SpiceManager spiceManager;

    public CRUDCommandFactory(SpiceManager spiceManager)
    {
        this.spiceManager = spiceManager;
    }

    @Override
    public Command createCommand(CommandType commandType, LocalIntent localIntent)
    {
        CRUDCommand crudCommand;

        switch (commandType)
        {
            case CREATE:
            case READ:
            case UPDATE:
            case DELETE:
                crudCommand = new CRUDCommand(localIntent);
                crudCommand.setSpiceManager(spiceManager);
                break;
            // UNKNOWN and any other type land here and yield null, so callers must check the
            // returned command.
            default:
                crudCommand = null;
        }
        return crudCommand;
    }
}
