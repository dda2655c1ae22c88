/*
 * Serves data requests by building a RoboSpice request for the given domain type and handing it to
 * the SpiceManager passed in at construction. requestData first gets a fresh builder from
 * IPCSpiceRequestBuilderFactory and has it turn the domain type, uri, parameters and payload into
 * a request. It then executes that request with a listener that forwards the outcome to the
 * caller's callback. Failures while building, while submitting and during execution all reach the
 * callback as DataProviderException or one of its subclasses, so callers learn the result only
 * through the callback.
 */
package com.dratetro.avidcentral.framework.data.provider.rest;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.data.provider.DataProvider;
import com.dratetro.avidcentral.framework.data.provider.callback.DataProviderCallback;
import com.dratetro.avidcentral.framework.data.provider.exception.DataProviderException;
import com.dratetro.avidcentral.framework.data.provider.exception.DataProviderNetworkException;
import com.dratetro.avidcentral.framework.data.provider.exception.DataProviderResourceException;
import com.dratetro.avidcentral.framework.util.Ln;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.exception.NetworkException;
import com.octo.android.robospice.exception.NoNetworkException;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.SpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.Map;

import org.springframework.web.client.ResourceAccessException;

/**
 * {@link DataProvider} that executes its requests through a {@link SpiceManager}.
 */
public class IPCSpiceDataProvider implements DataProvider {

	private SpiceManager spiceManager;
	
	private IPCSpiceRequestBuilderFactory requestBuilderFactory;

	public IPCSpiceDataProvider(SpiceManager spiceManager) {
		super();
		// The factory reads the process-wide resolver once here, so every builder this provider
		// creates looks up assembler factories in the same shared registry.
		this.requestBuilderFactory = new IPCSpiceRequestBuilderFactory();
		this.spiceManager = spiceManager;
	}

	@Override
	public void requestData(final DomainType domainType, final Uri uri, Map<String, ?> parameters, IntentPayload intentPayload,
			final DataProviderCallback callback) {
		Ln.d("%s INPUT requestData: domainType=[%s], uri=[%s], callback=[%s]", "{AMCF}{DATA}{REST}{PROVIDER}", domainType, uri, callback);
		
		SpiceRequest request = null;
		// Any exception from the builder, such as an unknown domain type or a result type
		// mismatch, is reported through onFailure, and the method returns without touching the
		// SpiceManager, so the callback gets exactly one failure for that call.
		try {
			 request= requestBuilderFactory.createBuilder()
						.setDomainType(domainType)
						.setUri(uri).setParameters(parameters)
						.setIntentPayload(intentPayload)
						.build();

		} catch (Exception e) {
			Ln.e(e, "%s Unable to create SpiceRequest", "{AMCF}{DATA}{REST}{PROVIDER}");
			callback.onFailure(new DataProviderException("Unable to create SpiceRequest", e));
			return;
		}
		Ln.d("%s outbound request=[%s]", "{AMCF}{DATA}{REST}{PROVIDER}", request);

		// The builder returns a raw SpiceRequest; assigning it to SpiceRequest<Object> lets it
		// pair with a RequestListener<Object>, whose success value is passed on untyped.
		@SuppressWarnings("unchecked")
		SpiceRequest<Object> spiceRequest = request; //unfortunate cast because of generics...
		try {
			// The result arrives asynchronously through this listener; on success the domainType
			// and uri captured from this call are passed along with the result, so the callback
			// can tell which request finished.
			spiceManager.execute(spiceRequest, new RequestListener<Object>() {
	
				@Override
				public void onRequestFailure(SpiceException spiceException) {
					callback.onFailure(generateDataProviderException(spiceException));
				}
	
				@Override
				public void onRequestSuccess(Object result) {
					callback.onSuccess(domainType, uri, result);
				}
	
			});
		} catch (Exception e) {
			// An exception thrown synchronously by execute becomes a generic
			// DataProviderException; the OUTPUT log line below is still written in that case.
			Ln.e(e, "%s Unable to execute SpiceRequest", "{AMCF}{DATA}{REST}{PROVIDER}");
			callback.onFailure(new DataProviderException("Unable to execute SpiceRequest", e));
		}
		Ln.d("%s OUTPUT: request is sent", "{AMCF}{DATA}{REST}{PROVIDER}");
	}
	
	/**
	 * NoNetworkException is tested first and becomes DataProviderNetworkException. A
	 * NetworkException whose cause is Spring's ResourceAccessException (an I/O failure reaching
	 * the server) also becomes a network exception, but it wraps that cause instead of the Spice
	 * exception. Any other NetworkException becomes DataProviderResourceException, and everything
	 * else becomes a plain DataProviderException.
	 */
	private DataProviderException generateDataProviderException(SpiceException spiceException) {
		DataProviderException e;
		if (spiceException instanceof NoNetworkException) {
			e = new DataProviderNetworkException(spiceException);
		} else if (spiceException instanceof NetworkException) {
			if (spiceException.getCause() instanceof ResourceAccessException) {
				e = new DataProviderNetworkException(spiceException.getCause());
			} else {
				e = new DataProviderResourceException(spiceException);
			}
		} else {
			e = new DataProviderException(spiceException);
		}
		return e;
	}
}
