/*
 * ActiveAndroid type serializer that stores IntentPayload values as Java-serialized byte arrays
 * using Commons Lang SerializationUtils, passing null through unchanged in both directions.
 */
package com.dratetro.avidcentral.common.database.entity;

import com.activeandroid.serializer.TypeSerializer;
import com.dratetro.avidcentral.api.IntentPayload;

import java.io.Serializable;

import org.apache.commons.lang3.SerializationUtils;

/**
 * Serializer/Deserializer for IntentPayload
 */
public final class PayloadSerializer extends TypeSerializer {

	@Override
	public Class<IntentPayload> getDeserializedType() {
		return IntentPayload.class;
	}

	@Override
	public Class<byte[]> getSerializedType() {
		return byte[].class;
	}

	@Override
	public byte[] serialize(Object data) {
		// The cast requires a Serializable value; any other object throws ClassCastException.
		return data == null ? null : SerializationUtils.serialize((Serializable) data);
	}

	@Override
	public IntentPayload deserialize(Object data) {
		// Bytes that deserialize to anything other than an IntentPayload throw ClassCastException
		// here.
		return data == null ? null : (IntentPayload) SerializationUtils.deserialize((byte[]) data);
	}

}
