/*
 * Reads a queue's attributes with one JSON GET on the payload URI and wraps them in an INewsQueue
 * with a new intent payload. That payload copies the domain type of the incoming one, uses the
 * lookup URI as its self link, and adds a context link to the queue's stories. The context link is
 * built from the last path segment, the auto-refresh flag, the page limit and an optional
 * password. QueueURIHelper adds any further links.
 */
package com.dratetro.avidcentral.inews.data.assembler;

import android.net.Uri;
import android.support.annotation.Nullable;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.util.HttpUtils;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.data.helper.QueueURIHelper;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.domain.queue.INewsQueue;
import com.dratetro.avidcentral.inews.domain.queue.INewsQueueAttributes;

import java.net.URI;

import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

/**
 * Gathers queue with general (non-paged) information for queue. This is the representation of the
 * queue that will be shown both at the top level and when parent navigation is done.
 */
public class INewsQueueSelfAssemblerFactory implements ResultAssemblerFactory<INewsQueue>
{
    /**
     * Log prefix for this assembler's messages.
     */
    private String TAG = "{AMCF}{DATA}{INewsQueueLookupAssembler}";
    /**
     * Default page limit; each assemble copies it into its own field and never writes it back.
     */
    private int maxIndex = 25;
    
    public DomainType[] getDomainTypes()
    {
        // Plain queues and search queues are assembled the same way.
        return new DomainType[] {INewsDomainTypes.QUEUE, INewsDomainTypes.SEARCH_QUEUE};
    }
    
    public ResultAssembler<INewsQueue, CommonObject<INewsQueue>> createAssembler()
    {
        return new ResultAssembler<INewsQueue, CommonObject<INewsQueue>>()
        {
            // Shadows the factory field, so a per-call override never reaches the shared default.
            private int maxIndex;
            
            public CommonObject<INewsQueue> assemble(RestTemplate restTemplate) throws Exception
            {
                Ln.d("%s assemble<INPUT>: rootName=[%s], resultType=[%s], parameters=[%s], uri=[%s],",
                    TAG, getIntentPayload().getName(), getResultType(), getParameters(), getUri());
                // Reset on every assemble so a value from an earlier call cannot leak into this
                // one.
                maxIndex = INewsQueueSelfAssemblerFactory.this.maxIndex;
                try
                {
                    // A missing or non-Integer parameter throws here (NullPointerException on
                    // unboxing, or ClassCastException), and the error is only logged. maxIndex
                    // then keeps the factory default, which no assemble changes.
                    maxIndex = (Integer) getParameter(
                        "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_MAX_INDEX");
                }
                catch (Exception e)
                {
                    // Logged as an error, but assembly goes on with the default limit.
                    Ln.e("maxIndex was not set: e=[%s]", e);
                }
                // The lookup URI itself returns the attributes; its android Uri is turned into
                // java.net.URI through its string form.
                INewsQueueAttributes attributes = restTemplate.exchange(new URI(getUri().toString()),
                    HttpMethod.GET, HttpUtils.buildGetJsonEntity(),
                    INewsQueueAttributes.class).getBody();
                Ln.d("%s assemble: attributes=[%s]", TAG, attributes);
                INewsQueue iNewsQueue = new INewsQueue();
                iNewsQueue.setAttributes(attributes);
                // The password parameter is cast to String; if getParameter gives null, null is
                // passed on, which the @Nullable parameter allows.
                IntentPayload payloadForQueue = generateQueueIntentPayload(attributes, getUri(),
                    getIntentPayload(),
                    (String) getParameter("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_PASSWORD"));
                iNewsQueue.setIntentPayload(payloadForQueue);
                
                Ln.d("%s assemble: intentPayload=[%s], attributes=[%s]", TAG,
                    payloadForQueue, attributes);
                
                return new CommonObjectBuilder().setIntentPayload(payloadForQueue).setData(iNewsQueue)
                    .build();
            }
            
            private IntentPayload generateQueueIntentPayload(INewsQueueAttributes attributes, Uri queueLookupUri,
                IntentPayload iNewsLookUpIntentPayload, @Nullable String password)
            {
                // The queue name is the last segment of the encoded path, e.g. "/x/y/NAME" gives
                // "NAME" and content path "/api/inews/queue/stories/NAME"; split drops a trailing
                // empty segment, so "/x/y/NAME/" gives the same.
                String[] parts = queueLookupUri.getEncodedPath().split("/");
                String queueName = parts[parts.length - 1];
                String contentPath = "/api/inews/queue/stories/" + queueName;
                // The content URI carries the auto-refresh flag, this call's page limit and the
                // password, so the stories request later gets them from the link alone.
                Uri contentUri =
                    QueueURIHelper
                        .generateSelfContentUri(queueLookupUri, contentPath, attributes.isAutoRefresh(),
                            maxIndex, password);
                IntentPayloadSystem.IntentPayloadBuilder builder = IntentPayloadSystem.newBuilder();
                // Id is the queue's full name while the display name is its short name.
                builder.setId(attributes.getFullName())
                    .setName(attributes.getName())
                    .setDomainType(iNewsLookUpIntentPayload.getDomainType())
                    .addSelfLink(queueLookupUri)
                    .addContextLink(INewsDomainTypes.INEWS_QUEUE_STORIES,
                        contentUri);
                // Added after the core links, so the helper works on a builder that already has
                // self and context links.
                QueueURIHelper.addOptionalLinks(builder,
                    iNewsLookUpIntentPayload, attributes);
                IntentPayload queueIntentPayload = builder.build();
                Ln.d("%s generateQueueIntentPayload: queueIntentPayload=[%s]",
                    TAG, queueIntentPayload);
                return queueIntentPayload;
            }
            
            // The type reported as this assembler's result.
            public Class<INewsQueue> getResultType()
            {
                return INewsQueue.class;
            }
        };
    }
}
