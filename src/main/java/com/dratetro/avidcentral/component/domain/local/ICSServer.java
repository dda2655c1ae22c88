/*
 * Holds one server string for the whole process; it stays null until setServer is called.
 */
package com.dratetro.avidcentral.component.domain.local;

public class ICSServer {

    private static String server;

    public static String getServer() {
        return server;
    }

    public static void setServer(String server) {
        ICSServer.server = server;
    }
}
