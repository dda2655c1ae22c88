/*
 * Runtime-retained javax.inject scope annotation, applied to CommonServiceComponent.
 */
package com.dratetro.avidcentral.common.dagger.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceScope {
}
