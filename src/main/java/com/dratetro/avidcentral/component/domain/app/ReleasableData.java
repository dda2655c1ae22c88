/*
 * A held value paired with a hook that frees its resources.
 */
package com.dratetro.avidcentral.component.domain.app;

public interface ReleasableData<T> {

    T get();

    void release();

}
