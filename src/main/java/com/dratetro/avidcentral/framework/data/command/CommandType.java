/*
 * Sorts data actions into CREATE, READ, UPDATE, DELETE or UNKNOWN and gives each type a matching
 * exception action string. resolveCommandType compares the whole action string exactly, so any
 * other text, including the same text in a different case, yields UNKNOWN.
 */
package com.dratetro.avidcentral.framework.data.command;

public enum CommandType
{
    CREATE("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_CREATE_DATA_EXCEPTION"),
    READ("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_READ_DATA_EXCEPTION"),
    UPDATE("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_UPDATE_DATA_EXCEPTION"),
    DELETE("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_DELETE_DATA_EXCEPTION"),
    UNKNOWN("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_UNKNOWN_DATA_ACTION_EXCEPTION");

    /**
     * The action string used when a failure of this command type is reported; it is set once per
     * constant.
     */
    private String exceptionString;

    CommandType(String exceptionString)
    {
        this.exceptionString = exceptionString;
    }

    public String getExceptionString()
    {
        return exceptionString;
    }

    /**
     * A null action throws NullPointerException from the string switch instead of returning
     * UNKNOWN. AsyncCommandExecutor stores the result as an extra on its failure intent.
     */
    public static CommandType resolveCommandType(String action)
    {
        switch (action)
        {
            case "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_CREATE_DATA":
                return CommandType.CREATE;
            case "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_READ_DATA":
                return CommandType.READ;
            case "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_UPDATE_DATA":
                return CommandType.UPDATE;
            case "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_DELETE_DATA":
                return CommandType.DELETE;
            default:
                return CommandType.UNKNOWN;
        }
    }
}
