/*
 * Fetches an iNews queue for the QUEUE and SEARCH_QUEUE domain types and wraps it with an intent
 * payload for its stories. Each assemble call first GETs the queue's self resource as HAL JSON,
 * then follows the metadata URI template from that response with a second GET. The metadata fills
 * the queue's attributes and, together with the self resource, drives the payload: its stories
 * link is the collection URI template expanded with the auto-refresh flag, maxIndex and the
 * optional password. The same payload is set on the queue and on the returned CommonObject.
 */
package com.dratetro.avidcentral.inews.data.assembler.hal;

import android.net.Uri;
import android.support.annotation.NonNull;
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
import com.dratetro.avidcentral.inews.domain.hal.queue.HalINewsQueueMetadata;
import com.dratetro.avidcentral.inews.domain.hal.queue.HalINewsSelfQueue;
import com.dratetro.avidcentral.inews.domain.queue.INewsQueue;
import com.dratetro.avidcentral.inews.domain.queue.INewsQueueAttributes;
import com.damnhandy.uri.template.UriTemplate;

import java.net.URI;
import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class HalINewsQueueSelfAssemblerFactory implements ResultAssemblerFactory<INewsQueue> {

    private static final String TAG = "{AMCF}{DATA}{HalINewsQueueSelfAssemblerFactory}";

    /**
     * Default story count limit that each assembler copies at the start of every assemble call.
     */
    private int maxIndex = 25;

    @Override
    public DomainType[] getDomainTypes() {
        return new DomainType[]{
                INewsDomainTypes.QUEUE,
                INewsDomainTypes.SEARCH_QUEUE
        };
    }

    @Override
    public ResultAssembler<INewsQueue, CommonObject<INewsQueue>> createAssembler() {
        return new ResultAssembler<INewsQueue, CommonObject<INewsQueue>>() {
            // Shadows the factory field of the same name; assemble sets it, and
            // generateHalQueueIntentPayload reads it, so that method only sees the right value
            // once assemble has run.
            private int maxIndex;

            @Override
            public Class<INewsQueue> getResultType() {
                return INewsQueue.class;
            }

            @Override
            public CommonObject<INewsQueue> assemble(RestTemplate restTemplate) throws Exception {
                Ln.d("%s assemble<INPUT>: rootName=[%s], resultType=[%s], parameters=[%s], uri=[%s],",
                        TAG, getIntentPayload().getName(), getResultType(), getParameters(), getUri());

                // The qualified this reaches the factory's field past the shadowing inner field.
                maxIndex = HalINewsQueueSelfAssemblerFactory.this.maxIndex;
                try {
                    // The parameter is optional. If it is missing, unboxing null into the int
                    // throws, the exception is caught, and maxIndex keeps the factory default
                    // of 25, because each assemble starts from that default.
                    maxIndex = (Integer) getParameter("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_MAX_INDEX");
                } catch (Exception e) {
                    Ln.e("maxIndex was not set: e=[%s]", e);
                }

                final INewsQueue queue = new INewsQueue();

                // RestTemplate.exchange takes a java.net.URI, so the assembler's URI is rebuilt
                // from its string form; a malformed string throws out of assemble.
                final URI uri = new URI(getUri().toString());

                final HttpEntity<?> getEntity = HttpUtils.buildGetHalJsonEntity();

                // The self response's item carries both the metadata URI template used next and
                // the collection URI template used for the stories link.
                final ResponseEntity<HalINewsSelfQueue> responseEntity =
                        restTemplate.exchange(uri, HttpMethod.GET, getEntity, HalINewsSelfQueue.class);

                final HalINewsSelfQueue halSelfLocation = responseEntity.getBody();

                // The metadata link is a URI template, expanded here with no variable values.
                String metadataUri = getUri(halSelfLocation.getItem().getMetadataUri());

                final ResponseEntity<HalINewsQueueMetadata> metadataResponseEntity =
                        restTemplate.exchange(new URI(metadataUri), HttpMethod.GET, HttpUtils.buildGetHalJsonEntity(),
                                HalINewsQueueMetadata.class);

                // The metadata object serves as the queue's INewsQueueAttributes, both on the
                // queue and when building the payload.
                HalINewsQueueMetadata halINewsQueueMetadata = metadataResponseEntity.getBody();

                //create attributes
                queue.setAttributes(halINewsQueueMetadata);

                //create intent payload
                final IntentPayload intentPayload =
                        generateHalQueueIntentPayload(halSelfLocation, halINewsQueueMetadata, getIntentPayload(),
                                (String) getParameter("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_PASSWORD"));

                queue.setIntentPayload(intentPayload);

                Ln.d("%s assemble: intentPayload=[%s], queue=[%s]", TAG, intentPayload, queue);

                return new CommonObjectBuilder<INewsQueue>()
                        .setIntentPayload(intentPayload)
                        .setData(queue)
                        .build();
            }

            private String getUri(@NonNull String template) {
                return UriTemplate.fromTemplate(template).expand();
            }

            @NonNull
            private IntentPayload generateHalQueueIntentPayload(@NonNull HalINewsSelfQueue queue, @NonNull INewsQueueAttributes attributes,
                                                                @NonNull IntentPayload intentPayload, @Nullable String password) {
                // Domain type of the context link that points at the queue's story content.
                DomainType type = INewsDomainTypes.INEWS_QUEUE_STORIES;

                String contentUri = queue.getItem().getCollectionUri();

                // The expansion values come from the metadata's auto-refresh flag, the maxIndex
                // set in assemble, and the password, which may be null when the parameter is
                // absent.
                Map<String, Object> values = QueueURIHelper.generateSelfContentUriQuery(attributes.isAutoRefresh(),
                        maxIndex, password);

                contentUri = UriTemplate.fromTemplate(contentUri).expand(values);

                IntentPayloadSystem.IntentPayloadBuilder intentPayloadBuilder =
                        IntentPayloadSystem.newBuilder();

                // The domain type is copied from the incoming payload, so a SEARCH_QUEUE request
                // keeps SEARCH_QUEUE rather than becoming QUEUE.
                intentPayloadBuilder
                        .setId(queue.getItem().getBase().getId())
                        .setName(queue.getName())
                        .setDomainType(intentPayload.getDomainType())
                        .addSelfLink(Uri.parse(queue.getSelf()))
                        .addContextLink(type, Uri.parse(contentUri));

                // Further links are added by QueueURIHelper from the incoming payload and the
                // queue attributes, after the fixed links above.
                QueueURIHelper.addOptionalLinks(intentPayloadBuilder, intentPayload, attributes);

                IntentPayload queueIntentPayload = intentPayloadBuilder.build();

                Ln.d("%s generateQueueIntentPayload: intentPayload=[%s]", TAG, queueIntentPayload);

                return queueIntentPayload;
            }
        };
    }
}
