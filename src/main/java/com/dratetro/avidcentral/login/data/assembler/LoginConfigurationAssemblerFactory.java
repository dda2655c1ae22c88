/*
 * Provides the result assembler for the CONFIGURATION domain type. The framework supplies the
 * target URI through getUri and a RestTemplate; assemble issues a GET and wraps the
 * IPCConfiguration body in a CommonObject. getResultType tells the framework which type the body
 * maps to.
 */
package com.dratetro.avidcentral.login.data.assembler;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.component.domain.api.configurations.IPCConfiguration;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.login.domain.LoginDomainTypes;

import java.net.URI;

import org.springframework.web.client.RestTemplate;

public class LoginConfigurationAssemblerFactory implements ResultAssemblerFactory<IPCConfiguration> {
    @Override
    public DomainType[] getDomainTypes() {
        return new DomainType[]{LoginDomainTypes.CONFIGURATION};
    }

    @Override
    public ResultAssembler<IPCConfiguration, CommonObject<IPCConfiguration>> createAssembler() {
        return new ResultAssembler<IPCConfiguration, CommonObject<IPCConfiguration>>() {
            @Override
            public CommonObject<IPCConfiguration> assemble(RestTemplate restTemplate) throws Exception {
                URI url;
                try {
                    Uri uri = getUri();
                    // Rebuilds a java.net.URI from the Android Uri's scheme, authority, path and
                    // query, dropping any fragment; this multi-argument constructor quotes
                    // characters that are illegal in those parts. Any failure is rethrown as a
                    // RuntimeException that carries the source uri.
                    url = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), uri.getQuery(), null);
                } catch(Exception e) {
                    throw new RuntimeException("Unable to create URI with uri=[" + getUri() + "]", e);
                }

                // The body is deserialized straight into IPCConfiguration and is null when the
                // response has no body.
                IPCConfiguration data = restTemplate.getForEntity(url, IPCConfiguration.class).getBody();
                return new CommonObjectBuilder<IPCConfiguration>()
                        .setData(data)
                        .build();
            }

            @Override
            public Class<IPCConfiguration> getResultType() {
                return IPCConfiguration.class;
            }
        };
    }
}
