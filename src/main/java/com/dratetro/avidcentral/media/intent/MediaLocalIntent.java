/*
 * Defines four package-qualified string constants: two action names, for seeking to a frame and
 * for showing segments on the timeline, and two keys for payload and extra data.
 */
package com.dratetro.avidcentral.media.intent;

public class MediaLocalIntent {

  public static final String INTENT_PAYLOAD                  = "com.dratetro.avidcentral.media.intent.INTENT_PAYLOAD";
  public static final String ACTION_SEEK_TO_FRAME            = "com.dratetro.avidcentral.media.intent.ACTION_SEEK_TO_FRAME";
  public static final String ACTION_SHOW_SEGMENTS_ON_TIMELINE = "com.dratetro.avidcentral.media.intent.ACTION_SHOW_SEGMENTS_ON_TIMELINE";
  public static final String EXTRA_DATA                      = "com.dratetro.avidcentral.media.intent.EXTRA_DATA";
  
}
