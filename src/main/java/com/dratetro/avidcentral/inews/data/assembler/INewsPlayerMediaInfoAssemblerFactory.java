/*
 * Fetches playable media information for one clip through three REST calls made in a fixed order,
 * each built from the scheme and authority of the inbound URI. First it reads the clip info for
 * the "mobId" query parameter. Then it POSTs a render job whose end is that clip's duration.
 * Finally it polls the job URL until the status is "OK" or ten seconds pass. The finished job's
 * full URL, the poll URL, a millisecond duration and the clip's size become the result, and the
 * nested classes are the JSON bodies sent and received.
 */
package com.dratetro.avidcentral.inews.data.assembler;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.domain.player.INewsPlayerMediaInfo;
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

public class INewsPlayerMediaInfoAssemblerFactory implements ResultAssemblerFactory<INewsPlayerMediaInfo>
{
    /**
     * Milliseconds per second; scales both the poll timeout and the final duration.
     */
    public static final long ONE_SECOND = 1000L;
    /**
     * 10 * 1000 = 10000 ms; sent with every status poll under the "timeoutMillis" variable name, and
     * the longest time the job is polled.
     */
    private static final long TIMEOUT_MILLIS = 10 * ONE_SECOND;
    
    /**
     * Prefix that ties every log line of this assembler together.
     */
    private static final String TAG = "{AMCF}{DATA}{InterplayPlayerMediaInfoAssembler}";
    
    /**
     * Only the player media info domain type is routed to this factory.
     */
    public DomainType[] getDomainTypes()
    {
        return new DomainType[] {INewsDomainTypes.PLAYER_MEDIA_INFO};
    }
    
