/*
 * Keys for values stored in SessionSettings.
 */
package com.dratetro.avidcentral.component.domain.session;

public enum IPCSettings implements Setting {
    API_VERSION,
    CONTENT_TYPE,
    IPC_CONFIGURATION,
    SHOW_LOGGING_APPROVE
}
