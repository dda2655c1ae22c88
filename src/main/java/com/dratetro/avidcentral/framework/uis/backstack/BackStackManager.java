/*
 * Serializable stack of IntentPayload entries with push, pop, swap, peek and clear, plus a setter
 * to reattach the serializer that persists it.
 */
package com.dratetro.avidcentral.framework.uis.backstack;

import com.dratetro.avidcentral.api.IntentPayload;

import java.io.Serializable;

public interface BackStackManager extends Serializable {
    void setBackStackSerializer(BackStackSerializer backStackSerializer);

    void push(IntentPayload intentPayload);

    IntentPayload pop();

    void swap(IntentPayload intentPayload);

    IntentPayload peek();

    boolean isEmpty();

    void clear();
}
