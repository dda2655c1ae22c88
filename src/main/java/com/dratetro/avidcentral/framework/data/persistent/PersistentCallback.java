/*
 * Callback that receives the newly converted object whenever subscribed data changes.
 */
package com.dratetro.avidcentral.framework.data.persistent;

import com.dratetro.avidcentral.framework.data.CommonObject;

public interface PersistentCallback<T> {
    void dataHasChanged(CommonObject<T> commonObject);
}
