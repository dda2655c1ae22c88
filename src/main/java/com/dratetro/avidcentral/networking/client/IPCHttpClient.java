package com.dratetro.avidcentral.networking.client;

import com.dratetro.avidcentral.networking.utils.HttpUtils;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Holds the shared http client.
 */
public class IPCHttpClient{

  /**
   * Created on the first getSharedClient call and reused by every later call.
   */
  static DefaultHttpClient instance;

  /**
   * Get the singleton instance created
   * @return http client
   */
  public static synchronized DefaultHttpClient getSharedClient() {
    if (instance == null) {
      instance = (DefaultHttpClient)HttpUtils.getNewHttpClient();
      // Copies the system http.agent property, which is null when unset.
      instance.getParams().setParameter("http.useragent", System.getProperty("http.agent"));
    }
    return instance;
  }
}
