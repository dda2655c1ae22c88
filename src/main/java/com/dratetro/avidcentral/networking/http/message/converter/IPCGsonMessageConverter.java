/*
 * Spring Gson message converter that uses the shared Gson instance from IPCGsonFactory instead of
 * a default one.
 */
package com.dratetro.avidcentral.networking.http.message.converter;

import com.dratetro.avidcentral.component.domain.gson.IPCGsonFactory;

import org.springframework.http.converter.json.GsonHttpMessageConverter;

public class IPCGsonMessageConverter extends GsonHttpMessageConverter {

    public IPCGsonMessageConverter() {
        super(IPCGsonFactory.getIPCGson());
    }
}
