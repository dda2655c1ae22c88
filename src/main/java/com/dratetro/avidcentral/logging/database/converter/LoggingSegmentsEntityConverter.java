/*
 * Converts logging segments between their CommonObject form and LoggingSegmentEntity rows for the
 * logging segments domain type. convertToEntity copies the parent payload's self link into every
 * row it builds. convertFromEntity reverses this: it rebuilds each segment with a payload that
 * links back to the stored parent, and it takes the collection's own self link from the first row.
 * Only the frame of a segment's START time code is written to a row.
 */
package com.dratetro.avidcentral.logging.database.converter;

import android.net.Uri;

import com.activeandroid.Model;
import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.plugin.data.CommonObjectConverter;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.logging.database.entity.LoggingSegmentEntity;
import com.dratetro.avidcentral.logging.domain.LoggingDomainType;
import com.dratetro.avidcentral.logging.domain.segment.LoggingSegment;
import com.dratetro.avidcentral.logging.domain.segment.LoggingSegments;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoggingSegmentsEntityConverter implements
		CommonObjectConverter<LoggingSegments> {
    private static final String TAG = "{LoggingSegmentsEntityConverter}";

	@Override
	public DomainType[] getDomainTypes() {
		return new DomainType[] {LoggingDomainType.LOGGING_SEGMENTS};
	}

	@Override
	public Model[] convertToEntity(final IntentPayload parentIntentPayload,
				final Map<String, Object> parameters,
				final CommonObject<LoggingSegments> commonObject) {
        Ln.d("%s convertToEntity: parentIntentPayload=[%s], parameters=[%s], commonObject=[%s]",
                TAG, parentIntentPayload, parameters, commonObject);

        // Every entity built below gets this link as its parent link; a null parentIntentPayload
        // throws NullPointerException here, before any conversion.
        final String parentLink =
                parentIntentPayload.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.SELF");

        final LoggingSegments segments = commonObject.getData();

		// Guava's checkNotNull throws NullPointerException with the formatted message when the
		// CommonObject has no data. An empty LoggingSegments still passes and gives an empty Model
		// array.
		Preconditions.checkNotNull(segments, "%s LoggingSegments must be defined", TAG);

		final List<Model> loggingSegmentList = new ArrayList<Model>();
		for(LoggingSegment segment: segments) {
			loggingSegmentList.add(this.convertLoggingSegmentToModel(segment, parentLink));
		}

		// The target array is sized exactly, so toArray fills it in place and keeps the segments
		// in iteration order.
		return loggingSegmentList.toArray(new Model[loggingSegmentList.size()]);
	}

	private Model convertLoggingSegmentToModel(final LoggingSegment segment,
											   final String parentLink) {
        Ln.d("%s convertLoggingSegmentToModel<INPUT>: segment=[%s]", TAG, segment);

        // The START time code is reduced to its frame number, the only timing value stored. For
        // example, a start at frame 120 is written as frame 120 and comes back later as the
        // segment's frame.
        LoggingSegmentEntity loggingSegmentEntity =
                LoggingSegmentEntity.create(
                        parentLink,
                        segment.getId(),
                        segment.getType(),
                        segment.getColorCode(),
                        segment.getAuthor(),
                        segment.getNote(),
                        segment.resolveTimeCode(LoggingSegment.TimeCodeName.START).getFrame());

        Ln.d("%s convertLoggingSegmentToModel<OUTPUT>: loggingSegmentEntity=[%s]", TAG, loggingSegmentEntity);
        return loggingSegmentEntity;
	}

	@Override
	public CommonObject<LoggingSegments> convertFromEntity(
							final String[] projection,
							final List<Model> results) {

		//	---	Logging Segments registered in database
		final IntentPayloadSystem.IntentPayloadBuilder parentIntentPayloadBuilder =
				IntentPayloadSystem.newBuilder()
								   .setDomainType(LoggingDomainType.LOGGING_SEGMENTS);

		// An empty result still gives a non-null CommonObject holding an empty collection, but its
		// payload has no self link because there is no row to take a parent link from.
		if (results.isEmpty()) {
			return new CommonObject<LoggingSegments>(
							parentIntentPayloadBuilder.build(),
							new LoggingSegments());
		}

		final LoggingSegments loggingSegments = new LoggingSegments();
		// Each row becomes one segment, in result order. The self link below is read from the
		// first segment only, so if the rows carried different parent links, the whole collection
		// would get the first row's link.
		for (Model model : results) {
			loggingSegments.add(this.convertModelToSegment(model));
		}

		//	---	Self link to logging segments, taken from the first segment's parent link
		parentIntentPayloadBuilder.addSelfLink(
										Uri.parse(loggingSegments.get(0).getParentLink()));

		return new CommonObject<LoggingSegments>(
						parentIntentPayloadBuilder.build(),
						loggingSegments);
	}

	private LoggingSegment convertModelToSegment(final Model model) {
		// The cast is unchecked, so any Model in results that is not a LoggingSegmentEntity throws
		// ClassCastException.
		final LoggingSegmentEntity loggingSegmentEntity = (LoggingSegmentEntity) model;

		// The stored parent link is attached under the logging segments type; convertFromEntity
		// reads this link back from the first segment.
		final IntentPayload intentPayload =
				IntentPayloadSystem.newBuilder()
								   .setDomainType(LoggingDomainType.LOGGING_SEGMENT)
								   .addParentLink(LoggingDomainType.LOGGING_SEGMENTS,
										   		  Uri.parse(loggingSegmentEntity.getParentLink()))
								   .build();

		final LoggingSegment segment =
				new LoggingSegment(
					loggingSegmentEntity.getSegmentId(),
					loggingSegmentEntity.getType(),
					loggingSegmentEntity.getColorCode(),
					loggingSegmentEntity.getAuthor(),
					loggingSegmentEntity.getNote(),
					loggingSegmentEntity.getFrame());
		segment.setIntentPayload(intentPayload);

		return segment;
	}
}
