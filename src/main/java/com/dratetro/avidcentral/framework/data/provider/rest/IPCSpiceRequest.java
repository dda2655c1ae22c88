/*
 * Runs one data load as a Spring Android RoboSpice request whose network work is delegated
 * entirely to a ResultAssembler, with retries disabled so each request is attempted once.
 */
package com.dratetro.avidcentral.framework.data.provider.rest;

import com.dratetro.avidcentral.framework.data.CommonObject;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;
import com.octo.android.robospice.retry.RetryPolicy;

/**
 * 
 * An extension of {@link SpringAndroidSpiceRequest} that delegates loading to a
 * {@link ResultAssembler} and is never retried.
 * 
 */
public class IPCSpiceRequest<T> extends SpringAndroidSpiceRequest<CommonObject<T>> {

	/**
	 * The policy holds no state, so one instance is shared by all requests.
	 */
	private static final IPCNoRetryPolicy NO_RETRY_POLICY = new IPCNoRetryPolicy();

	private ResultAssembler<T, CommonObject<T>> assembler;
	
	/**
	 * The result class handed to the superclass comes from the assembler's getResultType.
	 */
	public IPCSpiceRequest(ResultAssembler assembler) {
		super(assembler.getResultType());
		setRetryPolicy(NO_RETRY_POLICY);
		this.assembler = assembler;
	}

	@Override
	public CommonObject<T> loadDataFromNetwork() throws Exception {
		// The assembler gets the RestTemplate prepared by the superclass and builds the
		// CommonObject result itself; any exception it throws fails the request.
		return assembler.assemble(getRestTemplate());
	}

	@Override
	public String toString() {
		return "IPCSpiceRequest{" +
				"assembler=" + assembler +
				"} " + super.toString();
	}
	
	/**
	 * A retry count of 0 means RoboSpice makes no further attempt after the first failure; retry
	 * does nothing and the delay is zero.
	 */
	private static final class IPCNoRetryPolicy implements RetryPolicy {

	    @Override
	    public int getRetryCount() {
	        return 0;
	    }

	    @Override
	    public void retry(SpiceException e) {
	    }

	    @Override
	    public long getDelayBeforeRetry() {
	        return 0;
	    }

	}
}
