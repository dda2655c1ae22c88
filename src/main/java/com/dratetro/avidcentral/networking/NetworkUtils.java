package com.dratetro.avidcentral.networking;

/**
 * IPCService returns this from getThreadCount, so it also limits parallel requests.
 */
public class NetworkUtils {
    /**
     * This property defines the amount of allowed concurrent http connections.
     */
    public static final int CONNECTION_THREADS_COUNT = 4;
}
