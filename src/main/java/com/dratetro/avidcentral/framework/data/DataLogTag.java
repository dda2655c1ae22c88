/*
 * Log tag constants built by prefix concatenation: DATA_LOADER, for example, is
 * "{AMCF}{DATA}{LOADER}", and every tag starts with DATA_SUBSYSTEM.
 */
package com.dratetro.avidcentral.framework.data;

import com.dratetro.avidcentral.framework.CommonLogTag;

public final class DataLogTag implements CommonLogTag {
  public static final String DATA_SUBSYSTEM = "{AMCF}{DATA}";
  public static final String DATA_LOADER = DATA_SUBSYSTEM + "{LOADER}";
  public static final String REST_PROVIDER = DATA_SUBSYSTEM + "{REST}{PROVIDER}";
  public static final String REST_REQUEST_BUILDER = DATA_SUBSYSTEM + "{REST}{REQUEST BUILDER}";
}
