/*
 * Runtime-retained Dagger scope; annotated bindings are created once per scoped component.
 */
package com.dratetro.avidcentral.inews.dagger.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface StoryScope {
}
