/*
 * Lists the color types of styled text; SerializedName maps each constant to the lowercase JSON
 * string that Gson reads and writes.
 */
package com.dratetro.avidcentral.inews.story.content;

import com.google.gson.annotations.SerializedName;

public enum WebViewTextStyleColorType {
  @SerializedName("normal")
  NORMAL,
  @SerializedName("presenter")
  PRESENTER,
  @SerializedName("closedcaption")
  CLOSEDCAPTION,
  @SerializedName("machinecontrol")
  MACHINECONTROL

}
