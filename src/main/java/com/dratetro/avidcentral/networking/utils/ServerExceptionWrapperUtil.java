/*
 * Reads the full body of a Spring HTTP response as text and parses it as JSON into a
 * ServerException, returning null when the body stream is null.
 */
package com.dratetro.avidcentral.networking.utils;

import com.dratetro.avidcentral.component.domain.api.exception.wrapper.ServerException;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.springframework.http.client.ClientHttpResponse;

public class ServerExceptionWrapperUtil {
	/*
	 * Get the ExceptionWrapper from the http response
	 */
	public static ServerException getExceptionWrapperFromClientHttpResponse(
			ClientHttpResponse response) throws IOException {
		final InputStream in = response.getBody();
		if (in != null) {
			// Reads the whole stream as text using the platform default charset.
			String responseStr = IOUtils.toString(in);
			if (responseStr != null) {
				return GsonUtils.fromJson(responseStr, ServerException.class);
			}
		}
		return null;
	}
}
