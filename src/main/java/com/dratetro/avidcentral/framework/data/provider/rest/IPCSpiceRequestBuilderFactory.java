/*
 * Hands out a new IPCSpiceRequestBuilder per request, each wired to the resolver singleton that is
 * fetched once when this factory is constructed.
 */
package com.dratetro.avidcentral.framework.data.provider.rest;

public class IPCSpiceRequestBuilderFactory {

	private IPCSpiceResultAssemblerFactoryResolver factoryResolver;

	public IPCSpiceRequestBuilderFactory() {
		this.factoryResolver = IPCSpiceResultAssemblerFactoryResolver.getInstance();
	}

	public IPCSpiceRequestBuilder createBuilder() {
		return new IPCSpiceRequestBuilder(this.factoryResolver);
	}
}
