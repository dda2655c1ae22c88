/*
 * Prepares a playable rendition of a clip identified by mobId and reports where and how to play
 * it. It GETs the clip info and requires a nonzero duration and frame rate. It then POSTs a render
 * job for the whole clip and polls the job by id until its status is OK or ten seconds have
 * passed. Every request goes to the scheme and authority of the input URI with a fixed path, so
 * the input URI's own path and other query parameters are ignored. The result holds the job's full
 * URL, the job status URL, the duration in milliseconds, the clip's width and height, and its
 * frame rate.
 */
package com.dratetro.avidcentral.interplay.data.assembler;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.interplay.domain.InterplayDomainTypes;
import com.dratetro.avidcentral.interplay.domain.InterplayPlayerMediaInfo;
import com.google.gson.annotations.SerializedName;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class InterplayPlayerMediaInfoAssemblerFactory implements ResultAssemblerFactory<InterplayPlayerMediaInfo> {

    /**
     * Prefix put at the front of every log line from this assembler.
     */
    private static final String TAG = "{AMCF}{DATA}{InterplayPlayerMediaInfoAssembler}";
    /**
     * Polling budget for the render job, 10 × 1000 = 10000 ms, counted from just after the job is
     * created.
     */
    private static final long TIMEOUT_MILLIS = 10 * 1000;
    /**
     * Seconds-to-milliseconds factor used when the clip duration is converted for the result.
     */
    public static final long ONE_SECOND = 1000;

    @Override
    public DomainType[] getDomainTypes() {
        return new DomainType[] {
                InterplayDomainTypes.PLAYER_MEDIA_INFO
        };
    }

    @Override
    public ResultAssembler<InterplayPlayerMediaInfo, CommonObject<InterplayPlayerMediaInfo>> createAssembler() {
        return new ResultAssembler<InterplayPlayerMediaInfo, CommonObject<InterplayPlayerMediaInfo>>() {

            @Override
            public Class<InterplayPlayerMediaInfo> getResultType() {
                return InterplayPlayerMediaInfo.class;
            }

            @Override
            public CommonObject<InterplayPlayerMediaInfo> assemble(RestTemplate restTemplate) throws Exception {
                final Uri _queryUri = getUri();
                // The parameter must be present as a Boolean: the cast unboxes it, so a missing
                // (null) value throws NullPointerException and a value of another type throws
                // ClassCastException.
                final boolean _forceReload = (Boolean) getParameter("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_MEDIA_INFO_FORCERELOAD");
                final String _mobId = _queryUri.getQueryParameter("mobId");

                Ln.i("%s assemble<INPUT>: mobId=[%s], forceReload=[%s]", TAG, _mobId, _forceReload);

                // The mobId is appended to a fixed path, and both query and fragment are null, so
                // none of the input URI's query string reaches the server.
                URI assetUrl = new URI(_queryUri.getScheme(), _queryUri.getAuthority(), "/api/media/clipinfo/"+_mobId, null, null);
                Ln.d("%s assemble[%s]: Request clip info by url=[%s]", TAG, _mobId, assetUrl);

                ResponseEntity<ClipInfo> result = restTemplate.getForEntity(assetUrl, ClipInfo.class);
                ClipInfo clipInfo = result.getBody();
                if(clipInfo == null) {
                    throw new RuntimeException("Unable to determine clip info for mobId=[" + _mobId + "]");
                }
                Ln.d("%s assemble[%s]: clipInfo=[%s]", TAG, _mobId, clipInfo);

                // Both values must be nonzero before any job is started. Frame rate is the divisor
                // when the duration is converted below, and duration sets the end of the render
                // range. Negative values are not rejected here.
                if(clipInfo.getDuration() == 0 || clipInfo.getFrameRate() == 0) {
                    throw new RuntimeException("Clip duration is '0' or frame rate is '0' for mobId=[" + _mobId + "]");
                }

                assetUrl = new URI(_queryUri.getScheme(), _queryUri.getAuthority(), "/api/media/renderjob/create", null, null);
                // The render range runs from frame 0 to the clip's duration, and forceReload is
                // passed through as the re-render flag.
                StartPayload startPayload = new StartPayload(_mobId, _forceReload, clipInfo.getDuration());
                Ln.d("%s assemble[%s]: Start transcoding by url=[%s] and startPayload=[%s]", TAG, _mobId, assetUrl, startPayload);

                HttpHeaders requestHeaders = new HttpHeaders();
                // The POST body is a StartPayload object, so the JSON content type tells
                // RestTemplate and the server to treat it as JSON.
                requestHeaders.setContentType(MediaType.APPLICATION_JSON);
                HttpEntity<?> requestEntity = new HttpEntity<Object>(startPayload, requestHeaders);

                ResponseEntity<TranscodingJob> jobStartResult = restTemplate.exchange(assetUrl, HttpMethod.POST, requestEntity, TranscodingJob.class);
                TranscodingJob transcodingJob = jobStartResult.getBody();
                if(transcodingJob == null) {
                    throw new RuntimeException(String.format("Unable to initiate trans-coding job: assetId=[%s], forceReload=[%s], duration=[%s]",
                            clipInfo.getId(), _forceReload, clipInfo.getDuration()));
                }
                Ln.d("%s assemble[%s]: transcodingJob=[%s]", TAG, _mobId, transcodingJob);

                final String _jobId = transcodingJob.getId();
                // The status URL is built once from the job id. It is reused for every poll and is
                // also handed back in the result.
                final String checkJobStateURL = new URI(_queryUri.getScheme(), _queryUri.getAuthority(), "/api/media/renderjob/"+_jobId, null, null).toString();

                // This map is logged with each poll and passed to getForEntity as URI template
                // variables.
                final Map<String, Object> variables = new HashMap<>();
                variables.put("timeoutMillis", TIMEOUT_MILLIS);
                // The deadline is fixed before the first poll, so time spent in the clip-info and
                // job-creation requests does not count against it.
                final long _deadline = System.currentTimeMillis() + TIMEOUT_MILLIS;

                // poll the job state until the server reports it as finished or the timeout elapses
                while(!transcodingJob.isFinished()) {
                    // The deadline is checked before each poll, so a job already finished in the
                    // creation response skips polling entirely. The total wait can also exceed the
                    // timeout by the length of the last request.
                    if(System.currentTimeMillis() > _deadline) {
                        throw new RuntimeException("Trans-coding job did not finish within " + TIMEOUT_MILLIS + " ms." +
                                "[jobId=[" + _jobId + "]" +
                                ", status=[" + transcodingJob.getStatus() + "]" +
                                ", assetId=[" + clipInfo.getId() + "]]");
                    }
                    Ln.d("%s assemble[%s]: Check transcoding job state by url=[%s] and variables=[%s]", TAG, _mobId, checkJobStateURL, variables);
                    ResponseEntity<TranscodingJob> jobStateResult = restTemplate.getForEntity(checkJobStateURL, TranscodingJob.class, variables);

                    // Each poll replaces the job object, so the loop condition and the final
                    // fullUrl both come from the latest response.
                    transcodingJob = jobStateResult.getBody();
                    Ln.d("%s assemble[%s]: transcodingJob=[%s]", TAG, _mobId, transcodingJob);

                    if(transcodingJob == null) {
                        throw new RuntimeException("Unable to check state of trans-coding job." +
                                "[jobId=[" + _jobId + "]" +
                                ", assetId=["+clipInfo.getId()+"]" +
                                ", forceReload=["+_forceReload+"]" +
                                ", duration=["+clipInfo.getDuration()+"]");
                    }
                }

                // Duration is treated as a frame count: dividing by frames per second gives
                // seconds, and multiplying by ONE_SECOND gives milliseconds, with the cast
                // truncating. For example, 250 frames at 25.0 gives 10.0 × 1000 = 10000 ms, and
                // 300 frames at 29.97 gives about 10010.01, truncated to 10010.
                long duration = (long) ((clipInfo.getDuration() / clipInfo.getFrameRate()) * ONE_SECOND);
                InterplayPlayerMediaInfo playerMediaInfo = new InterplayPlayerMediaInfo(transcodingJob.getFullUrl(), checkJobStateURL,
                        duration, clipInfo.getWidth(), clipInfo.getHeight(), clipInfo.getFrameRate());

                Ln.i("%s assemble<OUTPUT>: mobId=[%s], result=[%s]", TAG, _mobId, playerMediaInfo);

                return new CommonObjectBuilder()
                        .setData(playerMediaInfo)
                        .build();
            }
        };
    }

    /**
     * Render job as the server reports it, both on creation and on each status poll; only id,
     * status and fullUrl are used by the assembler.
     */
    public static final class TranscodingJob {

        private String id;
        private String status;
        private String url;
        private String fullUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFullUrl() {
            return fullUrl;
        }

        public void setFullUrl(String fullUrl) {
            this.fullUrl = fullUrl;
        }

        /**
         * Only the exact status "OK" counts as finished. Any other value keeps the poll loop
         * running, and a null status returns false rather than throwing.
         */
        public boolean isFinished() {
            return "OK".equals(status);
        }

        @Override
        public String toString() {
            return "TranscodingJob{" +
                    "id='" + id + '\'' +
                    ", status='" + status + '\'' +
                    ", url='" + url + '\'' +
                    ", fullUrl='" + fullUrl + '\'' +
                    '}';
        }
    }

    /**
     * Clip metadata from the clipinfo endpoint. The SerializedName annotations map the lowercase
     * JSON keys framerate, cliptype and audioonly onto these fields when Gson reads the class.
     */
    public static final class ClipInfo {

        private String id;
        private int width;
        private int height;
        /**
         * Read as a frame count: it becomes the render range end and is divided by the frame rate
         * to get time.
         */
        private long duration;
        @SerializedName("framerate")
        private double frameRate;
        @SerializedName("cliptype")
        private String clipType;
        @SerializedName("audioonly")
        private boolean audioOnly;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public double getFrameRate() {
            return frameRate;
        }

        public void setFrameRate(double frameRate) {
            this.frameRate = frameRate;
        }

        public String getClipType() {
            return clipType;
        }

        public void setClipType(String clipType) {
            this.clipType = clipType;
        }

        public boolean isAudioOnly() {
            return audioOnly;
        }

        public void setAudioOnly(boolean audioOnly) {
            this.audioOnly = audioOnly;
        }

        @Override
        public String toString() {
            return "ClipInfo{" +
                    "id='" + id + '\'' +
                    ", width=" + width +
                    ", height=" + height +
                    ", duration=" + duration +
                    ", frameRate=" + frameRate +
                    ", clipType='" + clipType + '\'' +
                    ", audioOnly=" + audioOnly +
                    '}';
        }
    }

    /**
     * JSON body for creating a render job. Destination, width (640), height (480) and start (0)
     * come from field initializers; only asset, forceReRender and end are set by the constructor,
     * so every job asks for the same output size.
     */
    public static final class StartPayload {
        private String asset;
        private String destination= "IOS5";
        private boolean forceReRender;
        private int width = 640;
        private int height = 480;
        private long start = 0;
        private long end;

        public StartPayload(final String assetId, final boolean forceReRender, final long duration) {
            this.asset = assetId;
            this.forceReRender = forceReRender;
            // Field initializers run before the constructor body, so start is already 0 here and
            // end equals the duration; for example, a duration of 250 gives the range 0 to 250.
            this.end = start + duration;
        }

        public String getAsset() {
            return asset;
        }

        public void setAsset(String asset) {
            this.asset = asset;
        }

        public String getDestination() {
            return destination;
        }

        public boolean isForceReRender() {
            return forceReRender;
        }

        public void setForceReRender(boolean forceReRender) {
            this.forceReRender = forceReRender;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public long getStart() {
            return start;
        }

        public long getEnd() {
            return end;
        }

        public void setEnd(long end) {
            this.end = end;
        }

        @Override
        public String toString() {
            return "StartPayload{" +
                    "asset='" + asset + '\'' +
                    ", destination='" + destination + '\'' +
                    ", forceReRender=" + forceReRender +
                    ", width=" + width +
                    ", height=" + height +
                    ", start=" + start +
                    ", end=" + end +
                    '}';
        }
    }
}
