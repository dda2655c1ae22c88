/*
 * Wraps an Apache HTTP client and a SpiceServiceConfigurator. Configuration and timeout calls are
 * forwarded to the configurator, while credential and cookie calls act directly on the client's
 * providers. Both collaborators are required at construction and never change afterwards.
 */
package com.dratetro.avidcentral.framework.networking.manager;

import com.dratetro.avidcentral.framework.FrameworkContext;
import com.dratetro.avidcentral.framework.networking.helpers.configuration.SpiceServiceConfigurator;

import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.impl.client.AbstractHttpClient;

public class MCFNetworkingManager {

    private final AbstractHttpClient httpClient;
    private final SpiceServiceConfigurator spiceServiceConfigurator;

    public MCFNetworkingManager(AbstractHttpClient httpClient, SpiceServiceConfigurator spiceServiceConfigurator) {
        if (spiceServiceConfigurator == null) {
            throw new NullPointerException("SpiceServiceConfigurator must be defined");
        }
        if (httpClient == null) {
            throw new NullPointerException("HttpClient must be defined");
        }
        this.httpClient = httpClient;
        this.spiceServiceConfigurator = spiceServiceConfigurator;
    }

    public void updateRequestTimeOutSettings() {
        spiceServiceConfigurator.updateRequestTimeOutSettings();
    }

    public void configureSpiceService(final FrameworkContext frameworkContext) {
        spiceServiceConfigurator.configure(frameworkContext);
    }

    public void setCredentials(String aUsername, String aPassword) {
        // Registers the credentials for any host and any port (-1), replacing whatever was stored
        // for that scope.
        httpClient.getCredentialsProvider().setCredentials(new AuthScope(AuthScope.ANY_HOST, -1),
                new UsernamePasswordCredentials(aUsername, aPassword));
    }

    /**
     * Drops all stored credentials and cookies, so later requests carry neither until
     * setCredentials is called again.
     */
    public void clearCredentialsAndCookies() {
        httpClient.getCredentialsProvider().clear();
        httpClient.getCookieStore().clear();
    }
}