    /**
     * Each call returns a new assembler, so no state is carried from one assembly to the next.
     */
    public ResultAssembler<INewsPlayerMediaInfo, CommonObject<INewsPlayerMediaInfo>> createAssembler()
    {
        return new ResultAssembler<INewsPlayerMediaInfo, CommonObject<INewsPlayerMediaInfo>>()
        {
            public CommonObject<INewsPlayerMediaInfo> assemble(RestTemplate restTemplate)
                throws Exception
            {
                Uri inboundUri = getUri();
                // The Object parameter is cast to Boolean and then unboxed, so a null value here
                // ends assemble with a NullPointerException before any request is made.
                boolean forceReload = (Boolean) getParameter(
                    "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_MEDIA_INFO_FORCERELOAD");
                String mobId = inboundUri.getQueryParameter("mobId");
                Ln.i("%s assemble<INPUT>: mobId=[%s], forceReload=[%s]", TAG, mobId, forceReload);
                
                // Step 1. Determine the duration of a clip
                URI clipInfoUrl = new URI(inboundUri.getScheme(), inboundUri.getAuthority(),
                    "/api/media/clipinfo/" + mobId, null, null);
                Ln.d("%s assemble[%s]: Request clip info by url=[%s]", TAG, mobId, clipInfoUrl);
                // The reply body is read into ClipInfo, whose duration and frame rate drive both
                // the job request and the final duration.
                ResponseEntity<ClipInfo> clipInfoResponse =
                    restTemplate.getForEntity(clipInfoUrl, ClipInfo.class);
                
                ClipInfo clipInfo = clipInfoResponse.getBody();
                // A reply with no body leaves nothing to build the job from, so assembly stops
                // here.
                if (clipInfo == null)
                {
                    throw new RuntimeException(
                        "Unable to determine clip info for mobId=[" + mobId + "]");
                }
                
                Ln.d("%s assemble[%s]: clipInfo=[%s]", TAG, mobId, clipInfo);
                
                // Sanity check of the returned field values
                if (clipInfo.getDuration() == 0 || clipInfo.getFrameRate() == 0.0)
                {
                    // Both values must be non-zero because the duration is later divided by the
                    // frame rate; a 0.0 frame rate would give Infinity, which the long cast turns
                    // into Long.MAX_VALUE.
                    throw new RuntimeException(
                        "Clip duration is '0' or frame rate is '0' for mobId=[" + mobId + "]");
                }
                
                // Step 2. Start the transcoding job.
                URI renderJobUrl = new URI(inboundUri.getScheme(), inboundUri.getAuthority(),
                    "/api/media/renderjob/create", null, null);
                // The job covers the whole clip, from 0 to the clip's duration, and forceReload is
                // passed on as the re-render flag.
                StartPayload startPayload =
                    new StartPayload(mobId, forceReload, clipInfo.getDuration());
                Ln.d("%s assemble[%s]: Start transcoding by url=[%s] and startPayload=[%s]", TAG,
                    mobId, renderJobUrl, startPayload);
                
                // The JSON content type makes the payload go out as a JSON request body.
                HttpHeaders headers = new HttpHeaders();
                headers.setContentType(MediaType.APPLICATION_JSON);
                HttpEntity<?> entity = new HttpEntity<>(startPayload, headers);
                ResponseEntity<TranscodingJob> jobResponse = restTemplate.exchange(
                    renderJobUrl, HttpMethod.POST, entity, TranscodingJob.class);
                // The create reply is also the first job state, so a job already "OK" here skips
                // the polling loop.
                TranscodingJob transcodingJob = jobResponse.getBody();
                if (transcodingJob == null)
                {
                    throw new RuntimeException(String.format(
                        "Unable to initiate trans-coding job: assetId=[%s], forceReload=[%s], duration=[%s]",
                        clipInfo.getId(), forceReload, clipInfo.getDuration()));
                }
                
                Ln.d("%s assemble[%s]: transcodingJob=[%s]", TAG, mobId, transcodingJob);
                
                // Step 3. Poll the job status until the job is finished.
                String jobId = transcodingJob.getId();
                // Built as a String because the poll uses the URI-template form of getForEntity;
                // the same string is also stored in the result.
                String checkJobStateURL = new URI(inboundUri.getScheme(),
                    inboundUri.getAuthority(),"/api/media/renderjob/" + jobId, null, null).toString();
                
                Map<String, Object> variables = new HashMap<>();
                variables.put("timeoutMillis", TIMEOUT_MILLIS);
                // The deadline is fixed once, before the first poll, so request time counts
                // against the ten seconds.
                long deadline = System.currentTimeMillis() + TIMEOUT_MILLIS;
                // The loop ends when the status is exactly "OK", or with an exception once the
                // timeout has passed. Any other status, including null, is polled again straight
                // away. If the create reply already says "OK", no polling happens.
                while (!transcodingJob.isFinished())
                {
                    // Checked before each poll, so one more request can still start just under the
                    // deadline.
                    if (System.currentTimeMillis() > deadline)
                    {
                        throw new RuntimeException("Trans-coding job did not finish within " + TIMEOUT_MILLIS
                            + " ms.[jobId=[" + jobId + "], status=[" + transcodingJob.getStatus()
                            + "], assetId=[" + clipInfo.getId() + "]]");
                    }
                    Ln.d("%s assemble[%s]: Check transcoding job state by url=[%s] and variables=[%s]",
                        TAG, mobId, checkJobStateURL, variables);
                    
                    // The fresh reply replaces the job object, so isFinished is judged on the
                    // latest status.
                    ResponseEntity<TranscodingJob> jobPolledResponseEntity =
                        restTemplate.getForEntity(checkJobStateURL, TranscodingJob.class, variables);
                    transcodingJob = jobPolledResponseEntity.getBody();
                    Ln.d("%s assemble[%s]: jobId=[%s], transcodingJob=[%s]", TAG, mobId, jobId, transcodingJob);
                    
                    // A poll with no body ends assembly instead of looping on a missing job.
                    if (transcodingJob == null)
                    {
                        throw new RuntimeException(
                            "Unable to check state of trans-coding job.[jobId=[" + jobId
                            + "], assetId=[" + clipInfo.getId() + "], forceReload=[" + forceReload
                            + "], duration=[" + clipInfo.getDuration() + "]");
                    }
                }
                
                // The duration is divided by the frame rate as a double and scaled to ms, e.g. 250
                // / 25.0 = 10.0 s, times 1000 gives 10000 ms; the cast drops any fraction.
                long duration = (long) (clipInfo.getDuration() / clipInfo.getFrameRate() * ONE_SECOND);
                
                // Width and height come from the clip info, not from the 640x480 asked for in the
                // job request.
                INewsPlayerMediaInfo result = new INewsPlayerMediaInfo(
                    transcodingJob.getFullUrl(), checkJobStateURL, duration, clipInfo.getWidth(),
                    clipInfo.getHeight());
                Ln.i("%s assemble<OUTPUT>: mobId=[%s], result=[%s]", TAG, mobId, result);
                
                // The media info is wrapped as the data of a CommonObject with no intent payload
                // set.
                return new CommonObjectBuilder().setData(result).build();
            }
            
            public Class<INewsPlayerMediaInfo> getResultType()
            {
                return INewsPlayerMediaInfo.class;
            }
        };
    }
    
