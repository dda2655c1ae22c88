/*
 * Holds one entry of a story's aeset map as Gson reads it from JSON: id, anchor text, primary
 * flag, anchor type and version, with the lowercase JSON keys anchortext and anchortype mapped by
 * SerializedName.
 */
package com.dratetro.avidcentral.inews.story;

import com.google.gson.annotations.SerializedName;

public class Ae {
   int id;
   @SerializedName("anchortext")
   Object[] anchorText;
   boolean primary;
   @SerializedName("anchortype")
   String anchorType;
   String version;

   public int getId() {
      return id;
   }

   public Object[] getAnchorText() {
      return anchorText;
   }

   public void setAnchorText(Object[] anchorText) {
      this.anchorText = anchorText;
   }

   public boolean isPrimary() {
      return primary;
   }

   public void setPrimary(boolean primary) {
      this.primary = primary;
   }

   public String getAnchorType() {
      return anchorType;
   }

   public void setAnchorType(String anchorType) {
      this.anchorType = anchorType;
   }
}
