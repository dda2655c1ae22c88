/*
 * Runs commands off the calling thread and delivers their outcome on the main thread of the result
 * handler's context. execute records the command's URI and domain type in a shared map, then
 * queues an InternalCommand on a four-thread pool. That wrapper submits the command to a second
 * four-thread pool and blocks on its future. When the outcome is ready, it posts a Runnable to the
 * main looper. That Runnable either passes a result to the handler's success, or rewrites an
 * exception for display and sends it to the handler's failure or to the InterceptorService. The
 * map entry that isCommandExecuting reads is removed inside that posted Runnable.
 */
package com.dratetro.avidcentral.framework.data.command.executor.impl;

import android.net.Uri;
import android.os.Handler;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.component.domain.api.exception.wrapper.ServerException;
import com.dratetro.avidcentral.framework.R;
import com.dratetro.avidcentral.framework.data.command.Command;
import com.dratetro.avidcentral.framework.data.command.CommandType;
import com.dratetro.avidcentral.framework.data.command.exception.CommandGenericException;
import com.dratetro.avidcentral.framework.data.command.exception.CommandInspectionResponse;
import com.dratetro.avidcentral.framework.data.command.executor.CommandExecutor;
import com.dratetro.avidcentral.framework.data.command.handler.CommandResultHandler;
import com.dratetro.avidcentral.framework.data.service.InterceptorService;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.util.Ln;
import com.google.common.base.Preconditions;
import com.octo.android.robospice.exception.NetworkException;
import com.octo.android.robospice.exception.NoNetworkException;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.inject.Inject;

import org.springframework.web.client.ResourceAccessException;

public class AsyncCommandExecutor implements CommandExecutor
{

    private static final String TAG = "{AMCF}{AsyncCommandExecutor}";

    private ExecutorService executor;
    /**
     * Static and set by AsyncCommandExecutor_MembersInjector, so every executor shares the last
     * injected service; it must be set before any returned exception is handled.
     */
    @Inject static InterceptorService interceptorService;
    /**
     * Static, so it tracks commands across all executor instances. It is keyed by URI alone: a
     * later command with the same URI replaces the earlier entry, and the first of them to finish
     * removes it. ConcurrentHashMap rejects nulls, so a null URI or domain type makes execute
     * throw NullPointerException.
     */
    private static final Map<Uri, DomainType> EXECUTING_COMMAND_MAP = new ConcurrentHashMap<>();

    @Inject
    public AsyncCommandExecutor()
    {
        // This pool only runs InternalCommand wrappers, and each wrapper holds its thread while it
        // waits on the inner pool. Up to four commands wait at once and the rest queue.
        executor =  Executors.newFixedThreadPool(4);
    }

    @Override
    public void execute(Command command)
    {
        Preconditions.checkNotNull(executor);
        // The entry is registered before queuing, so isCommandExecuting already reports true when
        // execute returns.
        EXECUTING_COMMAND_MAP.put(command.getURI(), command.getDomainType());
        Ln.d("%s EXECUTING_COMMAND_MAP<INPUT> put: commandDomainType=[%s], uri=[%s], mapSize=[%s]",
             TAG,
             command.getDomainType(),
             command.getURI(),
             EXECUTING_COMMAND_MAP.size());

        executor.execute( new InternalCommand(command));
    }

    /**
     * Returns true only when an entry exists for the command's URI and its stored domain type
     * equals the command's. For example, the same URI registered under another domain type gives
     * false, and a null domain type on the queried command throws NullPointerException.
     */
    @Override
    public boolean isCommandExecuting(Command command)
    {
        // be aware that it will return true only if executed command is ordained to retrieve
        // what are we looking for
        return EXECUTING_COMMAND_MAP.containsKey(command.getURI()) && (command.getDomainType().equals(EXECUTING_COMMAND_MAP.get(command.getURI())));
    }

    /**
     * Wraps one command for the outer pool and captures the command's result handler at
     * construction, so a handler set on the command later is not used.
     */
    private static final class InternalCommand implements Runnable
    {
        private static final String localTAG = TAG + "{InternalCommand}";

        /**
         * The inner pool is shared by all wrappers; the command's call runs here while the wrapper
         * thread blocks on get.
         */
        private static final ExecutorService executor = Executors.newFixedThreadPool(4);

        private final Command command;
        private final CommandResultHandler commandResultHandler;

        public InternalCommand(Command command)
        {
            this.command = command;
            this.commandResultHandler = command.getCommandResultHandler();
        }

        @Override
        public void run()
        {
            try
            {
                Ln.d("%s run: command=[%s]", localTAG, command);
                Future<?> future = executor.submit(command);
                // get rethrows anything call threw wrapped in ExecutionException, so the catch
                // below receives that wrapper. A failure reported through the listener instead
                // arrives as a normal result of type SpiceException.
                Object result  = future.get();
                Ln.d("%s run: result=[%s]", localTAG, result);

                runCommand(result);
            }
            catch (Exception e)
            {
                Ln.e("%s run: exception=[%s]", localTAG, e);
                // Thrown failures go to the handler's failure callback.
                runCommand(e, true);
            }
        }

        /**
         * Used for values returned by call; a returned SpiceException therefore goes to the
         * interceptor rather than to the handler.
         */
        private void runCommand(final Object result)
        {
            runCommand(result, false);
        }

