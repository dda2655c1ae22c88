/*
 * Runtime-retained Dagger scope for bindings that live with the login activity component.
 */
package com.dratetro.avidcentral.login.dagger.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface LoginActivityScope {
}
