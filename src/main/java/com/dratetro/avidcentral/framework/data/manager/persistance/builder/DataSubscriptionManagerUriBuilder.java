package com.dratetro.avidcentral.framework.data.manager.persistance.builder;

import android.net.Uri;
import android.support.annotation.Nullable;

import com.activeandroid.Model;

/**
 * Builds the content uri for a data model table.
 */
public interface DataSubscriptionManagerUriBuilder {

    /**
     * Build uri.
     *
     * @param table the table
     * @param id    the id
     * @return the uri
     */
    Uri build(Class<? extends Model> table, @Nullable Long id);
}
