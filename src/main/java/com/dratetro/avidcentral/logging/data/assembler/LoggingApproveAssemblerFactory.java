/*
 * Handles the logging-approve domain type by sending a GET to the assembler's URI for a location
 * resource as HAL JSON, then wrapping the decoded object with a newly built intent payload. The
 * new payload takes its name and self link from the response but keeps the request's domain type.
 * It gains a link to the item's metadata and a link to its metadata configuration, each only when
 * the server supplies that reference.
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

public class LoggingApproveAssemblerFactory implements ResultAssemblerFactory<HalLoggingLocation> {
    private final static String TAG = "{AMCF}{DATA}{LoggingApproveAssemblerFactory}";

    @Override
    public DomainType[] getDomainTypes() {
        // Only LOGGING_APPROVE is claimed, so the plain LOGGING type stays with the separate
        // logging factory, although both decode the same location type.
        return new DomainType[]{LoggingDomainType.LOGGING_APPROVE};
    }

    @Override
    public ResultAssembler<HalLoggingLocation, CommonObject<HalLoggingLocation>> createAssembler() {
        return new ResultAssembler<HalLoggingLocation, CommonObject<HalLoggingLocation>>() {

            @Override
            public CommonObject<HalLoggingLocation> assemble(RestTemplate restTemplate)
                    throws Exception {
                Ln.d("%s assemble<INPUT>: rootName=[%s], resultType=[%s], parameters=[%s], uri=[%s],",
                        TAG, getIntentPayload().getName(), getResultType(), getParameters(), getUri());

                // getUri is converted through its string form to java.net.URI for RestTemplate; a
                // non-2xx reply makes RestTemplate throw, which leaves assemble through its throws
                // clause before any payload is built.
                HalLoggingLocation halLoggingLocation = restTemplate
                        .exchange(new URI(getUri().toString()), HttpMethod.GET, HttpUtils.buildGetHalJsonEntity(),
                                HalLoggingLocation.class).getBody();

                // The decoded location is both the result data and the source of the result
                // payload, so the result carries the links needed for follow-up requests.
                IntentPayload intentPayload = generateIntentPayload(halLoggingLocation);
                CommonObjectBuilder commonObjectBuilder = new CommonObjectBuilder();

                return commonObjectBuilder
                        .setIntentPayload(intentPayload)
                        .setData(halLoggingLocation)
                        .build();
            }

            @Override
            public Class<HalLoggingLocation> getResultType() {
                return HalLoggingLocation.class;
            }

            private IntentPayload generateIntentPayload(HalLoggingLocation halLoggingLocation) {
                IntentPayloadSystem.IntentPayloadBuilder builder = IntentPayloadSystem.newBuilder();
                // The domain type is copied from the request payload, not set from a constant, so
                // the result stays LOGGING_APPROVE.
                builder
                        .setName(halLoggingLocation.getName())
                        .setDomainType(getIntentPayload().getDomainType())
                        .addSelfLink(Uri.parse(halLoggingLocation.getSelf()));

                String loggingMetadataUrl;
                // Each reference is a URI template expanded with no variables, so any placeholders
                // in it expand to nothing; a missing metadata reference simply leaves out the
                // LOGGING_ATTRIBUTES context link.
                if (halLoggingLocation.getItem().getMetadataUri() != null) {
                    loggingMetadataUrl = UriTemplate.fromTemplate(halLoggingLocation.getItem().getMetadataUri()).expand();
                    builder.addContextLink(LoggingDomainType.LOGGING_ATTRIBUTES, Uri.parse(loggingMetadataUrl));
                }
                if (halLoggingLocation.getItem().getMetadataConfigUri() != null) {
                    String configUrl = UriTemplate.fromTemplate(halLoggingLocation.getItem().getMetadataConfigUri()).expand();
                    // The link name is a literal string rather than a constant, so it must match
                    // exactly the name that readers of the type-definitions link look up.
                    builder.addLink("com.dratetro.avidcentral.logging.payload.LoggingIntentPayload.LINK_TYPE_DEFINITIONS", LoggingDomainType.LOGGING_TYPE_DEFINITIONS, Uri.parse(configUrl));
                }

                // The payload is built once both optional links have been decided; it carries
                // zero, one or two extra links beside the self link.
                DefaultIntentPayload queueIntentPayload = builder.build();
                Ln.d("%s generateIntentPayload: queueIntentPayload=[%s]", TAG, queueIntentPayload);
                return queueIntentPayload;
            }

        };
    }

}
