/*
 * Holds the one outcome that a broadcast receiver hands to a waiting sender: either the loaded
 * object or the exception.
 */
package com.dratetro.avidcentral.framework.intent;

import com.dratetro.avidcentral.framework.data.CommonObject;

class BroadcastResult {
    CommonObject commonObject;
    Exception exception;

    @Override
    public String toString() {
        return "BroadcastResult{" +
                "commonObject=" + commonObject +
                ", exception=" + exception +
                '}';
    }
}
