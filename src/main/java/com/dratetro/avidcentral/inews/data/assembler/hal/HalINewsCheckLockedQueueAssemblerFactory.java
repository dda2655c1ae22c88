/*
 * Checks a queue by first running the queue self assembler, then issuing a GET on the context link
 * of the payload that assembler built. The delegate receives this assembler's intent payload, URI
 * and parameters before its assemble call, because its requests depend on them. Any exception from
 * either request propagates out of assemble.
 */
package com.dratetro.avidcentral.inews.data.assembler.hal;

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

public class HalINewsCheckLockedQueueAssemblerFactory implements ResultAssemblerFactory<INewsQueue> {

	 private String TAG = "{AMCF}{DATA}{HalINewsCheckLockedQueueAssemblerFactory}";


	@Override
	public DomainType[] getDomainTypes() {
		return new DomainType[] {
                INewsDomainTypes.INEWS_CHECK_QUEUE
		};
	}

	@Override
	public ResultAssembler<INewsQueue, CommonObject<INewsQueue>> createAssembler() {

		return new ResultAssembler<INewsQueue, CommonObject<INewsQueue>>() {

			@Override
			public CommonObject<INewsQueue> assemble(RestTemplate restTemplate) throws Exception {
				
				Ln.d("%s assemble<INPUT>: rootName=[%s], resultType=[%s], parameters=[%s], uri=[%s],", TAG,
						getIntentPayload().getName(), getResultType(), getParameters(), getUri());
				

				// A new delegate from HalINewsQueueSelfAssemblerFactory. All three inputs are set
				// on it below, before assemble is called.
				ResultAssembler<INewsQueue, CommonObject<INewsQueue>> queueSelfAssembler = new HalINewsQueueSelfAssemblerFactory().createAssembler();
				queueSelfAssembler.setIntentPayload(getIntentPayload());
				queueSelfAssembler.setUri(getUri());
				queueSelfAssembler.setParameters(getParameters());

				CommonObject<INewsQueue> commonObjectQueue=queueSelfAssembler.assemble(restTemplate);
				// Requests the queue's stories from its context link; the response body is not used
				URI spanqueueUri = new URI(commonObjectQueue.getIntentPayload().getLinkURI("com.dratetro.avidcentral.api.IntentPayload.CONTEXT"));
				restTemplate.exchange(spanqueueUri, HttpMethod.GET, HttpUtils.buildGetJsonEntity(), INewsQueueStories.class);
				Ln.d("%s assemble<OUTPUT>: queue=[%s]", TAG, commonObjectQueue.getData());

				// Only the queue data is copied. The intent payload built by the delegate is not
				// attached to the result.
				return new CommonObjectBuilder().
						setData(commonObjectQueue.getData()).
						build();
			}
			@Override
			public Class<INewsQueue> getResultType() {
				return INewsQueue.class;
			}
			
		};
	}
}
