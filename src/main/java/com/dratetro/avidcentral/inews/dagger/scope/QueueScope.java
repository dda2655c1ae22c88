/*
 * Dagger scope marking bindings cached once per component that declares it.
 */
package com.dratetro.avidcentral.inews.dagger.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface QueueScope {
}