    /**
     * JSON body for the render job request; only asset, forceReRender and end come from the
     * caller, the other fields keep fixed defaults.
     */
    public static final class StartPayload
    {
        private String asset;
        private boolean forceReRender;
        /**
         * Fixed destination sent with every job request.
         */
        private String destination = "IOS5";
        /**
         * Fixed 640x480 size asked for in every job request.
         */
        private int width = 640;
        private int height = 480;
        /**
         * Jobs always start at 0.
         */
        private long start = 0L;
        private long end;
        
        public StartPayload(String asset, boolean forceRerender, long duration)
        {
            this.asset = asset;
            this.forceReRender = forceRerender;
            // Field initializers run before this body, so start is already 0 and end equals
            // duration, e.g. 250 gives end 250.
            this.end = start + duration;
        }
        
        public String getAsset()
        {
            return asset;
        }
        
        public void setAsset(String asset)
        {
            this.asset = asset;
        }
        
        public String getDestination()
        {
            return destination;
        }
        
        public boolean isForceReRender()
        {
            return forceReRender;
        }
        
        public void setForceReRender(boolean forceReRender)
        {
            this.forceReRender = forceReRender;
        }
        
        public int getWidth()
        {
            return width;
        }
        
        public int getHeight()
        {
            return height;
        }
        
        public long getStart()
        {
            return start;
        }
        
        public long getEnd()
        {
            return end;
        }
        
        public void setEnd(long end)
        {
            this.end = end;
        }
        
        @Override
        public String toString()
        {
            return "StartPayload{" + "asset='" + asset + '\'' + ", destination='" + destination + '\'' + ", forceReRender="
                + forceReRender + ", width=" + width + ", height=" + height + ", start=" + start
                + ", end=" + end + '}';
        }
    }
    
    /**
     * Job state as returned by both the create call and each status poll.
     */
    public static final class TranscodingJob
    {
        private String id;
        private String status;
        private String url;
        private String fullUrl;
        
        public String getId()
        {
            return id;
        }
        
        public void setId(String id)
        {
            this.id = id;
        }
        
        public String getStatus()
        {
            return status;
        }
        
        public void setStatus(String status)
        {
            this.status = status;
        }
        
        public String getUrl()
        {
            return url;
        }
        
        public void setUrl(String url)
        {
            this.url = url;
        }
        
        public String getFullUrl()
        {
            return fullUrl;
        }
        
        public void setFullUrl(String fullUrl)
        {
            this.fullUrl = fullUrl;
        }
        
        /**
         * Case-sensitive match on "OK"; a null or any other status counts as not finished.
         */
        public boolean isFinished()
        {
            return "OK".equals(status);
        }
        
        @Override
        public String toString()
        {
            return "TranscodingJob{" + "id='" + id + '\'' + ", status='" + status + '\'' + ", url='"
                + url + '\'' + ", fullUrl='" + fullUrl + '\'' + '}';
        }
    }
    
    /**
     * Clip details from the clip info call; the annotated fields map the lowercase JSON keys onto
     * camel-case fields.
     */
    public static final class ClipInfo
    {
        private String id;
        private int width;
        private int height;
        private long duration;
        /**
         * Read from the "framerate" key; a missing key leaves it 0.0, which the check in assemble
         * rejects.
         */
        @SerializedName("framerate")
        private double frameRate;
        @SerializedName("cliptype")
        private String clipType;
        @SerializedName("audioonly")
        private boolean audioOnly;
        
        public String getId()
        {
            return id;
        }
        
        public void setId(String id)
        {
            this.id = id;
        }
        
        public int getWidth()
        {
            return width;
        }
        
        public void setWidth(int width)
        {
            this.width = width;
        }
        
        public int getHeight()
        {
            return height;
        }
        
        public void setHeight(int height)
        {
            this.height = height;
        }
        
        public long getDuration()
        {
            return duration;
        }
        
        public void setDuration(long duration)
        {
            this.duration = duration;
        }
        
        public double getFrameRate()
        {
            return frameRate;
        }
        
        public void setFrameRate(double frameRate)
        {
            this.frameRate = frameRate;
        }
        
        public String getClipType()
        {
            return clipType;
        }
        
        public void setClipType(String clipType)
        {
            this.clipType = clipType;
        }
        
        public boolean isAudioOnly()
        {
            return audioOnly;
        }
        
        public void setAudioOnly(boolean audioOnly)
        {
            this.audioOnly = audioOnly;
        }
        
        @Override
        public String toString()
        {
            return "ClipInfo{" + "id='" + id + '\'' + ", width=" + width + ", height=" + height
                + ", duration=" + duration + ", frameRate=" + frameRate + ", clipType='" + clipType
                + '\'' + ", audioOnly=" + audioOnly + '}';
        }
    }
}
