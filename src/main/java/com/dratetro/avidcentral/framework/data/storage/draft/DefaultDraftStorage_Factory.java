/*
 * Dagger factory whose single enum constant returns a new, unshared DefaultDraftStorage on every
 * get call.
 */
package com.dratetro.avidcentral.framework.data.storage.draft;

import dagger.internal.Factory;

public enum  DefaultDraftStorage_Factory implements Factory<DefaultDraftStorage>{
    INSTANCE;

    @Override
    public DefaultDraftStorage get() {
         return new DefaultDraftStorage();
    }

    public static Factory<DefaultDraftStorage> create() {
        return INSTANCE;
    }
}
