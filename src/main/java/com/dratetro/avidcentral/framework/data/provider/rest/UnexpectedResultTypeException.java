/*
 * Signals that an assembler's result type cannot hold the domain type's presenter type. Both
 * classes appear only in toString, because no message is given to the superclass and getMessage
 * returns null.
 */
package com.dratetro.avidcentral.framework.data.provider.rest;

public class UnexpectedResultTypeException extends Exception {

    private final Class<?> expectedType;
    private final Class<?> actualType;

    public UnexpectedResultTypeException(Class<?> expectedType, Class<?> actualType) {
        this.expectedType = expectedType;
        this.actualType = actualType;
    }

    @Override
    public String toString() {
        return "UnexpectedResultTypeException{" +
                "actualType=" + actualType +
                ", expectedType=" + expectedType +
                "} " + super.toString();
    }
}
