/*
 * Runtime-retained JSR-330 scope; Dagger keeps one instance per component for annotated bindings.
 */
package com.dratetro.avidcentral.framework.dagger.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScope {}
