/*
 * Handles the logging domain type by sending a GET to the assembler's URI for a location as HAL
 * JSON and returning it with a newly built intent payload. The payload takes its name and self
 * link from the response and its domain type from the request. When the item names a
 * logging-available reference, the payload also gains a LOGGING_SEGMENTS context link, which the
 * segments factory then follows to list segments.
 */
package com.dratetro.avidcentral.logging.data.assembler;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.payload.DefaultIntentPayload;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.util.HttpUtils;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.logging.domain.LoggingDomainType;
import com.dratetro.avidcentral.logging.domain.hal.HalLoggingLocation;
import com.damnhandy.uri.template.UriTemplate;

import java.net.URI;

import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

public class LoggingLoggingAssemblerFactory implements ResultAssemblerFactory<HalLoggingLocation> {
    private final static String TAG = "{AMCF}{DATA}{LoggingLoggingAssemblerFactory}";

    @Override
    public DomainType[] getDomainTypes() {
        // Only LOGGING is claimed; LOGGING_APPROVE goes to the approve factory, which decodes the
        // same location type but links to metadata instead.
        return new DomainType[]{LoggingDomainType.LOGGING};
    }

    @Override
    public ResultAssembler<HalLoggingLocation, CommonObject<HalLoggingLocation>> createAssembler() {
        return new ResultAssembler<HalLoggingLocation, CommonObject<HalLoggingLocation>>() {

            @Override
            public CommonObject<HalLoggingLocation> assemble(RestTemplate restTemplate)
                    throws Exception {
                Ln.d("%s assemble<INPUT>: rootName=[%s], resultType=[%s], parameters=[%s], uri=[%s],",
                        TAG, getIntentPayload().getName(), getResultType(), getParameters(), getUri());

                // A non-2xx status makes RestTemplate throw, so no payload is built for a failed
                // fetch.
                HalLoggingLocation halLoggingLocation = restTemplate
                        .exchange(new URI(getUri().toString()), HttpMethod.GET, HttpUtils.buildGetHalJsonEntity(),
                                HalLoggingLocation.class).getBody();

                IntentPayload intentPayload = generateIntentPayload(halLoggingLocation);
                CommonObjectBuilder commonObjectBuilder = new CommonObjectBuilder();

                return commonObjectBuilder
                        .setIntentPayload(intentPayload)
                        .setData(halLoggingLocation)
                        .build();
            }

            private IntentPayload generateIntentPayload(HalLoggingLocation halLoggingLocation) {
                IntentPayloadSystem.IntentPayloadBuilder builder = IntentPayloadSystem.newBuilder();
                // The self link comes from the fetched resource's own self, not from the request
                // URI, while the domain type stays the request's LOGGING.
                builder
                        .setName(halLoggingLocation.getName())
                        .setDomainType(getIntentPayload().getDomainType())
                        .addSelfLink(Uri.parse(halLoggingLocation.getSelf()));

                String loggingAvailableUrl;
                // The reference is a URI template expanded with no variables, so any placeholders
                // expand to nothing; without a reference the payload has no LOGGING_SEGMENTS link
                // for the segments factory to follow.
                if (halLoggingLocation.getItem().getLoggingAvailableReference() != null) {
                    loggingAvailableUrl = UriTemplate.fromTemplate(halLoggingLocation.getItem().getLoggingAvailableReference()).expand();
                    builder.addContextLink(LoggingDomainType.LOGGING_SEGMENTS, Uri.parse(loggingAvailableUrl));
                }

                // The payload goes back to assemble, which pairs it with the fetched location as
                // the result.
                DefaultIntentPayload queueIntentPayload = builder.build();
                Ln.d("%s generateIntentPayload: queueIntentPayload=[%s]", TAG, queueIntentPayload);
                return queueIntentPayload;
            }

            @Override
            public Class<HalLoggingLocation> getResultType() {
                return HalLoggingLocation.class;
            }

        };
    }

}
