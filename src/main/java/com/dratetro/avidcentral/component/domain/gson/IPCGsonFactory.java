/*
 * Builds Gson instances configured for IPC payloads.
 */
package com.dratetro.avidcentral.component.domain.gson;

import com.dratetro.avidcentral.component.domain.api.exception.wrapper.ServerException;
import com.dratetro.avidcentral.component.domain.api.exception.wrapper.ServerExceptionDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;

public class IPCGsonFactory {

    /**
     * Each call creates a new Gson that skips transient fields and reads ServerException through
     * ServerExceptionDeserializer.
     */
    public static Gson getIPCGson() {

        return new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.TRANSIENT)
                .registerTypeAdapter(ServerException.class, new ServerExceptionDeserializer())
                .create();
    }
}
