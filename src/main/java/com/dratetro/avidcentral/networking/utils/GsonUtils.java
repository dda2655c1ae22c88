package com.dratetro.avidcentral.networking.utils;

import com.dratetro.avidcentral.component.domain.gson.IPCGsonFactory;

/**
 * Parses JSON with the app's Gson (see {@link IPCGsonFactory}).
 */
public class GsonUtils {

    private GsonUtils() {
        throw new IllegalAccessError("Utility class");
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return IPCGsonFactory.getIPCGson().fromJson(json, type);
    }
}
