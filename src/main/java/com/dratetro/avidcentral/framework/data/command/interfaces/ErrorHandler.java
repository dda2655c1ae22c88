package com.dratetro.avidcentral.framework.data.command.interfaces;

import android.content.Context;

import com.dratetro.avidcentral.framework.intent.LocalIntent;

/**
 * The Interface ErrorHandler, which defines the methods which has operations to handle
 * the command execution errors.
 */
public interface ErrorHandler {

    /**
     * Handles all generic exceptions that happen when a command execution has failed.
     *
     * @param originIntent the origin intent
     * @param context      the context
     * @return boolean, true if the error was handled and false if not
     */
    boolean handle(LocalIntent originIntent, Context context);
}
