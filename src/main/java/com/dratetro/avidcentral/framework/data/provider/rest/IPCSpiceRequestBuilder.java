/*
 * Collects the inputs for one request through chained setters and turns them into an
 * IPCSpiceRequest in build, using the shared resolver to find which ResultAssemblerFactory serves
 * the domain type. build creates a new assembler from that factory and checks that it can produce
 * the domain type's presenter type. It then copies the uri, parameters and payload into the
 * assembler and wraps it in a request. The setters only store values, so they may be called in any
 * order before build.
 */
package com.dratetro.avidcentral.framework.data.provider.rest;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.util.Ln;
import com.google.common.base.Preconditions;
import com.octo.android.robospice.request.SpiceRequest;

import java.util.Map;

public class IPCSpiceRequestBuilder {

	private final IPCSpiceResultAssemblerFactoryResolver resultAssemblerFactoryResolver;

	private DomainType domainType;
	private Uri uri;
	private Map<String, ?> parameters;
	private IntentPayload intentPayload;

	public IPCSpiceRequestBuilder(IPCSpiceResultAssemblerFactoryResolver resultAssemblerFactoryResolver) {
		this.resultAssemblerFactoryResolver = resultAssemblerFactoryResolver;
	}

	public IPCSpiceRequestBuilder setDomainType(DomainType domainType) {
		this.domainType = domainType;
		return this;
	}

	public IPCSpiceRequestBuilder setUri(Uri uri) {
		this.uri = uri;
		return this;
	}

	public IPCSpiceRequestBuilder setIntentPayload(IntentPayload intentPayload) {
		this.intentPayload = intentPayload;
		return this;
	}

	public IPCSpiceRequestBuilder setParameters(Map<String, ?> parameters) {
		this.parameters = parameters;
		return this;
	}

	@SuppressWarnings({"unchecked"})
	public <T> SpiceRequest<T> build() throws ResultAssemblerFactoryNotFoundException, UnexpectedResultTypeException {
		Ln.d("%s INPUT requestData: domainType=[%s], uri=[%s]", "{AMCF}{DATA}{REST}{REQUEST BUILDER}", domainType, uri);

		// Throws NullPointerException with this message when no domain type was set.
		Preconditions.checkNotNull(domainType, "domainType is undefined");

		final ResultAssemblerFactory assemblerFactory = this.resultAssemblerFactoryResolver.resolveFactory(domainType);
		if (assemblerFactory == null) {
			throw new ResultAssemblerFactoryNotFoundException(domainType);
		}

		final ResultAssembler assembler = assemblerFactory.createAssembler();
		Ln.d("%s  created result assembler: assembler=[%s]", "{AMCF}{DATA}{REST}{REQUEST BUILDER}", assembler);

		// The presenter type must equal the assembler's result type or be a subclass of it: an
		// assembler producing Object accepts any presenter type, while one producing String paired
		// with a presenter type of Object fails here.
		final Class expectedResultType = domainType.getPresenterType();
		if (!assembler.getResultType().isAssignableFrom(expectedResultType)) {
			throw new UnexpectedResultTypeException(domainType.getPresenterType(), assembler.getResultType());
		}

		assembler.setUri(uri);
		// Unchecked cast; the assembler copies the map's entries into its own map rather than
		// keeping the caller's map.
		assembler.setParameters((Map<String, Object>) parameters);
		assembler.setIntentPayload(intentPayload);
		return new IPCSpiceRequest(assembler);
	}

	@Override
	public String toString() {
		return "IPCSpiceRequestBuilder{" +
				"domainType=" + domainType +
				", uri=" + uri +
				", intentPayload=" + intentPayload +
				"}";
	}
}
