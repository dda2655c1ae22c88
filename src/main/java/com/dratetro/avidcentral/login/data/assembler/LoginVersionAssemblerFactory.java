/*
 * Provides the result assembler for the API_VERSION domain type. assemble sends a GET to the URI
 * supplied by the framework, deserializes the body into IPCVersion and wraps it in a CommonObject.
 */
package com.dratetro.avidcentral.login.data.assembler;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.component.domain.api.version.IPCVersion;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.util.HttpUtils;
import com.dratetro.avidcentral.login.domain.LoginDomainTypes;

import org.springframework.web.client.RestTemplate;

public class LoginVersionAssemblerFactory implements ResultAssemblerFactory<IPCVersion> {
    @Override
    public DomainType[] getDomainTypes() {
        return new DomainType[] { LoginDomainTypes.API_VERSION };
    }

    @Override
    public ResultAssembler<IPCVersion, CommonObject<IPCVersion>> createAssembler() {
        return new ResultAssembler<IPCVersion, CommonObject<IPCVersion>>() {
            @Override
            public CommonObject<IPCVersion> assemble(RestTemplate restTemplate) throws Exception {
                // The URI is passed as a string, so RestTemplate treats it as a URI template; the
                // body is null when the response has none.
                IPCVersion result = restTemplate.getForEntity(getUri().toString(), IPCVersion.class, HttpUtils.buildGetJsonEntity()).getBody();
                return new CommonObjectBuilder<IPCVersion>()
                        .setData(result)
                        .build();
            }

            // Matches the class passed to getForEntity above, so the declared result type and the
            // deserialized body agree.
            @Override
            public Class<IPCVersion> getResultType() {
                return IPCVersion.class;
            }
        };
    }
}
