package com.dratetro.avidcentral.component.domain.local;

/**
 * The signed-in user of this process: set by authenticate after a successful sign-in and cleared
 * by clean on log-out.
 */
public class ICSUser {

    private static final ICSUser INSTANCE = new ICSUser();

    private String username;
    private String password;

    private ICSUser() {
    }

    public static ICSUser getInstance() {
        return INSTANCE;
    }

    public synchronized void authenticate(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public synchronized void clean() {
        username = null;
        password = null;
    }

    public synchronized String getUsername() {
        return username;
    }
}
