/*
 * Turns a LocalIntent into a data request run through RoboSpice and returns its outcome
 * synchronously. The constructor copies domain type, payload, URI, parameters and body from the
 * intent. setSpiceManager must then be called before call, because call uses the manager with no
 * null check; CRUDCommandFactory does both steps. call builds an IPCSpiceRequest via
 * createSpiceRequest, which picks a ResultAssembler by domain type and loads it with this
 * command's fields. It then blocks until the RoboSpice listener delivers either the result or the
 * SpiceException.
 */
package com.dratetro.avidcentral.framework.data.command;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.data.command.handler.CommandResultHandler;
import com.dratetro.avidcentral.framework.data.provider.rest.IPCSpiceRequest;
import com.dratetro.avidcentral.framework.data.provider.rest.IPCSpiceResultAssemblerFactoryResolver;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssemblerFactoryNotFoundException;
import com.dratetro.avidcentral.framework.data.provider.rest.UnexpectedResultTypeException;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.google.common.base.Preconditions;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import roboguice.util.temp.Ln;

public class CRUDCommand implements Command
{
    private DomainType domainType;
    private Object body;
    private IntentPayload intentPayload;
    private LocalIntent localIntent;
    private CommandResultHandler commandResultHandler;
    private Map<String, Object> parameters;
    private Uri uri;
    /**
     * Shared by all commands from one factory; it stays null until setSpiceManager runs, and call
     * then throws NullPointerException.
     */
    private SpiceManager spiceManager;

    /**
     * The intent is also kept as the initiator so the failure path can later restore its action.
     * The setters used here are the same public ones, so callers can override any copied field
     * afterwards.
     */
    public CRUDCommand(LocalIntent intent)
    {
        localIntent = intent;
        setDomainType(intent.getDomainType());
        setIntentPayload(intent.getIntentPayload());
        setURI(intent.getData());
        setParameters(intent.getParameters());
        setBody(intent.getBody());
    }

    public void setSpiceManager(SpiceManager spiceManager)
    {
        this.spiceManager = spiceManager;
    }
    @Override
    public void setDomainType(DomainType domainType)
    {
        this.domainType = domainType;
    }

    @Override
    public void setURI(Uri uri)
    {
        this.uri = uri;
    }

    @Override
    public void setIntentPayload(IntentPayload intentPayload)
    {
        this.intentPayload = intentPayload;
    }

    @Override
    public void setParameters(Map<String, Object> parameters)
    {
        this.parameters = parameters;
    }

    @Override
    public void setBody(Object body)
    {
        this.body =  body;
    }

    @Override
    public void setCommandResultHandler(CommandResultHandler commandResultHandler)
    {

        this.commandResultHandler = commandResultHandler;
    }

    @Override
    public void setInitiatorIntent(LocalIntent localIntent)
    {
        this.localIntent = localIntent;
    }

    @Override
    public LocalIntent getInitiatorIntent()
    {
        return this.localIntent;
    }

    @Override
    public DomainType getDomainType()
    {
        return domainType;
    }

    @Override
    public Uri getURI()
    {
        return uri;
    }

    @Override
    public IntentPayload getIntentPayload()
    {
        return intentPayload;
    }

    @Override
    public Map<String, Object> getParameters()
    {
        return parameters;
    }

    @Override
    public Object getBody()
    {
        return body;
    }

    @Override
    public CommandResultHandler getCommandResultHandler()
    {
        return commandResultHandler;
    }

    /**
     * Turns RoboSpice's callback into a synchronous return: whichever listener method fires puts
     * its object in the queue, and take blocks the calling thread until it arrives. A request
     * failure is not thrown; the SpiceException itself is returned as the result value, so callers
     * must check the type of the returned object.
     */
    @Override
    public Object call() throws ResultAssemblerFactoryNotFoundException, UnexpectedResultTypeException, SpiceException, InterruptedException
    {
        // The queue is unbounded, so add inside the listener never blocks and never fails for lack
        // of capacity.
        final BlockingQueue<Object> queue = new LinkedBlockingQueue<Object>();
        spiceManager.execute(createSpiceRequest(), new RequestListener()
        {
            @Override
            public void onRequestFailure(SpiceException spiceException)
            {
                queue.add(spiceException);
            }

            @Override
            public void onRequestSuccess(Object result)
            {
                queue.add(result);
            }
        });
        try
        {
            return queue.take();
        }
        catch (InterruptedException e)
        {
            // After logging, the exception is rethrown unchanged, so the caller receives the
            // interruption as an exception.
            Ln.e("REQUEST: Result waiter has been interrupted: exception=[%s]", e);
            throw e;
        }
    }

    /**
     * Fails before any network work starts. A null domain type throws NullPointerException, a
     * domain type with no registered factory throws ResultAssemblerFactoryNotFoundException, and
     * an assembler whose result type cannot hold the domain's presenter type throws
     * UnexpectedResultTypeException.
     */
    private IPCSpiceRequest createSpiceRequest()
            throws ResultAssemblerFactoryNotFoundException, UnexpectedResultTypeException
    {
        com.dratetro.avidcentral.framework.util.Ln.d("%s INPUT requestData: domainType=[%s], uri=[%s]", "{AMCF}{DATA}{REST}{REQUEST BUILDER}", getDomainType(), getURI());
        Preconditions.checkNotNull(getDomainType(), "domainType is undefined");

        IPCSpiceResultAssemblerFactoryResolver resultAssemblerFactoryResolver = IPCSpiceResultAssemblerFactoryResolver.getInstance();
        ResultAssemblerFactory assemblerFactory = resultAssemblerFactoryResolver.resolveFactory(getDomainType());

        if (assemblerFactory == null)
        {
            throw new ResultAssemblerFactoryNotFoundException(getDomainType());
        }

        // create assembler
        ResultAssembler resultAssembler = assemblerFactory.createAssembler();
        com.dratetro.avidcentral.framework.util.Ln.d("%s  created result assembler: assembler=[%s]", "{AMCF}{DATA}{REST}{REQUEST BUILDER}", resultAssembler);

        // check that created assembler can return result we expect
        if (!resultAssembler.getResultType().isAssignableFrom(getDomainType().getPresenterType()))
        {
            // isAssignableFrom passes when the assembler's result type equals the presenter type
            // or is a supertype of it. For example, a result type of Object accepts any presenter,
            // while a subtype of the presenter is rejected.
            throw new UnexpectedResultTypeException(getDomainType().getPresenterType(), resultAssembler.getResultType());
        }

        // Copies the command's current state into the assembler; the parameters map and body are
        // passed by reference, so the assembler shares those objects with the command.
        resultAssembler.setDomainType(getDomainType());
        resultAssembler.setUri(getURI());
        resultAssembler.setParameters(getParameters());
        resultAssembler.setIntentPayload(getIntentPayload());
        resultAssembler.setBody(getBody());
        IPCSpiceRequest ipcSpiceRequest = new IPCSpiceRequest(resultAssembler);
        return ipcSpiceRequest;
    }

    @Override
    public String toString()
    {
        // Leaves out parameters, body and result handler.
        return "CRUDCommand{" +
               "domainType=" + domainType +
               ", uri=" + uri +
               ", intentPayload=" + intentPayload +
               '}';
    }
}
