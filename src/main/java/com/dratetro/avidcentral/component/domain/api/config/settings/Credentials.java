package com.dratetro.avidcentral.component.domain.api.config.settings;

/**
 * A user name and password pair, sent as the "fields" of {@link AuthFields}.
 */
public class Credentials {

    String username;
    String password;

    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
