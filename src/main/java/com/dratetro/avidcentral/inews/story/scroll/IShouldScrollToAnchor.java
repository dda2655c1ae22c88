/*
 * Single-method callback contract receiving an anchor name and an anchor position, both as
 * strings.
 */
package com.dratetro.avidcentral.inews.story.scroll;

public interface IShouldScrollToAnchor {
    void shouldscrolltoanchor(String anchorName, String anchorPosition);
}
