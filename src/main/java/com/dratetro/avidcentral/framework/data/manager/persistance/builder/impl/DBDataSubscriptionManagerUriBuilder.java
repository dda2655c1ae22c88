/*
 * Delegates to ActiveAndroid's ContentProvider.createUri to produce the content uri of a model
 * table, optionally addressed to one row by id.
 */
package com.dratetro.avidcentral.framework.data.manager.persistance.builder.impl;

import android.net.Uri;
import android.support.annotation.Nullable;

import com.activeandroid.Model;
import com.activeandroid.content.ContentProvider;
import com.dratetro.avidcentral.framework.data.manager.persistance.builder.DataSubscriptionManagerUriBuilder;

/**
 * The type DB data subscription manager uri builder.
 */
public class DBDataSubscriptionManagerUriBuilder implements DataSubscriptionManagerUriBuilder {

    @Override
    public Uri build(Class<? extends Model> table, @Nullable Long id) {
        // A null id is passed through unchanged.
        return ContentProvider.createUri(table, id);
    }
}
