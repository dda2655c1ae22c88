/*
 * Routes exception local intents to error handlers picked by an exception name, or rebroadcasts
 * them when none applies. handle reads the exception extra, and getExceptionHandler derives a name
 * from it. getHandler looks that name up in exceptionStringsHandlers and builds a new handler
 * instance, which then gets the intent and the stored context. If there is no name, no mapping or
 * no instance, sendUnhandledIntent broadcasts an ExceptionLocalIntent named by the command type's
 * exception string. The map starts empty, so setExceptionStringsHandlers must run before handle
 * for any handler to be used.
 */
package com.dratetro.avidcentral.framework.data.service;

import android.content.Context;

import com.dratetro.avidcentral.component.domain.exception.DefaultGenericException;
import com.dratetro.avidcentral.framework.data.command.CommandType;
import com.dratetro.avidcentral.framework.data.command.exception.CommandGenericException;
import com.dratetro.avidcentral.framework.data.command.interfaces.ErrorHandler;
import com.dratetro.avidcentral.framework.intent.ExceptionLocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.service.LocalIntentHandler;
import com.dratetro.avidcentral.framework.util.Ln;

import java.util.HashMap;
import java.util.Map;

    public class InterceptorService implements LocalIntentHandler {

    private static final String TAG     = "{AMCF}{UI}{InterceptorService}";
    private static final Object LOCK    = new Object();
    private static  InterceptorService                            instance;
    private                 LocalIntentSystem                     localIntentSystem;
    private                 Context                               context;
    /**
     * Maps an exception name to a handler class; until replaced through the setter this stays
     * empty, so every intent takes the unhandled path.
     */
    private                 Map<String, Class<? extends ErrorHandler>> exceptionStringsHandlers = new HashMap<String, Class<? extends ErrorHandler>>();


    public InterceptorService(Context context, LocalIntentSystem localIntentSystem) {
        this.context = context;
        this.localIntentSystem = localIntentSystem;
    }

    /**
     * The first call's context and intent system win; later arguments are ignored once the
     * instance exists. The constructor is public, so other instances can still be made directly.
     */
    public static InterceptorService getInstance(Context context, LocalIntentSystem localIntentSystem) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new InterceptorService(context, localIntentSystem);
            }

            return instance;
        }
    }

    // ------------------------------------------------------------------------------------
    // INTERFACE: LocalIntentHandler
    // ------------------------------------------------------------------------------------
    @Override
    public void handle(LocalIntent intent) {

        Exception exception = (Exception) intent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT_EXCEPTION");

        Ln.d("%s handle: exception=[%s]", TAG, exception);

        // Null means no handler applies, and the intent is then rebroadcast rather than dropped.
        ErrorHandler handler = getExceptionHandler(exception);

        if (handler == null) {
            sendUnhandledIntent(intent, exception);
        }
        else {
            handler.handle(intent, context);
        }

    }

    public void setExceptionStringsHandlers(Map<String, Class<? extends ErrorHandler>> exceptionStringsHandlers) {
        // The given map is stored as is, not copied, so later changes the caller makes to it
        // affect lookups.
        this.exceptionStringsHandlers = exceptionStringsHandlers;
    }

    /**
     * The cause is checked first, so a DefaultGenericException wrapping a CommandGenericException
     * is named by the server exception in the inspection response. An exception matching neither
     * case yields a null name, which HashMap looks up as a null key.
     */
    private ErrorHandler getExceptionHandler(Exception exception) {
        String exceptionName = null;
        //unwrap RuntimeExceptions
        if (exception.getCause() instanceof CommandGenericException) {
            exceptionName = ((CommandGenericException) exception.getCause()).getInspectionResponse().serverException.getException();
        }
        else if (exception instanceof DefaultGenericException) {
            exceptionName = ((DefaultGenericException) exception).getExceptionName();
        }
        return getHandler(exceptionName);
    }

    private ErrorHandler getHandler(String exceptionName) {
        Class<? extends ErrorHandler> handlerClass = exceptionStringsHandlers.get(exceptionName);

        if (handlerClass != null) {
            try {
                Ln.d("%s handleNetworkExceptionIntent: exceptionName=[%s]", TAG, exceptionName);
                // A new handler is built for every exception, through the class's no-argument
                // constructor; if that fails, the error is logged and null sends the intent down
                // the unhandled path.
                return handlerClass.newInstance();
            }
            catch (Exception e) {
                Ln.e("%s Cant't create an instance of Error handler, e=[%s]", TAG, e);
            }
        }

        return null;
    }

    private void sendUnhandledIntent(LocalIntent intent, Exception exception) {

        Ln.d("%s sendUnhandledIntent: <INPUT> intent=[%s], exception=[%s]", TAG, intent, exception);
        // The command type carried in the CRUD extra supplies the exception string that names the
        // rebroadcast intent.
        CommandType commandType = (CommandType) intent.getSerializableExtra(
                "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT_CRUD");
        ExceptionLocalIntent dataLocalIntent = LocalIntentSystem.createDataExceptionIntent(commandType
                .getExceptionString(), intent, exception);

        Ln.d("%s sendUnhandledIntent: <OUTPUT> localIntent=[%s]", TAG, dataLocalIntent);
        localIntentSystem.sendBroadcast(dataLocalIntent);
    }
}
