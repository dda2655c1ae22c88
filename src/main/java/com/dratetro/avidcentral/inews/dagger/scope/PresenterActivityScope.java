/*
 * Dagger scope annotation, kept at run time; one instance per scoped component.
 */
package com.dratetro.avidcentral.inews.dagger.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PresenterActivityScope {
}
