/*
 * Serves the logging-attributes domain type with a GET for JSON at the assembler's URI, decoding
 * the body into LoggingAttributeItems. The request payload is passed through unchanged as the
 * result payload, so the result keeps the request's id, name, domain type and links. The approve
 * factory's metadata context link and the change-attributes factory's result payload both carry
 * this domain type.
 */
package com.dratetro.avidcentral.logging.data.assembler;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.util.HttpUtils;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.logging.domain.LoggingDomainType;
import com.dratetro.avidcentral.logging.domain.attribute.LoggingAttributeItems;

import java.net.URI;

import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

public class LoggingAttributesAssemblerFactory implements ResultAssemblerFactory<LoggingAttributeItems> {
    private final static String TAG = "{AMCF}{DATA}{LoggingAttributesAssemblerFactory}";

    @Override
    public DomainType[] getDomainTypes() {
        return new DomainType[]{LoggingDomainType.LOGGING_ATTRIBUTES};
    }

    @Override
    public ResultAssembler<LoggingAttributeItems, CommonObject<LoggingAttributeItems>> createAssembler() {
        return new ResultAssembler<LoggingAttributeItems, CommonObject<LoggingAttributeItems>>() {

            @Override
            public CommonObject<LoggingAttributeItems> assemble(RestTemplate restTemplate)
                    throws Exception {
                Ln.d("%s assemble<INPUT>: rootName=[%s], resultType=[%s], parameters=[%s], uri=[%s],",
                        TAG, getIntentPayload().getName(), getResultType(), getParameters(), getUri());

                // Unlike the location factories, this uses the plain JSON entity, because the body
                // is decoded straight into LoggingAttributeItems rather than as a HAL resource.
                LoggingAttributeItems loggingAttributes = restTemplate
                        .exchange(new URI(getUri().toString()), HttpMethod.GET, HttpUtils.buildGetJsonEntity(),
                                LoggingAttributeItems.class).getBody();
                Ln.d("%s assemble<OUTPUT>: loggingAttributeItems=[%s]", TAG, loggingAttributes);

                CommonObjectBuilder commonObjectBuilder = new CommonObjectBuilder();
                // No new payload is built; the incoming one is reused as is, so the result points
                // back at the same address it was fetched from.
                return commonObjectBuilder
                        .setIntentPayload(getIntentPayload()).setData(loggingAttributes).build();
            }

            @Override
            public Class<LoggingAttributeItems> getResultType() {
                return LoggingAttributeItems.class;
            }

        };
    }

}
