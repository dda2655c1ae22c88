/*
 * Keeps a registry from domain type to the ResultAssemblerFactory that serves it, shared through
 * getInstance, and answers the lookups made by IPCSpiceRequestBuilder. Factory providers are
 * registered and unregistered in batches. Each batch is expanded into factories, and each factory
 * is entered under every domain type it declares. Keys are wrapped in HashedDomainType both when
 * storing and when looking up, so a lookup matches whatever equality that wrapper defines.
 */
package com.dratetro.avidcentral.framework.data.provider.rest;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.FrameworkContext;
import com.dratetro.avidcentral.framework.data.domain.HashedDomainType;
import com.dratetro.avidcentral.framework.plugin.data.EntryResultAssemblerFactoryProvider;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactoryProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IPCSpiceResultAssemblerFactoryResolver {

	private static final Object LOCK = new Object();
	/**
	 * The constructor also assigns this field, so the most recently constructed resolver is the
	 * one getInstance returns.
	 */
	private static IPCSpiceResultAssemblerFactoryResolver instance;

	private Map<DomainType, ResultAssemblerFactory> assemblerMap;

	public IPCSpiceResultAssemblerFactoryResolver() {
		super();
		// A concurrent map lets lookups run while providers are being registered from another
		// thread.
		assemblerMap = new ConcurrentHashMap<DomainType, ResultAssemblerFactory>();
		instance = this;
	}

	public static IPCSpiceResultAssemblerFactoryResolver getInstance() {
		synchronized (LOCK) {
			if (instance == null) {
				instance = new IPCSpiceResultAssemblerFactoryResolver();
			}
			return instance;
		}
	}

	public ResultAssemblerFactory resolveFactory(DomainType domainType) {
		// Returns null when no factory is registered for the type; the builder turns that into
		// ResultAssemblerFactoryNotFoundException.
		return assemblerMap.get(new HashedDomainType(domainType));
	}

	public void registerFactoryProvider(List<ResultAssemblerFactoryProvider> resultAssemblerFactoryProviders, FrameworkContext frameworkContext) {
		registerFactories(getFactories(resultAssemblerFactoryProviders, frameworkContext));
	}

	public void unregisterFactoryProvider(List<ResultAssemblerFactoryProvider> resultAssemblerFactoryProviders, FrameworkContext frameworkContext) {
		// The factories to remove are recomputed by querying the providers again, so removal only
		// affects entries whose registered factory equals one of the newly returned ones.
		unregisterFactories(getFactories(resultAssemblerFactoryProviders, frameworkContext));
	}

	private List<ResultAssemblerFactory> getFactories(List<ResultAssemblerFactoryProvider> resultAssemblerFactoryProviders, FrameworkContext frameworkContext) {
		List<ResultAssemblerFactory> resultAssemblerFactories = new ArrayList<ResultAssemblerFactory>();
		// providers after the first EntryResultAssemblerFactoryProvider are not involved
		for (ResultAssemblerFactoryProvider factoryProvider : resultAssemblerFactoryProviders) {
			// Only Entry providers receive the framework context; plain providers are asked for
			// their factories without it.
			if (factoryProvider instanceof EntryResultAssemblerFactoryProvider) {
				resultAssemblerFactories.addAll(((EntryResultAssemblerFactoryProvider) factoryProvider).getFactories(frameworkContext));
				break;
			} else {
				resultAssemblerFactories.addAll(factoryProvider.getFactories());
			}
		}
		return resultAssemblerFactories;
	}

	private void registerFactories(List<ResultAssemblerFactory> assemblerFactories) {
		for (ResultAssemblerFactory factory : assemblerFactories) {
			for (DomainType domainType : factory.getDomainTypes()) {
				// A later factory that declares the same domain type replaces the earlier one, so
				// registration order decides which factory wins.
				assemblerMap.put(new HashedDomainType(domainType), factory);
			}
		}
	}

	private void unregisterFactories(List<ResultAssemblerFactory> assemblerFactories) {
		for (ResultAssemblerFactory factory : assemblerFactories) {
			for (DomainType domainType : factory.getDomainTypes()) {
				DomainType hashedDomainType = new HashedDomainType(domainType);
				// The entry is removed only while it still maps to this factory, so a mapping
				// taken over by a later registration of another factory survives.
				if (factory.equals(assemblerMap.get(hashedDomainType))) {
					assemblerMap.remove(hashedDomainType);
				}
			}
		}
	}
}
