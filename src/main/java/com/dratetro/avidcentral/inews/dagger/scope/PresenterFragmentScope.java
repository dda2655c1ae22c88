/*
 * Dagger scope: annotated bindings yield one instance for each component declaring this scope.
 */
package com.dratetro.avidcentral.inews.dagger.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PresenterFragmentScope {
}
