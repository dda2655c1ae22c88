/*
 * Supplies the result assembler for the logging type definitions domain type. getDomainTypes names
 * the one domain type this factory serves. createAssembler returns an anonymous assembler that
 * sends a JSON GET to its URI through the given RestTemplate and wraps the response body, together
 * with its intent payload, in a CommonObject. The URI, intent payload and parameters come from
 * inherited accessors, so they must be filled in before assemble runs.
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
import com.dratetro.avidcentral.logging.domain.attribute.LoggingTypeDefinitions;

import java.net.URI;

import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class LoggingTypeDefinitionsAssemblerFactory implements
		ResultAssemblerFactory<LoggingTypeDefinitions> {

    private static final String TAG = "{AMCF}{DATA}{LoggingTypeDefinitionsAssemblerFactory}";

    @Override
	public DomainType[] getDomainTypes() {
		return new DomainType[] { LoggingDomainType.LOGGING_TYPE_DEFINITIONS };
	}

	@Override
	public ResultAssembler<LoggingTypeDefinitions, CommonObject<LoggingTypeDefinitions>> 
			createAssembler() {

		return new ResultAssembler<LoggingTypeDefinitions, CommonObject<LoggingTypeDefinitions>>() {

			@Override
			public CommonObject<LoggingTypeDefinitions> assemble(RestTemplate restTemplate) throws Exception {
                Ln.d("%s assemble<INPUT>: rootName=[%s], resultType=[%s], parameters=[%s], uri=[%s]",
                        TAG, getIntentPayload().getName(), getResultType(), getParameters(), getUri());

                // new URI can throw URISyntaxException, and exchange throws for error status codes
                // under RestTemplate's default error handler; both leave assemble through its
                // throws clause.
                ResponseEntity<LoggingTypeDefinitions> responseEntity = restTemplate
						.exchange(
								new URI(getUri().toString()),
								HttpMethod.GET,
								HttpUtils.buildGetJsonEntity(),
								LoggingTypeDefinitions.class);

                // The body goes into the CommonObject without a check, so a response with no body
                // yields a CommonObject whose data is null.
                LoggingTypeDefinitions typeDefinitions =  responseEntity.getBody();

                Ln.d("%s assemble<OUTPUT>: typeDefinitions=[%s]", TAG, typeDefinitions);

                return new CommonObjectBuilder()
						.setIntentPayload(getIntentPayload()).setData(typeDefinitions)
						.build();
			}

			// Names the same class that exchange above uses to deserialize the response.
			@Override
			public Class<LoggingTypeDefinitions> getResultType() {
				return LoggingTypeDefinitions.class;
			}
		};
	}
}
