/*
 * Declares a queue-scoped Dagger component that injects StoriesUpdateHandler, using the converter
 * and content handler list from INewsUpdateHandlerModule and whatever UserSessionComponent
 * exposes. The @QueueScope bindings live as long as one instance of this component.
 */
package com.dratetro.avidcentral.inews.dagger.component;

import com.dratetro.avidcentral.framework.dagger.component.UserSessionComponent;
import com.dratetro.avidcentral.inews.dagger.api.INewsUpdateHandlerAPI;
import com.dratetro.avidcentral.inews.dagger.module.INewsUpdateHandlerModule;
import com.dratetro.avidcentral.inews.dagger.scope.QueueScope;
import com.dratetro.avidcentral.inews.handler.queue.StoriesUpdateHandler;

import dagger.Component;

@QueueScope
@Component(dependencies = UserSessionComponent.class, modules = INewsUpdateHandlerModule.class)
public interface INewsUpdateHandlerComponent extends INewsUpdateHandlerAPI {

    void inject(StoriesUpdateHandler handler);
}
