/*
 * Builds the assembler for the current-role domain type. The assembler GETs a Role from the
 * payload's URI and wraps it in a CommonObject. Before the call, the Android Uri is rebuilt as a
 * java.net.URI from its scheme, authority, path and query, which drops any fragment.
 */
package com.dratetro.avidcentral.common.data.assembler;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.common.data.Role;
import com.dratetro.avidcentral.common.domain.CommonDomainTypes;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.util.Ln;

import java.net.URI;

import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class CommonCurrentRoleAssemblerFactory implements ResultAssemblerFactory<Role> {
    private static final String TAG = "{AMCF}{DATA}{CommonCurrentRoleAssemblerFactory}";

    public CommonCurrentRoleAssemblerFactory() {
    }

    @Override
    public DomainType[] getDomainTypes() {
        return new DomainType[]{CommonDomainTypes.CURRENT_ROLE};
    }

    @Override
    public ResultAssembler<Role, CommonObject<Role>> createAssembler() {
        return new ResultAssembler<Role, CommonObject<Role>>() {

            @Override
            public Class<Role> getResultType() {
                return Role.class;
            }

            @Override
            public CommonObject<Role> assemble(RestTemplate restTemplate) throws Exception {
                Ln.d("%s assemble<INPUT>: rootName=[%s], resultType=[%s], parameters=[%s], uri=[%s],",
                        TAG, getIntentPayload().getName(), getResultType(), getParameters(), getUri());

                final URI requestURI = makeRequestURI();

                Ln.d("%s assemble: rootName=[%s], requestURI=[%s],", TAG, getIntentPayload().getName(), requestURI);


                // Passing a URI object rather than a String means RestTemplate uses it as given,
                // without template expansion or a second round of encoding; the body is
                // deserialized into Role.
                final ResponseEntity<Role> responseEntity = restTemplate.getForEntity(requestURI, getResultType());

                // If the server sends no content, the body is null and the CommonObject wraps
                // null.
                final Role role = responseEntity.getBody();

                Ln.d("%s assemble<OUTPUT>: location=[%s]", TAG, role);

                CommonObject<Role> object = new CommonObjectBuilder().setData(role)
                        .build();
                return object;
            }

            private URI makeRequestURI() {
                try {
                    Uri uri = getUri();
                    // The multi-argument URI constructor quotes illegal characters in each part,
                    // so a decoded path /a b becomes /a%20b; passing null as the fragment discards
                    // any #fragment.
                    URI requestURI = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), uri.getQuery(), null);
                    return requestURI;
                } catch(Exception e) {
                    Ln.e("%s %s: %s", TAG, "makeRequestURI", e);
                    throw new UnsupportedOperationException("Unable to create URI with uri=[" + getUri() + "]", e);
                }
            }

        };

    }

}
