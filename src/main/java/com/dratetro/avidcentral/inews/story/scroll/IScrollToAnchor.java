/*
 * Single-method callback contract that receives only an anchor name.
 */
package com.dratetro.avidcentral.inews.story.scroll;

public interface IScrollToAnchor {
    void scrollToAnchor(String anchorName);
}
