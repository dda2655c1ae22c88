/*
 * Lists logging segments in two GET requests. The first fetches the logging-available resource at
 * the assembler's URI. The second fetches the segments URL, made by expanding that resource's
 * first stratum-data template with stratumId set to markers_and_restrictions. Each returned
 * segment gets its own intent payload carrying the segment id, the LOGGING_SEGMENT type and a
 * parent link to the requesting payload. The segment list becomes the result data under a payload
 * relabelled LOGGING_SEGMENTS, with the request's id, name and self link.
 */
package com.dratetro.avidcentral.logging.data.assembler;

import android.net.Uri;

import ch.halarious.core.HalReference;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.util.HttpUtils;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.logging.domain.LoggingDomainType;
import com.dratetro.avidcentral.logging.domain.hal.LoggingAvailable;
import com.dratetro.avidcentral.logging.domain.segment.LoggingSegment;
import com.dratetro.avidcentral.logging.domain.segment.LoggingSegments;
import com.damnhandy.uri.template.UriTemplate;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

public class LoggingSegmentsAssemblerFactory implements ResultAssemblerFactory<LoggingSegments> {
    private final static String TAG = "{AMCF}{DATA}{LoggingSegmentsAssemblerFactory}";
    /**
     * Value put in the stratumId template variable, selecting which stratum's data the second
     * request asks for.
     */
    private final static String MARKERS_AND_RESTRICTIONS = "markers_and_restrictions";
    private final static String STRATUM_ID = "stratumId";

    @Override
    public DomainType[] getDomainTypes() {
        return new DomainType[]{LoggingDomainType.LOGGING_SEGMENTS};
    }

    @Override
    public ResultAssembler<LoggingSegments, CommonObject<LoggingSegments>> createAssembler() {
        return new ResultAssembler<LoggingSegments, CommonObject<LoggingSegments>>() {

            @Override
            public CommonObject<LoggingSegments> assemble(RestTemplate restTemplate)
                    throws Exception {
                Ln.d("%s assemble<INPUT>: rootName=[%s], resultType=[%s], parameters=[%s], uri=[%s]",
                        TAG, getIntentPayload().getName(), getResultType(), getParameters(), getUri());

                // The first response is used only for its links; nothing else from it reaches the
                // result.
                LoggingAvailable loggingAvailable = restTemplate.exchange(new URI(getUri().toString()),
                        HttpMethod.GET, HttpUtils.buildGetJsonEntity(), LoggingAvailable.class).getBody();

                Map<String, Object> supplyParams = new HashMap<String, Object>();
                supplyParams.put(STRATUM_ID, MARKERS_AND_RESTRICTIONS);
                // Only the first stratum-data reference is read, so an empty list makes get(0)
                // throw IndexOutOfBoundsException, and the cast assumes that element is a
                // HalReference. For example, a template containing {stratumId} expands with
                // markers_and_restrictions in that place.
                String segmentsUrl = UriTemplate.fromTemplate(((HalReference) loggingAvailable.getLoggingDataLinks().getStratumDataReferences().get(0)).getHref()).expand(supplyParams);
                Ln.d("%s assemble: segmentsUrl=[%s]", TAG, segmentsUrl);

                // The second reply decodes into the private SegmentResponse wrapper, whose
                // segments field receives the list.
                SegmentResponse segmentResponse = restTemplate.exchange(new URI(segmentsUrl),
                        HttpMethod.GET, HttpUtils.buildGetJsonEntity(), SegmentResponse.class).getBody();

                // Each payload is set on its segment in place, so the list later passed as data
                // already carries every segment's payload.
                for (LoggingSegment loggingSegment : segmentResponse.getSegments()) {
                    generateSegmentIntentPayload(loggingSegment);
                }

                Ln.d("%s assemble<OUTPUT>: segmentResponse=[%s]", TAG, segmentResponse);

                CommonObjectBuilder commonObjectBuilder = new CommonObjectBuilder();
                // The data is the segments list itself, not the wrapper around it.
                return commonObjectBuilder
                        .setIntentPayload(generateContentPayload()).setData(segmentResponse.getSegments()).build();
            }

            // Builds the result payload from the request's id, name and self link, relabelled
            // LOGGING_SEGMENTS.
            private IntentPayload generateContentPayload() {
                return IntentPayloadSystem.newBuilder().setId(getIntentPayload().getId())
                        .setName(getIntentPayload().getName())
                        .setDomainType(LoggingDomainType.LOGGING_SEGMENTS)
                        .addSelfLink(Uri.parse(getIntentPayload().getLinkURI(IntentPayload.LINK_SELF))).build();
            }

            // Every segment gets the same self link, the assembler's URI, so segments are told
            // apart only by id; the parent link uses the request payload's domain type and self
            // link.
            private void generateSegmentIntentPayload(LoggingSegment loggingSegment) {
                IntentPayload loggingSegmentsPayload = IntentPayloadSystem.newBuilder()
                        .setId(loggingSegment.getId())
                        .setDomainType(LoggingDomainType.LOGGING_SEGMENT)
                        .addSelfLink(getUri())
                        .addParentLink(getIntentPayload().getDomainType(),
                                Uri.parse(getIntentPayload().getLinkURI(IntentPayload.LINK_SELF)))
                        .build();

                loggingSegment.setIntentPayload(loggingSegmentsPayload);
            }

            @Override
            public Class<LoggingSegments> getResultType() {
                return LoggingSegments.class;
            }

        };
    }

    /**
     * Wrapper matching the segments reply body, with the list under a segments key; the JSON
     * decoder creates and fills it.
     */
    private class SegmentResponse {
        LoggingSegments segments;

        public LoggingSegments getSegments() {
            return segments;
        }

        @Override
        public String toString() {
            // Prints only the segment count, not the segments themselves.
            return "SegmentResponse{" +
                    "segments.size()=" + segments.size() +
                    '}';
        }
    }

}
