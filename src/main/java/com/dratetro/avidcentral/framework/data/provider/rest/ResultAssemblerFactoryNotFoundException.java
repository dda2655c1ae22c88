/*
 * Signals that no assembler factory is registered for a domain type. The domain type appears only
 * through toString, because no message is passed to the superclass and getMessage returns null.
 */
package com.dratetro.avidcentral.framework.data.provider.rest;

import com.dratetro.avidcentral.api.DomainType;

public class ResultAssemblerFactoryNotFoundException extends Exception {

    private final DomainType domainType;

    public ResultAssemblerFactoryNotFoundException(DomainType domainType) {
        this.domainType = domainType;
    }

    @Override
    public String toString() {
        return "ResultAssemblerFactoryNotFoundException{" +
                "domainType=" + domainType +
                "} " + super.toString();
    }
}
