/*
 * Registers one callback factory for the Interplay systems domain type. Each callback it creates
 * writes a successful result into the shared DataStorage singleton under the reported domain type.
 */
package com.dratetro.avidcentral.interplay.data.provider;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.provider.callback.DataProviderCallback;
import com.dratetro.avidcentral.framework.data.provider.exception.DataProviderException;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.plugin.data.DataCallbackFactory;
import com.dratetro.avidcentral.framework.plugin.data.DataCallbackFactoryProvider;
import com.dratetro.avidcentral.interplay.domain.InterplayDomainTypes;

import java.util.LinkedList;
import java.util.List;

public class InterplayDataCallbackFactoryProvider implements DataCallbackFactoryProvider {

	@Override
	public List<DataCallbackFactory> getFactories() {
		// A new list is built on every call, so a caller may change it without affecting later
		// calls.
		List<DataCallbackFactory> result = new LinkedList<>();
		result.add(new DataCallbackFactory() {

			@Override
			public DomainType getDomainType() {
				return InterplayDomainTypes.INTERPLAY_SYSTEMS;
			}

			@Override
			public DataProviderCallback createDataCallback() {
				// Passing getDomainType() binds every callback made here to INTERPLAY_SYSTEMS.
				return new DataProviderCallback(getDomainType()) {
					@Override
					public void onSuccess(DomainType domainType, Uri uri, Object object) {
						// The cast throws ClassCastException when the result object is not a
						// CommonObject.
						DataStorage.getInstance().put(domainType, (CommonObject) object);
					}

					@Override
					public void onFailure(DataProviderException e) {

					}
				};
			}
		});
		return result;
	}
}
