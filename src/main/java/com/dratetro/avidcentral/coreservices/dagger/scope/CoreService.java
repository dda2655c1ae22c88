/*
 * Dagger scope annotation for core-service bindings, kept at runtime so reflection can see it.
 */
package com.dratetro.avidcentral.coreservices.dagger.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface CoreService {

}
