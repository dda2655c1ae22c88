/*
 * Defines the mutable request state a data command carries (domain type, URI, payload, parameters,
 * body), together with the intent that started it and the handler that receives its outcome.
 * Because it extends ConcurrentCommand, every command is a Callable that an executor can submit.
 */
package com.dratetro.avidcentral.framework.data.command;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.data.command.handler.CommandResultHandler;
import com.dratetro.avidcentral.framework.intent.LocalIntent;

import java.util.Map;

public interface Command extends ConcurrentCommand
{
    void setDomainType(DomainType domainType);

    void setURI(Uri uri);

    void setIntentPayload(IntentPayload payload);

    void setParameters(Map<String, Object> parameters);

    void setBody(Object body);

    void setCommandResultHandler(CommandResultHandler resultHandler);

    void setInitiatorIntent(LocalIntent intent);

    LocalIntent getInitiatorIntent();

    DomainType getDomainType();

    Uri getURI();

    IntentPayload getIntentPayload();

    Map<String, Object> getParameters();

    Object getBody();

    CommandResultHandler getCommandResultHandler();
}
