/*
 * Creates assemblers that fetch an INewsQueueAttributes object by HTTP GET and wrap it in a
 * CommonObject. Each assembler reads its URI, parameters and intent payload from inherited
 * ResultAssembler state, which must be set before assemble runs. It turns the URI into a
 * java.net.URI, lets the RestTemplate deserialize the response body and returns that body as the
 * CommonObject's data.
 */
package com.dratetro.avidcentral.inews.data.assembler;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.domain.queue.INewsQueueAttributes;

import java.net.URI;
import java.net.URISyntaxException;

import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class INewsAttributesAssemblerFactory implements ResultAssemblerFactory<INewsQueueAttributes> {
    private String TAG = "{AMCF}{DATA}{INewsAttributesAssembler}";

    @Override
    public DomainType[] getDomainTypes() {
        return new DomainType[]{};
    }

    @Override
    public ResultAssembler<INewsQueueAttributes, CommonObject<INewsQueueAttributes>> createAssembler() {
        return new ResultAssembler<INewsQueueAttributes, CommonObject<INewsQueueAttributes>>() {

            @Override
            public Class<INewsQueueAttributes> getResultType() {
                return INewsQueueAttributes.class;
            }

            @Override
            public CommonObject<INewsQueueAttributes> assemble(RestTemplate template) throws Exception {

                // getIntentPayload() must be non-null here, since its name is logged before any
                // request is made.
                Ln.d("%s assemble<INPUT>: rootName=[%s], resultType=[%s], parameters=[%s], uri=[%s],",
                        TAG,
                        getIntentPayload().getName(),
                        getResultType(),
                        getParameters(),
                        getUri());

                URI requestURI;
                try {
                    // The uri value is converted to java.net.URI through its string form for
                    // getForEntity; a malformed string is rethrown unchecked with the offending
                    // URI in the message.
                    requestURI = new URI(getUri().toString());
                } catch (URISyntaxException e) {
                    throw new RuntimeException("Unable to create URI with uri=[" + getUri() + "]", e);
                }

                Ln.d("%s assemble: rootName=[%s], requestURI=[%s],",
                        TAG,
                        getIntentPayload().getName(),
                        requestURI);

                // Under RestTemplate's default error handler a 4xx or 5xx status throws here, so
                // no CommonObject is built for a failed request.
                ResponseEntity<INewsQueueAttributes> entity = template.getForEntity(requestURI, getResultType());

                INewsQueueAttributes attributes = entity.getBody();

                Ln.d("%s assemble: rootName=[%s], attributes=[%s]",
                        TAG,
                        getIntentPayload().getName(),
                        attributes);

                // An empty response body leaves the data null; nothing here rejects that.
                CommonObject<INewsQueueAttributes> object = new CommonObjectBuilder<INewsQueueAttributes>().setData(attributes).build();

                return object;
            }
        };
    }
}
