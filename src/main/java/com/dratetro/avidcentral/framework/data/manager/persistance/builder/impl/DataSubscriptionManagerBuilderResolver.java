/*
 * Picks the builder class configured for a domain type and creates it reflectively through its
 * no-argument constructor. A missing configuration throws NullPointerException, while a failed
 * instantiation is only logged and yields null, so callers must check the result.
 */
package com.dratetro.avidcentral.framework.data.manager.persistance.builder.impl;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.data.manager.persistance.builder.DataSubscriptionManagerBuilder;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;
import com.dratetro.avidcentral.framework.util.Ln;
import com.google.common.base.Preconditions;

/**
 * The Data Subscription Manager Builder resolver.
 */
public class DataSubscriptionManagerBuilderResolver {
    private static final String TAG = "{DataSubscriptionManagerBuilderResolver}";

    /**
     * Resolve data subscription manager builder by domain type.
     *
     * @param userInterfaceConfigurationResolver the interface configuration resolver.
     * @param domainType                         the domain type configuration to be resolved
     * @return DataSubscription manager builder.
     */
    public static DataSubscriptionManagerBuilder resolve(UserInterfaceConfigurationResolver userInterfaceConfigurationResolver, DomainType domainType) {

        Ln.d("%s resolve: userInterfaceConfigurationResolver=[%s], domainType=[%s]",
                TAG,
                userInterfaceConfigurationResolver,
                domainType);


        Class<? extends DataSubscriptionManagerBuilder> mDataSubscriptionManagerBuilderClass = userInterfaceConfigurationResolver.resolveDataSubscriptionManagerBuilderClass(domainType);

        // Throws NullPointerException whose message has its two placeholders filled with the tag
        // and the domain type.
        Preconditions.checkNotNull(mDataSubscriptionManagerBuilderClass,
                "%s can not resolve DataSubscriptionManagerBuilderClass for domainType=[%s]",
                TAG,
                domainType);

        DataSubscriptionManagerBuilder dataSubscriptionManagerBuilder = null;
        try {
            // Class.newInstance needs an accessible no-argument constructor on a concrete class;
            // an abstract builder such as DBDataSubscriptionManagerBuilder fails here with
            // InstantiationException, and any exception the constructor throws is caught the same
            // way and only logged.
            dataSubscriptionManagerBuilder = mDataSubscriptionManagerBuilderClass.newInstance();
            Ln.d("%s getDataSubscriptionManagerBuilder: dataSubscriptionManagerBuilder=[%s]", TAG, dataSubscriptionManagerBuilder.toString());
        } catch (Exception e) {
            Ln.e("%s getDataSubscriptionManagerBuilder: can not create instance of %s, exception=[%s]",
                    TAG,
                    mDataSubscriptionManagerBuilderClass.getSimpleName(),
                    e);
        }
        // Still null when instantiation threw.
        return dataSubscriptionManagerBuilder;

    }
}
