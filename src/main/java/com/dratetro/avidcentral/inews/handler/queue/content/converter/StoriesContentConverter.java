/*
 * Turns the JSON text of a queue update into a StoriesUpdateContent using the shared Gson instance
 * from IPCGsonFactory.
 */
package com.dratetro.avidcentral.inews.handler.queue.content.converter;

import com.dratetro.avidcentral.component.domain.gson.IPCGsonFactory;
import com.dratetro.avidcentral.coreservices.content.converter.ContentConverter;
import com.dratetro.avidcentral.inews.domain.queue.StoriesUpdateContent;

public class StoriesContentConverter implements ContentConverter<StoriesUpdateContent> {

    @Override
    public StoriesUpdateContent convert(String data) {
        // Gson returns null for null or empty input and throws JsonSyntaxException for malformed
        // JSON.
        return IPCGsonFactory.getIPCGson().fromJson(data, StoriesUpdateContent.class);
    }
}
