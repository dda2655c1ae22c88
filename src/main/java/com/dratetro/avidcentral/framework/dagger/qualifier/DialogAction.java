/*
 * Runtime-retained JSR-330 qualifier that tells apart injection bindings sharing one type.
 */
package com.dratetro.avidcentral.framework.dagger.qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface DialogAction {}
