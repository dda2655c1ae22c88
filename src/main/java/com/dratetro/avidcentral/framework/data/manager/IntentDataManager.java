package com.dratetro.avidcentral.framework.data.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratetro.avidcentral.framework.data.command.Command;
import com.dratetro.avidcentral.framework.data.command.CommandFactory;
import com.dratetro.avidcentral.framework.data.command.CommandType;
import com.dratetro.avidcentral.framework.data.command.executor.CommandExecutor;
import com.dratetro.avidcentral.framework.data.command.handler.CommandResultHandler;
import com.dratetro.avidcentral.framework.data.command.handler.CommandResultHandlerFactory;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.service.LocalIntentHandler;
import com.dratetro.avidcentral.framework.service.MCFContextService;
import com.dratetro.avidcentral.framework.util.Ln;
import com.google.common.base.Preconditions;

/**
 * Intent Data Manager - MicroContributionFramework service which manages the
 * requests for resources of mediaCentral and general mC setup such as systems, users, etc.
 */
public class IntentDataManager implements MCFContextService, LocalIntentHandler {
    /**
     * Intent processing component log tag.
     */
    private static final String TAG = "{AMCF}{IntentDataManager}";

    private LocalBroadcastReceiver localBroadcastReceiver;
    private CommandFactory commandFactory;
    private CommandExecutor commandExecutor;
    private CommandResultHandlerFactory commandResultHandlerFactory;
    private DataReceiver dataReceiver;
    private Context context;

    /**
     * Initializes IntentDataManager with the given subcomponents.
     *
     * @param localBroadcastReceiver       - LocalBroadcastReceiver for the application, the DataReceiver
     *                                     implementation will be registered on the provided localBroadcastReceiver
     *                                     as action listener for all LocalIntent's.
     * @param commandFactory               - CommandFactory for the application, factory, creates Command
     * @param commandExecutor              - CommandExecutor for the application, will execute the created Command instances
     * @param commandResultHandlerFactory  - CommandResultHandlerFactory for resolving the command result handlers
     */
    public IntentDataManager(LocalBroadcastReceiver localBroadcastReceiver,
                             CommandFactory commandFactory,
                             CommandExecutor commandExecutor,
                             CommandResultHandlerFactory commandResultHandlerFactory) {
        this.localBroadcastReceiver = localBroadcastReceiver;
        this.commandFactory = commandFactory;
        this.commandExecutor = commandExecutor;
        this.commandResultHandlerFactory = commandResultHandlerFactory;
    }

    /**
     * Returns the current CommandFactory instance for the application. Can be used if creation
     * of custom Command instances is needed. Use only if really necessary, usually
     * all intent handling is done in automated way inside MCF.
     *
     * @return - current CommandFactory for the application
     */
    public CommandFactory getCommandFactory() {
        return commandFactory;
    }

    /**
     * Returns the current CommandExecutor in use for the application. Can be used to check
     * the status of executing request. Use only if really necessary, usually
     * all intent handling is done in automated way inside MCF.
     *
     * @return - current CommandExecutor for the application
     */
    public CommandExecutor getCommandExecutor() {
        return commandExecutor;
    }

