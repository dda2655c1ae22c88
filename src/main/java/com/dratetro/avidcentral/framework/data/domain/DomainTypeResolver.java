package com.dratetro.avidcentral.framework.data.domain;

import com.dratetro.avidcentral.api.DomainType;

import java.util.Set;

/**
 * The Interface DomainTypeResolver.
 * It defines methods for search DomainType by different parameters
 */
public interface DomainTypeResolver {

    /**
     * Find domain type by source.
     *
     * @param type      the type
     * @param systemUrl the system url
     * @return the domain type
     */
    public DomainType findBySource(String type, String systemUrl);

    /**
     * Find domain types by presenter.
     *
     * @param presenterClass the presenter class
     * @return the set of domain types
     */
    public Set<DomainType> findByPresenter(Class presenterClass);

}
