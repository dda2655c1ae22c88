/*
 * Copies another DomainType's type, context identifier and presenter class, and bases equality and
 * hashing on the type and context identifier only. Wrappers that differ just in presenter class
 * are equal, so either one finds the other in a hash-based collection.
 */
package com.dratetro.avidcentral.framework.data.domain;

import com.dratetro.avidcentral.api.DomainType;

/**
 * A domain type wrapper that is used for lookups; equality is based on type and context identifier.
 */
public final class HashedDomainType implements DomainType {
    private final Class<?> clazz;
    private final String type;
    private final String systemType;

    /**
     * Values are read once here, so later changes in the source are not seen; a null source throws
     * NullPointerException.
     */
    public HashedDomainType(DomainType domainType) {
        this.type = domainType.getType();
        this.systemType = domainType.getContextIdentifier();
        this.clazz = domainType.getPresenterType();
    }
    
    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getContextIdentifier() {
        return systemType;
    }

    @Override
    public Class getPresenterType() {
        return clazz;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check keeps any other DomainType implementation unequal, even when its
        // values match.
        if (o == null || getClass() != o.getClass()) return false;

        HashedDomainType that = (HashedDomainType) o;

        if (systemType != null ? !systemType.equals(that.systemType) : that.systemType != null)
            return false;
        if (type != null ? !type.equals(that.type) : that.type != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Null fields add 0, so with both fields null the hash is 0.
        int result = type != null ? type.hashCode() : 0;
        return 31 * result + (systemType != null ? systemType.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "HashedDomainType{" +
                "clazz=" + clazz +
                ", type='" + type + '\'' +
                ", systemType='" + systemType + '\'' +
                '}';
    }
}
