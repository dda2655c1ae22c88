/*
 * Produces SPBackStackSerializer objects bound to the injected application context; both methods
 * build the same kind of object for the given key.
 */
package com.dratetro.avidcentral.framework.uis.backstack;

import android.content.Context;

import com.dratetro.avidcentral.framework.dagger.qualifier.ApplicationContext;

import javax.inject.Inject;

public class SPBackStackSerializerFactory implements BackStackSerializerFactory {

    private Context context;

    @Inject
    public SPBackStackSerializerFactory(@ApplicationContext Context context) {
        this.context = context;
    }

    @Override
    public BackStackSerializer createSerializer(String key) {
        return new SPBackStackSerializer(context, key);
    }

    @Override
    public BackStackDeserializer createDeserializer(String key) {
        // A new object per call, so the deserializer that restores a manager becomes its
        // serializer.
        return new SPBackStackSerializer(context, key);
    }
}
