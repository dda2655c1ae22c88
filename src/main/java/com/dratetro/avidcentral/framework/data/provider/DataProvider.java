/*
 * Contract for requesting data of a domain type at a uri, with parameters and a payload. The
 * outcome is delivered to the supplied callback rather than returned.
 */
package com.dratetro.avidcentral.framework.data.provider;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.data.provider.callback.DataProviderCallback;

import java.util.Map;

public interface DataProvider {
    void requestData(DomainType domainType, Uri uri, Map<String, ?> params, IntentPayload intentPayload,DataProviderCallback callback);
}
