/*
 * Contract for rebuilding a stored BackStackManager, with a checked exception that carries a
 * message and the underlying cause.
 */
package com.dratetro.avidcentral.framework.uis.backstack;

public interface BackStackDeserializer {
    BackStackManager deserialize() throws BackStackDeserializationException;

    class BackStackDeserializationException extends Exception {
        public BackStackDeserializationException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }
}
