/*
 * Base for objects that perform the actual REST call for one request. Subclasses implement
 * assemble, which receives a RestTemplate and returns the wrapped result, and getResultType, which
 * the builder checks against the domain type's presenter type. The fields hold the request inputs
 * that are set before assemble runs.
 */
package com.dratetro.avidcentral.framework.data.provider.rest;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.component.domain.gson.IPCGsonFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.springframework.web.client.RestTemplate;

public abstract class ResultAssembler<ResultType, WrappedResultType> {

    private DomainType domainType;

    private Uri uri;

    private IntentPayload intentPayload;

    /**
     * Never null: it starts empty and is only ever merged into.
     */
    private Map<String, Object> parameters;

    private String body;

    public ResultAssembler() {
        this.parameters = new HashMap<String, Object>();
    }
    
    public DomainType getDomainType() {
		return domainType;
	}

    public void setDomainType(DomainType domainType) {
		this.domainType = domainType;
	}

	public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
    
	public void setIntentPayload(IntentPayload intentPayload) {
		this.intentPayload = intentPayload;
	}

	public IntentPayload getIntentPayload() {
		return intentPayload;
	}

	public boolean containsParameter(String key) {
        // A key mapped to null counts as absent.
        return this.parameters.get(key) != null;
    }

    @SuppressWarnings("unchecked")
	public <E> E  getParameter(String key) {
        return (E)this.parameters.get(key);
    }

    public void setParameters(Map<String, Object> parameters) {
        // Merges into the existing map, so repeated calls accumulate entries and a later call
        // overwrites equal keys; null leaves the map unchanged.
        if (parameters != null) {
            this.parameters.putAll(parameters);
        }
    }

    public Map<String, Object> getParameters() {
        // Read-only view: callers see later changes but cannot modify the map.
        return Collections.unmodifiableMap(parameters);
    }

    public void setBody(Object body) {
        // Only a String or null is accepted; any other object throws ClassCastException.
        this.body = (String) body;
    }

    public Object getBody() {
        // Parses the stored JSON text on every call and returns the parsed object rather than the
        // string.
        return IPCGsonFactory.getIPCGson().fromJson(body, Object.class);
    }

    public abstract WrappedResultType assemble(RestTemplate restTemplate) throws Exception;

    public abstract Class<ResultType> getResultType();

	@Override
	public String toString() {
		return "ResultAssembler{" +
				"domainType=" + domainType +
				", uri=" + uri +
				", intentPayload=" + intentPayload +
				", parameters=" + parameters +
				", body=" + body +
				'}';
	}
}
