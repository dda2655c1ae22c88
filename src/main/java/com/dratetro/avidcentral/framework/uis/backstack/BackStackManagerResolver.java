/*
 * Uses the authority string as the storage key for both reading and writing through the serializer
 * factory. Both values arrive by method injection and must be set before resolve runs, or resolve
 * fails on a null factory.
 */
package com.dratetro.avidcentral.framework.uis.backstack;

import com.dratetro.avidcentral.framework.dagger.qualifier.BackStackManagerResolverAuthority;
import com.dratetro.avidcentral.framework.dagger.scope.UserSessionScope;
import com.dratetro.avidcentral.framework.util.Ln;

import javax.inject.Inject;

/**
 * Resolves a {@link BackStackManager} by its authority, restoring a stored one
 * or creating a new one when none can be restored.
 */
@UserSessionScope
public class BackStackManagerResolver {

    private static final String TAG = "{AMCF}{UI}{BackStackManagerResolver}";

    private String authority;
    private BackStackSerializerFactory backStackSerializerFactory;

    @Inject
    public BackStackManagerResolver() {}

    @Inject
    public void setAuthority(@BackStackManagerResolverAuthority String authority) {
        this.authority = authority;
    }

    @Inject
    public void setBackStackSerializerFactory(BackStackSerializerFactory backStackSerializerFactory) {
        this.backStackSerializerFactory = backStackSerializerFactory;
    }

    public BackStackManager resolve() {
        Ln.d("%s resolve<INPUT>", TAG);
        String key = authority;
        BackStackDeserializer deserializer = backStackSerializerFactory.createDeserializer(key);
        BackStackManager backStackManager = null;
        // Any exception from reading is logged and swallowed, whether checked or runtime, so
        // resolve still returns a manager.
        try {
            backStackManager = deserializer.deserialize();
        } catch (Exception e) {
            Ln.e(e, "%s resolve: Unable to deserialize BackStack manager by key=[%s]", TAG, key);
        }
        // Null here covers both an absent entry and a failed read; the fresh empty manager writes
        // to the same key, so its first change overwrites whatever was stored.
        if(backStackManager == null) {
            backStackManager = new DefaultBackStackManager(backStackSerializerFactory.createSerializer(key));
        }
        Ln.d("%s resolve<OUTPUT>: backStackManager=[%s]", TAG, backStackManager);
        return backStackManager;
    }
}
