/*
 * Indexes the domain types of registered providers in two ways: by a "contextIdentifier:type"
 * source key and by presenter class. registerDomainTypeProvider fills both maps,
 * unregisterDomainTypeProvider removes the same entries, and the two find methods only read them.
 */
package com.dratetro.avidcentral.framework.data;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.data.domain.DomainTypeResolver;
import com.dratetro.avidcentral.framework.plugin.data.DomainTypeProvider;
import com.dratetro.avidcentral.framework.util.Ln;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DefaultDomainTypeResolver implements DomainTypeResolver {

    private static final String TAG = DataLogTag.DATA_SUBSYSTEM + "{DomainTypeResolver}";

    // the source map
    private Map<String, DomainType> sourceMap = new HashMap<>();
    // the presenter type to domain map
    private Map<Class, List<DomainType>> classMap = new HashMap<Class, List<DomainType>>();

    @Override
    public Set<DomainType> findByPresenter(Class presenter) {

        Ln.d("%s findByPresenter: presenter=[%s]", TAG, presenter);

        // The result is a new HashSet copy of the stored list, and an unknown presenter yields the
        // immutable empty set.
        final List<DomainType> domainTypes = classMap.get(presenter);
        Set<DomainType> result = Collections.emptySet();

    if (domainTypes != null) {
      result = new HashSet<>(domainTypes);
    }

    if (Ln.isDebugEnabled()) {
      Ln.d("%s findByPresenter: domainTypes=[%s]", TAG, Arrays.toString(result.toArray()));
    }

    return result;
  }

  @Override
  public DomainType findBySource(final String type, final String systemType) {

    Ln.d("%s findBySource: systemType=[%s], type=[%s]", TAG, systemType, type);

    // The key puts systemType first, which is the contextIdentifier position used at registration.
    // For systemType "x" and type "y" the key is "x:y", and a key that is not present returns
    // null.
    final DomainType domainType = sourceMap.get(getSourceKey(systemType, type));

    Ln.d("%s findBySource: domainType=[%s]", TAG, domainType);

    return domainType;
  }

    public void registerDomainTypeProvider(final DomainTypeProvider domainTypeProvider) {

        final List<DomainType> domainTypes = domainTypeProvider.getDomainTypes();

        for (DomainType domainType : domainTypes) {
            Ln.d("%s registerDomainTypeProvider: domainType=[%s]", TAG, domainType);

            // A later domain type with the same source key replaces the earlier one here, while
            // the presenter list keeps both.
            sourceMap.put(getSourceKey(domainType.getContextIdentifier(), domainType.getType()), domainType);
            List<DomainType> domainTypes1 = classMap.get(domainType.getPresenterType());

            if (domainTypes1 == null) {
                domainTypes1 = new LinkedList<>();
                classMap.put(domainType.getPresenterType(), domainTypes1);
            }

            // Registering the same provider twice adds each type twice to its list; the set built
            // by findByPresenter collapses such duplicates.
            domainTypes1.add(domainType);
        }
    }

    public void unregisterDomainTypeProvider(DomainTypeProvider domainTypeProvider) {
        final List<DomainType> domainTypes = domainTypeProvider.getDomainTypes();

        for (DomainType domainType : domainTypes) {
            Ln.d("%s unregisterDomainTypeProvider: domainType=[%s]", TAG, domainType);

            sourceMap.remove(getSourceKey(domainType.getContextIdentifier(), domainType.getType()));
            // The provider is expected to have been registered before, so that its presenter list
            // exists; List.remove drops only one matching entry.
            List<DomainType> domainTypes1 = classMap.get(domainType.getPresenterType());

            domainTypes1.remove(domainType);

            // Empty lists are removed so that findByPresenter falls back to the empty set.
            if (domainTypes1.isEmpty()) {
                classMap.remove(domainType.getPresenterType());
            }
        }
    }

  /**
   * Null parts concatenate as "null", so a null systemType still produces a key.
   */
  private static String getSourceKey(final String systemType, final String type) {
    return systemType + ":" + type;
  }
}
