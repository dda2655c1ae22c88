/*
 * Looks up a single iNews location by running the queue-attributes assembler against the same URI
 * and intent payload, then wraps the result in a new INewsLocation. The location's payload takes
 * its ID from the attributes' full name, its name from the short name and its domain type from the
 * incoming payload, and carries no links. Only the folder domain type maps to this factory.
 */
package com.dratetro.avidcentral.inews.data.assembler;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.domain.location.INewsLocation;
import com.dratetro.avidcentral.inews.domain.queue.INewsQueueAttributes;

import org.springframework.web.client.RestTemplate;

public class INewsLocationLookupAssemblerFactory implements ResultAssemblerFactory<INewsLocation> {
    /**
     * Log prefix for this assembler's debug lines.
     */
    private String TAG = "{AMCF}{DATA}{INewsLocationLookupAssembler}";

    @Override public DomainType[] getDomainTypes() {
        return new DomainType[] {INewsDomainTypes.FOLDER};
    }

    @Override
    public ResultAssembler<INewsLocation, CommonObject<INewsLocation>> createAssembler() {
        return new ResultAssembler<INewsLocation, CommonObject<INewsLocation>>() {
            @Override
            public CommonObject<INewsLocation> assemble(RestTemplate rest) throws Exception {
                Ln.d("%s assemble<INPUT>: rootName=[%s], resultType=[%s], parameters=[%s], uri=[%s],", INewsLocationLookupAssemblerFactory.this.TAG, getIntentPayload().getName(),
                        getResultType(), getParameters(), getUri());

                // A new attributes assembler is built on every call and holds no request state
                // until the two setters below run.
                ResultAssembler<INewsQueueAttributes, CommonObject<INewsQueueAttributes>>
                                                    assembler = new INewsAttributesAssemblerFactory().createAssembler();

                // Both setters must come before assemble, since the nested assembler reads its
                // request URI and payload from them.
                assembler.setUri(getUri());
                assembler.setIntentPayload(getIntentPayload());
                // Only the data is kept; any intent payload on the nested result is dropped.
                INewsQueueAttributes attributes = assembler.assemble(rest).getData();

                Ln.d("%s assemble: attributes=[%s]", INewsLocationLookupAssemblerFactory.this.TAG, attributes);

                INewsLocation data = new INewsLocation();

                // The domain type is copied from the caller's payload rather than derived from the
                // attributes.
                IntentPayload intentPayload = IntentPayloadSystem.newBuilder().setId(attributes.getFullName()).
                        setName(attributes.getName()).
                        setDomainType(getIntentPayload().getDomainType()).
                        build();

                data.setIntentPayload(intentPayload);

                Ln.d("%s assemble: intentPayload=[%s], attributes=[%s]", INewsLocationLookupAssemblerFactory.this.TAG, intentPayload, attributes);

                CommonObjectBuilder commonObjectBuilder = new CommonObjectBuilder();

                // The CommonObject gets no intent payload of its own; the payload lives only on
                // the location inside it.
                return commonObjectBuilder.setData(data).build();
            }

            @Override
            public Class<INewsLocation> getResultType() {
                return INewsLocation.class;
            }
        };
    }
}
