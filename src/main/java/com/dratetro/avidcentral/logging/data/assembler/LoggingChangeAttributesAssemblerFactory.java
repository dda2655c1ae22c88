/*
 * Writes changed logging attributes: sends the assembler's body as JSON with a PUT to its URI,
 * discards the reply, and returns the sent body itself, converted to LoggingAttributeItems, as the
 * result data. The result payload is relabelled LOGGING_ATTRIBUTES, with the request's id and name
 * and a self link to the same URI. It therefore has the shape that the attributes factory returns
 * for a GET on that address.
 */
package com.dratetro.avidcentral.logging.data.assembler;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.component.domain.gson.IPCGsonFactory;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.logging.domain.LoggingDomainType;
import com.dratetro.avidcentral.logging.domain.attribute.LoggingAttributeItems;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.URI;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

public class LoggingChangeAttributesAssemblerFactory implements ResultAssemblerFactory<LoggingAttributeItems> {
    /**
     * Prefix for every log line written by this factory's assemblers.
     */
    private String TAG = "{AMCF}{DATA}{LoggingChangeAttributesAssemblerFactory}";

    @Override
    public DomainType[] getDomainTypes() {
        return new DomainType[]{LoggingDomainType.LOGGING_CHANGE_ATTRIBUTES};
    }

    @Override
    public ResultAssembler<LoggingAttributeItems, CommonObject<LoggingAttributeItems>> createAssembler() {
        return new ResultAssembler<LoggingAttributeItems, CommonObject<LoggingAttributeItems>>() {

            @Override
            public CommonObject<LoggingAttributeItems> assemble(RestTemplate restTemplate)
                    throws Exception {
                Ln.d("%s assemble<INPUT>: rootName=[%s], resultType=[%s], parameters=[%s], uri=[%s],",
                        TAG, getIntentPayload().getName(), getResultType(), getParameters(), getUri());

                // The content type is set to JSON so that RestTemplate picks a JSON message
                // converter to serialise getBody() for the PUT.
                HttpHeaders httpHeaders = new HttpHeaders();
                httpHeaders.setContentType(MediaType.APPLICATION_JSON);
                HttpEntity<?> entity = new HttpEntity<>(getBody(), httpHeaders);

                // The reply is read as a plain Object and dropped; only the call's success
                // matters, and a failing status throws before any result is built.
                restTemplate.exchange(new URI(getUri().toString()), HttpMethod.PUT,
                        entity, Object.class).getBody();

                // The body is round-tripped through a Gson JSON tree to turn whatever type
                // getBody() holds into LoggingAttributeItems; getAsJsonObject requires the body to
                // serialise to a JSON object, otherwise Gson throws IllegalStateException.
                Gson gson = IPCGsonFactory.getIPCGson();
                JsonObject jsonObject = gson.toJsonTree(getBody()).getAsJsonObject();
                LoggingAttributeItems loggingAttributeItems = gson.fromJson(jsonObject, LoggingAttributeItems.class);

                Ln.d("%s assemble<OUTPUT>: loggingAttributeItems=[%s]", TAG, loggingAttributeItems);

                // The result data is what was sent, not anything the server returned.
                return new CommonObjectBuilder().setIntentPayload(generateIntentPayload()).setData(loggingAttributeItems).build();
            }

            private IntentPayload generateIntentPayload() {
                // The self link is the PUT URI itself, so a later GET through this payload reaches
                // the same attributes resource that was just written.
                return IntentPayloadSystem.newBuilder().setDomainType(LoggingDomainType.LOGGING_ATTRIBUTES).setName(getIntentPayload().getName()).setId(getIntentPayload().getId()).addSelfLink(getUri()).build();
            }

            @Override
            public Class<LoggingAttributeItems> getResultType() {
                return LoggingAttributeItems.class;
            }

        };
    }

}
