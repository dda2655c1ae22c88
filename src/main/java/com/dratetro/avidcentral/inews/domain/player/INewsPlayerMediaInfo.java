/*
 * Holds one playable media item: a media url, a render job url, a duration and the frame width and
 * height. All values come in through the constructor and are only read back through getters, since
 * there are no setters.
 */
package com.dratetro.avidcentral.inews.domain.player;

public class INewsPlayerMediaInfo {
    
    private String url;
    private String renderJobUrl;
    private long   duration;
    private int    videoHeight;
    private int    videoWidth;
    
    /**
     * Width comes before height here, the reverse of the field order and of toString, so callers
     * must pass videoWidth fourth and videoHeight fifth or the frame size is swapped.
     */
    public INewsPlayerMediaInfo( String url, String renderJobUrl, long duration, int videoWidth, int videoHeight) {
        this.url          = url;
        this.renderJobUrl = renderJobUrl;
        this.duration     = duration;
        this.videoWidth   = videoWidth;
        this.videoHeight  = videoHeight;
    }
    
    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }
    
    /**
     * @return the renderJobUrl
     */
    public String getRenderJobUrl() {
        return renderJobUrl;
    }
    
    /**
     * @return the duration
     */
    public long getDuration() {
        return duration;
    }
    
    /**
     * @return the videoHeight
     */
    public int getVideoHeight() {
        return videoHeight;
    }
    
    /**
     * @return the videoWidth
     */
    public int getVideoWidth() {
        return videoWidth;
    }
    
    @Override
    public String toString() {
        return "INewsPlayerMediaInfo{" + "url='" + url + '\'' + ", renderJobUrl='" + renderJobUrl + '\'' + ", duration=" + duration + ", videoHeight=" + videoHeight + ", videoWidth=" + videoWidth + '}';
    }
}
