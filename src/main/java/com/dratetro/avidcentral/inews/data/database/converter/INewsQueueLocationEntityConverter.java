/*
 * Maps a queue or search-queue domain object to one stored LocationEntity and back. Writing takes
 * everything from the object's IntentPayload. Reading rebuilds a fresh payload from three stored
 * columns and pairs it with a new, empty INewsQueue.
 */
package com.dratetro.avidcentral.inews.data.database.converter;

import android.net.Uri;

import com.activeandroid.Model;
import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.common.database.entity.LocationEntity;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.plugin.data.CommonObjectConverter;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.domain.queue.INewsQueue;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Map;

public class INewsQueueLocationEntityConverter implements CommonObjectConverter<INewsQueue> {

	@Override
	public DomainType[] getDomainTypes() {
		// Both queue kinds share this converter, so a stored queue and a stored search queue go
		// through the same read and write path.
		return new DomainType[] { INewsDomainTypes.QUEUE, INewsDomainTypes.SEARCH_QUEUE };
	}

	@Override
	public Model[] convertToEntity(IntentPayload parentIntentPayload, Map<String, Object> parameters, CommonObject<INewsQueue> commonObject) {

		IntentPayload payload = commonObject.getIntentPayload();

		// Guava throws a NullPointerException with this message, before any entity is created.
		Preconditions.checkNotNull(payload, "IntentPayload must be defined");

		// The self link is the entity's identity. Null is passed in the slots where the story
		// converter passes the parent link and the metadata JSON.
		LocationEntity locationEntity = LocationEntity.create(payload.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.SELF"), payload.getName(), payload.getDomainType(), null, payload, null, null);

		return new Model[] { locationEntity };
	}

	@Override
	public CommonObject<INewsQueue> convertFromEntity(String[] selectionArgs, List<Model> modelList) {

		// An empty list fails here too, so a queue that has not been stored yet cannot be read
		// back.
		if (modelList.size() != 1) {
			throw new RuntimeException("Model list has incorrect size");
		}

		LocationEntity locationEntity = (LocationEntity) modelList.get(0);

		// Only name, domain type and self link are restored; the payload stored on the entity is
		// not read back.
		IntentPayload payload = IntentPayloadSystem.newBuilder().setName(locationEntity.getTitle()).setDomainType(locationEntity.getDomainType()).addSelfLink(Uri.parse(locationEntity.getSelfLink())).build();
		CommonObject<INewsQueue> commonObject = new CommonObject<INewsQueue>(payload, new INewsQueue());

		return commonObject;
	}
}
