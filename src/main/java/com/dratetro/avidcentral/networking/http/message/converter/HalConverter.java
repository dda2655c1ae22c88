/*
 * Reads HAL JSON bodies into HalResource objects for a fixed set of registered classes and falls
 * back to ordinary Gson reading for every other class. The constructor registers one
 * HalDeserializer per class and limits the converter to the HAL JSON media type. readInternal
 * picks the deserializer by the requested class, builds a Gson for that call, and parses the whole
 * body returned by getResponseBody.
 */
package com.dratetro.avidcentral.networking.http.message.converter;

import ch.halarious.core.HalDeserializer;
import ch.halarious.core.HalExclusionStrategy;
import ch.halarious.core.HalResource;

import com.dratetro.avidcentral.common.uis.systems.hal.HalCategories;
import com.dratetro.avidcentral.inews.domain.hal.location.HalINewsLocations;
import com.dratetro.avidcentral.inews.domain.hal.location.HalINewsSelfLocation;
import com.dratetro.avidcentral.inews.domain.hal.queue.HalINewsSelfQueue;
import com.dratetro.avidcentral.interplay.domain.hal.HalInterplayLocation;
import com.dratetro.avidcentral.interplay.domain.hal.HalInterplayLocations;
import com.dratetro.avidcentral.logging.domain.hal.HalLoggingLocation;
import com.dratetro.avidcentral.networking.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpInputMessage;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.http.converter.json.GsonHttpMessageConverter;

public class HalConverter extends GsonHttpMessageConverter
{
    /**
     * Lookups use the exact requested class, so a subclass of a registered type is not matched and
     * goes through the plain Gson path.
     */
    private Map<Class, HalDeserializer> halMap = new HashMap<Class, HalDeserializer>();

    public HalConverter()
    {
        super();
        
        halMap.put(HalCategories.class, new HalDeserializer(HalCategories.class));
        halMap.put(HalINewsLocations.class, new HalDeserializer(HalINewsLocations.class));
        halMap.put(HalINewsSelfLocation.class, new HalDeserializer(HalINewsSelfLocation.class));
        halMap.put(HalINewsSelfQueue.class, new HalDeserializer(HalINewsSelfQueue.class));
        halMap.put(HalInterplayLocations.class, new HalDeserializer(HalInterplayLocations.class));
        halMap.put(HalInterplayLocation.class, new HalDeserializer(HalInterplayLocation.class));
        halMap.put(HalLoggingLocation.class, new HalDeserializer(HalLoggingLocation.class));

        // Restricts this converter to HttpUtils.APPLICATION_HAL_JSON, so RestTemplate offers it
        // only bodies of that media type.
        setSupportedMediaTypes(Collections.singletonList(HttpUtils.APPLICATION_HAL_JSON));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Object readInternal(Class clazz, HttpInputMessage inputMessage) throws IOException, HttpMessageNotReadableException
    {
        Object result = null;

        if (!halMap.containsKey(clazz))
            result = super.readInternal(clazz, inputMessage);
        else
        {
            GsonBuilder builder = new GsonBuilder();
            // The deserializer is bound to HalResource, the type passed to fromJson below. A fresh
            // Gson is built on every read, so each call uses only the deserializer for the
            // requested class.
            builder.registerTypeAdapter(HalResource.class, halMap.get(clazz));
            builder.setExclusionStrategies(new HalExclusionStrategy());
            Gson gsonIpc = builder.create();

            result = gsonIpc.fromJson(getResponseBody(inputMessage), HalResource.class);
        }

        return result;
    }

    private String getResponseBody(HttpInputMessage inputMessage) throws IOException
    {
        final InputStream inputStream = inputMessage.getBody();
        final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        final StringBuilder total = new StringBuilder();

        // readLine strips line breaks, so lines are joined with no separator; newlines in JSON
        // only appear as whitespace between tokens, so parsing is unaffected. The reader decodes
        // with the platform default charset.
        while ((line = reader.readLine()) != null)
        {
            total.append(line);
        }
        return total.toString();
    }
}
