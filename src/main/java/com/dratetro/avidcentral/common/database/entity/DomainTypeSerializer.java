/*
 * ActiveAndroid type serializer that stores DomainType values as Java-serialized byte arrays using
 * Commons Lang SerializationUtils. Null passes through unchanged in both directions.
 */
package com.dratetro.avidcentral.common.database.entity;

import com.activeandroid.serializer.TypeSerializer;
import com.dratetro.avidcentral.api.DomainType;

import java.io.Serializable;

import org.apache.commons.lang3.SerializationUtils;

public final class DomainTypeSerializer extends TypeSerializer {

	@Override
	public Class<DomainType> getDeserializedType() {
		return DomainType.class;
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
	public DomainType deserialize(Object data) {
		// Bytes that deserialize to anything other than a DomainType throw ClassCastException
		// here.
		return data == null ? null : (DomainType) SerializationUtils.deserialize((byte[]) data);
	}

}
