/*
 * Serializable source of media info: URL, render job URL, FPS, duration and video size, where -1
 * marks an unknown size or duration. It is exposed through get and through produce, which takes a
 * forceFetch flag.
 */
package com.dratetro.avidcentral.component.player;

import java.io.Serializable;

public interface AvidMediaInfoProducer extends Serializable {

    public interface AvidMediaInfo extends Serializable {

        int UNKNOWN_VIDEO_WIDTH = -1;
        int UNKNOWN_VIDEO_HEIGHT = -1;
        int UNKNOWN_DURATION = -1;

        String getUrl();

        String getRenderJobUrl();

        double getFPS();

        long getDuration();

        int getVideoWidth();

        int getVideoHeight();

    }

    AvidMediaInfo get();

    AvidMediaInfo produce(boolean forceFetch);

    String getUID();

    double getFPS();

    long getDuration();
}
