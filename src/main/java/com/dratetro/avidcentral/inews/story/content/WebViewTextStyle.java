/*
 * Holds a text style, made of bold, italic and underline flags plus a color type, which
 * WebViewTextStyleRetrieverJSInterface fills from JSON through Gson. equals and hashCode cover all
 * four fields, so two styles are equal only when every flag and the type match.
 */
package com.dratetro.avidcentral.inews.story.content;

import java.io.Serializable;

public class WebViewTextStyle implements Serializable {

  private boolean bold;
	private boolean italic;
	private boolean underline;

	/**
	 * NORMAL is kept when the JSON omits this key, because Gson uses the no-arg constructor; an
	 * unrecognized value is read as null instead.
	 */
	private WebViewTextStyleColorType contentType = WebViewTextStyleColorType.NORMAL;
	
	public boolean isBold() {
		return bold;
	}

	public boolean isItalic() {
		return italic;
	}
	
	public boolean isUnderline() {
		return underline;
	}

  public WebViewTextStyleColorType getContentType() {
    return contentType;
  }
	
	public void setBold(boolean bold) {
		this.bold = bold;
	}

	public void setItalic(boolean italic) {
		this.italic = italic;
	}
	
	public void setUnderline(boolean underline) {
		this.underline = underline;
	}

  public void setContentType(WebViewTextStyleColorType contentType) {
    this.contentType = contentType;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    WebViewTextStyle that = (WebViewTextStyle) o;

    if (bold != that.bold) return false;
    if (italic != that.italic) return false;
    if (underline != that.underline) return false;
    return contentType == that.contentType;
  }

  @Override
  public int hashCode() {
    int result = (bold ? 1 : 0);
    result = 31 * result + (italic ? 1 : 0);
    result = 31 * result + (underline ? 1 : 0);
    // This is null-safe to match equals, which compares the enum by identity and so accepts null.
    result = 31 * result + (contentType != null ? contentType.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "WebViewTextStyle{" +
        "bold=" + bold +
        ", italic=" + italic +
        ", underline=" + underline +
        ", contentType=" + contentType +
        '}';
  }
}
