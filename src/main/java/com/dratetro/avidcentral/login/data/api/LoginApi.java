/*
 * Relative REST paths for the login flow; callers turn them into full URLs.
 */
package com.dratetro.avidcentral.login.data.api;

public interface LoginApi {
    String CONFIGURATION_PATH = "api/configuration";
    String SIGN_IN_PATH = "api/configuration/com.dratetro.central.ServiceManager";
    String VERSION_PATH = "api/version";
    String LOGOUT_PATH = "logout";
}
