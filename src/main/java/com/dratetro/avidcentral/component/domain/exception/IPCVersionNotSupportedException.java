/*
 * Unchecked exception with its class name as the fixed exception name.
 */
package com.dratetro.avidcentral.component.domain.exception;

public class IPCVersionNotSupportedException  extends DefaultGenericException {

    public IPCVersionNotSupportedException() {
        super("IPCVersionNotSupportedException");
    }
}
