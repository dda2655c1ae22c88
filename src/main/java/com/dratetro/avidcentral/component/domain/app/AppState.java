/*
 * Lists the connection states: the default one or offline.
 */
package com.dratetro.avidcentral.component.domain.app;

public enum AppState {
    APP_STATE_DEFAULT,
    APP_STATE_OFFLINE
}
