/*
 * Runs RoboSpice requests in a background service whose RestTemplate uses one request factory and
 * one Apache http client shared across the process. createRestTemplate builds the template, adds
 * headers to every request, installs JSON converters, applies the timeout preference, and sets the
 * error handler. configure and configureConverters later swap the converter list to match the
 * session's content type. Because restTemplate and factory are static, these changes affect
 * whichever template was created last, and configureConverters does nothing until a template
 * exists.
 */
package com.dratetro.avidcentral.networking.services;

import android.app.Application;

import com.dratetro.avidcentral.api.ContentType;
import com.dratetro.avidcentral.common.utils.PreferencesRepository;
import com.dratetro.avidcentral.component.domain.session.IPCSettings;
import com.dratetro.avidcentral.framework.FrameworkContext;
import com.dratetro.avidcentral.framework.networking.helpers.configuration.SpiceServiceConfigurator;
import com.dratetro.avidcentral.networking.NetworkUtils;
import com.dratetro.avidcentral.networking.client.IPCHttpClient;
import com.dratetro.avidcentral.networking.error.handler.response.IPCResponseErrorHandler;
import com.dratetro.avidcentral.networking.http.message.converter.HalConverter;
import com.dratetro.avidcentral.networking.http.message.converter.IPCGsonMessageConverter;
import com.octo.android.robospice.SpringAndroidSpiceService;
import com.octo.android.robospice.persistence.CacheManager;
import com.octo.android.robospice.persistence.exception.CacheCreationException;
import com.octo.android.robospice.persistence.springandroid.json.jackson.JacksonObjectPersisterFactory;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.http.ContentCodingType;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpRequest;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

import roboguice.util.temp.Ln;

/**
 * This Service is necessary for {@link com.octo.android.robospice.SpiceManager}
 * to process request into a separate thread.
 */
public class IPCService extends SpringAndroidSpiceService implements SpiceServiceConfigurator
{
    static HttpComponentsClientHttpRequestFactory factory;
    private static RestTemplate restTemplate;

    /**
     * Lazily creates the single factory on first use, backed by IPCHttpClient's shared client;
     * synchronized so that concurrent first calls create only one factory.
     */
    public static synchronized HttpComponentsClientHttpRequestFactory getFactory()
    {
        if (factory == null)
        {
            factory = new HttpComponentsClientHttpRequestFactory();
            factory.setHttpClient(IPCHttpClient.getSharedClient());
        }
        return factory;
    }

    @Override
    public void configure(FrameworkContext frameworkContext)
    {
        // Falls back to JSON when the session has no content type stored.
        ContentType contentType = frameworkContext.getSessionSettings().get(IPCSettings.CONTENT_TYPE, ContentType.JSON);
        configureConverters(contentType);
    }

    @Override
    public void updateRequestTimeOutSettings()
    {
        // The same millisecond value sets both the connect and read timeouts on the shared
        // factory, so every template using that factory is affected.
        int timeOut = PreferencesRepository.getRequestTimeOutInMilliseconds();
        getFactory().setConnectTimeout(timeOut);
        getFactory().setReadTimeout(timeOut);
    }

    @Override
    public int getThreadCount()
    {
        return NetworkUtils.CONNECTION_THREADS_COUNT;
    }

    @Override
    public CacheManager createCacheManager(Application application) throws CacheCreationException
    {
        CacheManager cacheManager = new CacheManager();
        // Cached results are persisted through Jackson, separately from the Gson converters that
        // read network bodies.
        JacksonObjectPersisterFactory jacksonObjectPersisterFactory = new JacksonObjectPersisterFactory(application);
        cacheManager.addPersister(jacksonObjectPersisterFactory);
        return cacheManager;
    }

    @Override
    public RestTemplate createRestTemplate()
    {
        restTemplate = new RestTemplate()
        {
            @Override
            protected ClientHttpRequest createRequest(URI url, HttpMethod method) throws IOException
            {
                ClientHttpRequest request = super.createRequest(url, method);

                HttpHeaders headers = request.getHeaders();
                // Every request carries the custom auth flag, gzip accept encoding, and an Accept
                // of application/hal+json built from the JSON main type plus the hal+json subtype.
                headers.add("X-AVID-WWW-AUTH-ENABLED", Boolean.TRUE.toString());
                headers.setAcceptEncoding(ContentCodingType.GZIP);
                headers.setAccept(Arrays.asList(new MediaType(MediaType.APPLICATION_JSON.getType(), "hal+json")));
                Ln.d("createRequest: " + url);

                return request;
            }
        };

        // Must run after the assignment above, because configureConverters acts only when
        // restTemplate is set; a HAL content type is applied later through configure.
        configureConverters(ContentType.JSON);
        updateRequestTimeOutSettings();
        restTemplate.setRequestFactory(getFactory());
        restTemplate.setErrorHandler(new IPCResponseErrorHandler());
        return restTemplate;
    }

    private static List<HttpMessageConverter<?>> getHttpMessageConverters(ContentType contentType)
    {
        List<HttpMessageConverter<?>> listHttpMessageConverters = new ArrayList<HttpMessageConverter<?>>();

        // HalConverter is placed first because RestTemplate tries converters in list order. For
        // example, HAL_JSON yields four converters and JSON yields three.
        if (contentType.equals(ContentType.HAL_JSON))
        {
            listHttpMessageConverters.add(new HalConverter());
        }
        listHttpMessageConverters.add(new IPCGsonMessageConverter());
        listHttpMessageConverters.add(new FormHttpMessageConverter());
        listHttpMessageConverters.add(new StringHttpMessageConverter());
        return listHttpMessageConverters;
    }

    /**
     * Builds a new converter list on every call and replaces the previous list entirely.
     */
    public static void configureConverters(ContentType contentType)
    {
        if (restTemplate != null)
        {
            restTemplate.setMessageConverters(getHttpMessageConverters(contentType));
        }
    }
}
