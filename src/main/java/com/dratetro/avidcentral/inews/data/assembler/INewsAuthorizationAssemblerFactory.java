/*
 * Creates assemblers for the INEWS_AUTHORIZATION domain type that POST the intent's body as JSON
 * to the configured URI. The request URI and body come from inherited ResultAssembler state that
 * must be set before assemble runs. The resulting CommonObject wraps a new empty Object rather
 * than the response, so a caller learns only that the POST finished without an exception.
 */
package com.dratetro.avidcentral.inews.data.assembler;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;

import java.net.URI;
import java.net.URISyntaxException;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class INewsAuthorizationAssemblerFactory implements ResultAssemblerFactory<Object> {
    private String TAG = "{AMCF}{DATA}{INewsAuthorizationAssembler}";

    @Override
    public DomainType[] getDomainTypes() {
        return new DomainType[]{ INewsDomainTypes.INEWS_AUTHORIZATION };
    }

    @Override
    public ResultAssembler<Object, CommonObject<Object>> createAssembler() {
        return new ResultAssembler<Object, CommonObject<Object>>() {

            @Override
            public Class<Object> getResultType() {
                // Object.class means the response body is converted without a specific target
                // type.
                return Object.class;
            }

            @Override
            public CommonObject<Object> assemble(RestTemplate template) throws Exception {
                // Read once and reused for both log lines; a null payload fails at the first log.
                IntentPayload intentPayload = getIntentPayload();

                Ln.d("%s assemble<INPUT>: rootName=[%s], resultType=[%s], parameters=[%s], uri=[%s],",
                        TAG,
                        intentPayload.getName(),
                        getResultType(),
                        getParameters(),
                        getUri());

                URI requestURI;
                try {
                    // A malformed URI string is rethrown as an unchecked RuntimeException carrying
                    // the URI text.
                    requestURI = new URI(getUri().toString());
                } catch (URISyntaxException e) {
                    throw new RuntimeException("Unable to create URI with uri=[" + getUri() + "]", e);
                }

                Ln.d("%s assemble: rootName=[%s], requestURI=[%s],",
                        TAG,
                        intentPayload.getName(),
                        requestURI);

                Object body = getBody();

                HttpHeaders headers = new HttpHeaders();
                // The Content-Type header tells the server the body is JSON, and lets RestTemplate
                // pick a JSON converter to write it.
                headers.setContentType(MediaType.APPLICATION_JSON);
                HttpEntity<?> requestEntity = new HttpEntity<>(body, headers);
                // The check comes after the entity is built but before exchange, so a null body
                // stops the call with no request sent.
                if (body == null) {
                    throw new NullPointerException("Body should not be empty");
                }

                ResponseEntity<Object> entity = template.exchange(requestURI,
                        HttpMethod.POST, requestEntity, getResultType());

                entity.getBody();

                CommonObject<Object> object = new CommonObjectBuilder<Object>().setData(new Object()).build();
                return object;
            }
        };
    }
}
