/*
 * Provides the result assembler for the LOGOUT domain type, the same type LogoutManager puts on
 * its payload. assemble sends a GET to the URI supplied by the framework and wraps the response
 * body, read as a plain Object with no fixed shape, in a CommonObject.
 */
package com.dratetro.avidcentral.login.data.assembler;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.util.HttpUtils;
import com.dratetro.avidcentral.login.domain.LoginDomainTypes;

import org.springframework.web.client.RestTemplate;

public class LoginLogoutAssemblerFactory implements ResultAssemblerFactory<Object> {
    @Override
    public DomainType[] getDomainTypes() {
        return new DomainType[] { LoginDomainTypes.LOGOUT };
    }

    @Override
    public ResultAssembler<Object, CommonObject<Object>> createAssembler() {
        return new ResultAssembler<Object, CommonObject<Object>>() {
            @Override
            public CommonObject<Object> assemble(RestTemplate restTemplate) throws Exception {
                // The URI is passed as a string, so RestTemplate treats it as a URI template
                // before sending.
                Object result = restTemplate.getForEntity(getUri().toString(), Object.class, HttpUtils.buildGetJsonEntity()).getBody();
                return new CommonObjectBuilder<Object>()
                        .setData(result)
                        .build();
            }

            // Object as the result type means the framework expects no particular structure from
            // this call.
            @Override
            public Class<Object> getResultType() {
                return Object.class;
            }
        };
    }
}
