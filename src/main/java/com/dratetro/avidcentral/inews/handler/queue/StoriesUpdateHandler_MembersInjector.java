/*
 * Fills the two dependency fields of StoriesUpdateHandler from providers. The constructor keeps
 * the providers, and each injectMembers call asks both for a value and writes them straight into
 * the package-visible fields, the handler list first and then the converter.
 */
package com.dratetro.avidcentral.inews.handler.queue;

import com.dratetro.avidcentral.coreservices.content.converter.ContentConverter;
import com.dratetro.avidcentral.inews.domain.queue.StoriesUpdateContent;
import com.dratetro.avidcentral.inews.handler.queue.content.StoriesContentHandler;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class StoriesUpdateHandler_MembersInjector implements MembersInjector<StoriesUpdateHandler> {
  private final Provider<List<StoriesContentHandler>> storiesContentHandlersProvider;

  private final Provider<ContentConverter<StoriesUpdateContent>> contentConverterProvider;

  public StoriesUpdateHandler_MembersInjector(
      Provider<List<StoriesContentHandler>> storiesContentHandlersProvider,
      Provider<ContentConverter<StoriesUpdateContent>> contentConverterProvider) {  
    // assert checks only when JVM assertions are enabled; otherwise a null provider is accepted
    // here and fails later in injectMembers.
    assert storiesContentHandlersProvider != null;
    this.storiesContentHandlersProvider = storiesContentHandlersProvider;
    assert contentConverterProvider != null;
    this.contentConverterProvider = contentConverterProvider;
  }

  @Override
  public void injectMembers(StoriesUpdateHandler instance) {  
    // A null target is rejected with a clear message before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether instances share one list or converter depends
    // on what the provider returns.
    instance.storiesContentHandlers = storiesContentHandlersProvider.get();
    instance.contentConverter = contentConverterProvider.get();
  }

  /**
   * Static factory with the same effect as calling the constructor.
   */
  public static MembersInjector<StoriesUpdateHandler> create(
      Provider<List<StoriesContentHandler>> storiesContentHandlersProvider,
      Provider<ContentConverter<StoriesUpdateContent>> contentConverterProvider) {  
    return new StoriesUpdateHandler_MembersInjector(storiesContentHandlersProvider, contentConverterProvider);
  }
}
