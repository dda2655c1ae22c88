package com.dratetro.avidcentral.framework.util;

/**
 * A user name and password pair, sent as the "fields" of {@link AuthFields}.
 */
public class Credentials {

    private final String username;
    private final String password;

    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
