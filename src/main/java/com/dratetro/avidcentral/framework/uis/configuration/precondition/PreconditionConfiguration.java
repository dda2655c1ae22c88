/*
 * Holds a resolver class with an array of link names and gives value equality over both: two
 * instances match when their resolver classes are equal or both null, and their link arrays hold
 * equal elements in the same order. The array passed in is stored and returned as the same
 * reference, so callers share it.
 */
package com.dratetro.avidcentral.framework.uis.configuration.precondition;

import java.util.Arrays;

public class PreconditionConfiguration {
    private Class resolverClass;
    private String[] links;

    public PreconditionConfiguration(Class resolverClass, String[] links) {
        this.resolverClass = resolverClass;
        this.links = links;
    }

    public Class getResolverClass() {
        return resolverClass;
    }

    public String[] getLinks() {
        return links;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (this == o) {
            result = true;
        } else if ((o != null) && (getClass() == o.getClass())) {
            PreconditionConfiguration that = (PreconditionConfiguration) o;
            if (resolverClass != null ? resolverClass.equals(that.resolverClass) : that.resolverClass == null) {
                result = Arrays.equals(links, that.links);
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Computes resolverHash * 31 + linksHash, using 0 for a null part, so both null gives 0.
        // Arrays.hashCode agrees with the Arrays.equals used in equals.
        return (resolverClass != null ? resolverClass.hashCode() : 0) * 31 + (links != null ? Arrays.hashCode(links) : 0);
    }

    @Override
    public String toString() {
        return "PreconditionConfiguration{" + "resolverClass=" + resolverClass + ", links=" + Arrays.toString(links) + "}";
    }
}