        /**
         * All callbacks and the map removal run on the main looper, so handlers may update the UI.
         * The map entry stays until this posted Runnable runs.
         */
        private void runCommand(final Object result, final boolean executionException)
        {
            getHandler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    // The value's type chooses between the exception branch and success; the flag
                    // only decides where an exception is sent.
                    if (result instanceof Exception)
                    {
                        Exception exception = generateCustomizedException((Exception) result, command);

                        if (executionException)
                        {
                            commandResultHandler.failure(command, exception);
                        }
                        else
                        {
                            // A returned exception becomes a LocalIntent for the interceptor
                            // service instead of a failure callback.
                            interceptorService.handle(initLocalIntent(command, exception));
                        }

                        // remove it from map of ongoing commands when it is done
                        EXECUTING_COMMAND_MAP.remove(command.getURI());

                        Ln.e("%s EXECUTING_COMMAND_MAP<OUTPUT> remove: commandDomainType=[%s], uri=[%s], mapSize=[%s]",
                             localTAG,
                             command.getDomainType(),
                             command.getURI(),
                             EXECUTING_COMMAND_MAP.size());
                    }
                    else
                    {
                        commandResultHandler.success(command, result);

                        // remove it from map of ongoing commands when it is done
                        EXECUTING_COMMAND_MAP.remove(command.getURI());

                        Ln.d("%s EXECUTING_COMMAND_MAP<OUTPUT> remove: commandDomainType=[%s], uri=[%s], mapSize=[%s]",
                             localTAG,
                             command.getDomainType(),
                             command.getURI(),
                             EXECUTING_COMMAND_MAP.size());
                    }
                }
            });
        }

        /**
         * Rebuilds an intent that describes the failed request: the initiator's action, domain,
         * payload, URI with a MIME type of contextIdentifier/type, parameters, the exception, and
         * the CommandType resolved from the action. The initiator intent must be non-null, and the
         * parameters map must be Serializable or the cast throws ClassCastException.
         */
        private LocalIntent initLocalIntent(Command command, Exception result)
        {
            Ln.d("%s failure: command=[%s], exception=[%s]", TAG, command, result);
            LocalIntent localIntent = new LocalIntent();

            // restore action from the initiator intent
            String action = command.getInitiatorIntent().getAction();
            localIntent.setAction(action);
            localIntent.setDomainType(command.getDomainType());
            localIntent.setIntentPayload(command.getIntentPayload());
            localIntent.setDataAndType(command.getURI(), command.getDomainType().getContextIdentifier() + "/" + command.getDomainType().getType());
            localIntent.setParameters((Serializable) command.getParameters());

            localIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT_EXCEPTION", result);

            localIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT_CRUD", CommandType.resolveCommandType(action));
            return localIntent;
        }

        /**
         * Creates a new Handler on each call, bound to the main looper of the handler's context.
         */
        private Handler getHandler()
        {
            return new Handler(commandResultHandler.getContext().getMainLooper());
        }

        /**
         * Maps a raw exception to one that carries a displayable message. A NoNetworkException
         * keeps its identity and gains a CommandGenericException cause. A NetworkException caused
         * by ResourceAccessException, or by a CommandGenericException without a server exception,
         * is replaced by a plain Exception with such a cause. Any other NetworkException becomes
         * an item-not-found message using the payload's name. Everything else, including
         * ExecutionException wrappers, becomes the unable-to-load message.
         */
        private Exception generateCustomizedException(Exception source, Command command)
        {
            Ln.d("%s generateCustomizedException<INPUT>: exception=[%s]", localTAG, source);
            if (source instanceof NoNetworkException)
            {
                Ln.d("%s generateCustomizedException<OUTPUT>: NoNetworkException", localTAG);
                // initCause throws IllegalStateException if the exception already has a cause or
                // was constructed with one.
                source.initCause(generateCommandGenericException("NoNetworkException", source));
            }
            else if (source instanceof NetworkException)
            {
                if (source.getCause() instanceof ResourceAccessException)
                {
                    Ln.d("%s generateCustomizedException<OUTPUT>: ResourceAccessException", localTAG);
                    source = new Exception(source.getMessage(), generateCommandGenericException("NetworkException", source));
                }
                else if (source.getCause() instanceof CommandGenericException)
                {
                    Ln.d("%s generateCustomizedException<OUTPUT>: CommandGenericException", localTAG);
                    CommandGenericException commandGenericException = (CommandGenericException) source.getCause();

                    // If there no custom server error message add ours
                    if (commandGenericException.getInspectionResponse().serverException == null)
                    {
                        // When a server exception is present, the original NetworkException is
                        // returned unchanged, keeping the server's message.
                        source = new Exception(source.getMessage(), generateCommandGenericException("NetworkException", source));
                    }
                }
                else
                {
                    Ln.d("%s generateCustomizedException<OUTPUT>: NetworkException", localTAG);
                    // Needs a non-null intent payload, whose name fills the string's format
                    // argument.
                    source = new Exception(String.format(commandResultHandler.getContext().getString(R.string.mcf_error_item_is_not_found), command.getIntentPayload().getName()));
                }
            }
            else
            {
                Ln.d("%s generateCustomizedException<OUTPUT>: Exception", localTAG);
                source = new Exception(commandResultHandler.getContext().getString(R.string.mcf_error_unable_to_load_content));
            }

            return source;
        }

        /**
         * The prefix becomes the ServerException's argument and the source's message becomes the
         * error text. For example, a NoNetworkException with message m yields errorString m and a
         * ServerException built from "NoNetworkException".
         */
        private CommandGenericException generateCommandGenericException(String prefix, Exception source)
        {
            CommandInspectionResponse commandInspectionResponse = new CommandInspectionResponse(null);
            commandInspectionResponse.serverException = new ServerException(prefix);
            commandInspectionResponse.errorString = source.getMessage();
            return new CommandGenericException(commandInspectionResponse);
        }
    }
}
