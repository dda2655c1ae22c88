/*
 * Checked exception that always carries its fixed name as the message.
 */
package com.dratetro.avidcentral.component.domain.exception;

public class IPCNoSystemsAvailableException extends Exception {
    public static final String IPC_NO_SYSTEMS_AVAILABLE = "IPCNoSystemsAvailableException";

    public IPCNoSystemsAvailableException() {
        super(IPC_NO_SYSTEMS_AVAILABLE);
    }
}
