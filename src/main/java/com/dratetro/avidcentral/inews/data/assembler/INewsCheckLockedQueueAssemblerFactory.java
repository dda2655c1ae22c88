/*
 * Creates assemblers for the INEWS_CHECK_QUEUE domain type that load a queue and then request its
 * stories. assemble first runs an INewsQueueSelfAssemblerFactory assembler with this assembler's
 * payload, URI and parameters, then follows the CONTEXT link in that result's intent payload with
 * a JSON GET for INewsQueueStories. The queue data from the first step is returned in a fresh
 * CommonObject once both requests have completed without an exception.
 */
package com.dratetro.avidcentral.inews.data.assembler;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.util.HttpUtils;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.domain.queue.INewsQueue;
import com.dratetro.avidcentral.inews.domain.queue.INewsQueueStories;

import java.net.URI;

import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

public class INewsCheckLockedQueueAssemblerFactory implements ResultAssemblerFactory<INewsQueue> {

    private String TAG = "{AMCF}{DATA}{INewsCheckLockedQueueAssemblerFactory}";

    @Override
    public DomainType[] getDomainTypes() {
        return new DomainType[]{INewsDomainTypes.INEWS_CHECK_QUEUE};
    }

    @Override
    public ResultAssembler<INewsQueue, CommonObject<INewsQueue>> createAssembler() {
        return new ResultAssembler<INewsQueue, CommonObject<INewsQueue>>() {

            @Override
            public Class<INewsQueue> getResultType() {
                return INewsQueue.class;
            }

            @Override
            public CommonObject<INewsQueue> assemble(RestTemplate template) throws Exception {

                Ln.d("%s assemble<INPUT>: rootName=[%s], resultType=[%s], parameters=[%s], uri=[%s],",
                        TAG,
                        getIntentPayload().getName(),
                        getResultType(),
                        getParameters(),
                        getUri());

                // The queue load is delegated and must run first, because the stories URI comes
                // from the link set on its result.
                ResultAssemblerFactory<INewsQueue> factory = new INewsQueueSelfAssemblerFactory();
                ResultAssembler<INewsQueue, CommonObject<INewsQueue>> queueSelfAssembler = factory.createAssembler();
                // All three inputs are copied across so the inner request targets the same URI
                // with the same parameters.
                queueSelfAssembler.setIntentPayload(getIntentPayload());
                queueSelfAssembler.setUri(getUri());
                queueSelfAssembler.setParameters(getParameters());
                CommonObject<INewsQueue> queueCommonObject = queueSelfAssembler.assemble(template);

                String context = queueCommonObject.getIntentPayload().getLinkURI("com.dratetro.avidcentral.api.IntentPayload.CONTEXT");
                // A link string that does not parse throws URISyntaxException out of assemble
                // unwrapped; if the link lookup yields null, the URI constructor throws
                // NullPointerException.
                URI requestStoriesURI = new URI(context);

                // The stories are requested only for the request to succeed or fail; the result is not kept.
                template.exchange(requestStoriesURI,
                        HttpMethod.GET,
                        HttpUtils.buildGetJsonEntity(),
                        INewsQueueStories.class);

                INewsQueue queue = queueCommonObject.getData();

                // Only the data is copied over, so the intent payload and links of the inner
                // result are not carried into the returned object.
                CommonObject<INewsQueue> object = new CommonObjectBuilder<INewsQueue>().setData(queue).build();
                Ln.d("%s assemble<OUTPUT>: queue=[%s]",
                        TAG,
                        queue);

                return object;
            }
        };
    }
}