    /**
     * Returns the current CommandResultHandlerFactory for the application. Can be used
     * to manually get the handles for specific result type. Use only if really necessary,
     * usually mc intent handling is done in automated way inside MCF.
     *
     * @return - current CommandResultHandlerFactory for the application
     */
    public CommandResultHandlerFactory getCommandResultHandlerFactory() {
        return commandResultHandlerFactory;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void activate(LocalIntent localIntent) {
        // Checks all four collaborators here, so a null passed to the constructor fails on
        // activation rather than on the first intent.
        Preconditions.checkNotNull(localBroadcastReceiver, "localBroadcastReceiver must be defined");
        Preconditions.checkNotNull(commandFactory, "commandFactory must be defined");
        Preconditions.checkNotNull(commandExecutor, "commandExecutor must be defined");
        Preconditions.checkNotNull(commandResultHandlerFactory, "commandResultHandlerFactory must be defined");

        // The receiver is created once and reused, so deactivate unsubscribes the same instance
        // that was subscribed; a repeated activate passes that same instance to subscribe again.
        if (dataReceiver == null) {
            dataReceiver = new DataReceiver(this);
        }

        localBroadcastReceiver.subscribe(dataReceiver, LocalBroadcastReceiver.createIntentDataManagerFilter());

        Ln.d("%s activate", TAG);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deactivate(LocalIntent localIntent) {
        Ln.d("%s deactivate", TAG);
        localBroadcastReceiver.unsubscribe(dataReceiver);
        // Clears the context, so handle fails its precondition until the next broadcast sets it
        // again.
        context = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    /**
     * Processes the LocalIntent by preparing the appropriate Command instance
     * and CommandResultHandler instance for handling the execution response.
     * The Command instance is then executed on the given CommandExecutor instance.
     * <p/>
     * If the same request for resource is already running the Command will not be executed.
     *
     * @param localIntent - LocalIntent to be processed by the implementation
     */
    @Override
    public void handle(LocalIntent localIntent) {
        // Context is set only by DataReceiver.onReceive just before it calls handle; a direct call
        // before any broadcast, or after deactivate, throws NullPointerException.
        Preconditions.checkNotNull(context, "context must be defined");

        CommandType commandType = CommandType.resolveCommandType(localIntent.getAction());
        final Command command = commandFactory.createCommand(commandType, localIntent);
        final CommandResultHandler commandResultHandler = commandResultHandlerFactory.createCommandResultHandler(commandType);

        Ln.d("%s handle: context=[%s], localIntent=[%s], commandType=[%s], command=[%s], commandResultHandler=[%s]",
                TAG, context, localIntent, commandType, command, commandResultHandler);

        // The handler gets its context and is attached before the duplicate check, so when the
        // command is already running they are simply discarded.
        commandResultHandler.setContext(context);
        command.setCommandResultHandler(commandResultHandler);

        // Duplicate detection is left to the executor; a matching request is dropped, not queued
        // or retried.
        if (commandExecutor.isCommandExecuting(command)) {
            //the command is currently running nothing to do, return
            Ln.d("%s handle<RETURNED>: command is already running, commandDomainType=[%s], uri=[%s]", TAG, command.getDomainType(), command.getURI());
            return;
        }

        commandExecutor.execute(command);
    }

    /**
     * Broadcast receiver implementation for the request resource event.
     * It is registered on the LocalBroadcastReceiver and will be invoked whenever
     * any LocalIntent event is broadcasted.
     */
    private class DataReceiver extends BroadcastReceiver {
        private final LocalIntentHandler localIntentHandler;

        public DataReceiver(LocalIntentHandler localIntentHandler) {
            this.localIntentHandler = localIntentHandler;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                //Log the incoming intent
                Ln.d("%s intent=[%s]", TAG, intent);
                // Stored before handle because handle requires it; each broadcast replaces the
                // context left by the previous one.
                IntentDataManager.this.context = context;
                // A plain Intent that is not a LocalIntent throws ClassCastException here, which
                // the catch below turns into IllegalArgumentException.
                LocalIntent localIntent = (LocalIntent) intent;
                localIntentHandler.handle(localIntent);
            } catch (Exception e) {
                // Any failure, including one from command creation or execution, is logged and
                // rethrown; the original exception survives only as text in the message, not as
                // the cause.
                Ln.e("%s DataReceiver: onReceive<EXCEPTION>:", TAG, e);
                String errorMsg = String.format("%s failed to handle local intent. Illegal arguments provided %s. Exception=[%s]", TAG, intent, e);
                throw new IllegalArgumentException(errorMsg);
            }
        }
    }
}
