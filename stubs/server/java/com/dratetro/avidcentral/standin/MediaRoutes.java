// Stand-in for the newsroom server, written for this project: an asset's media information and
// its playback (clip info, render jobs and the rendered media, which the stand-in makes itself).
package com.dratetro.avidcentral.standin;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Playback of Interplay assets (those with a mobId in {@link InterplayData}) and of the clips of
 * iNews stories' video (the data file's "inews"."clips": {id (the mob id a story's sequence
 * names), width, height, duration (frames), framerate, cliptype, audioonly}):
 * <ul>
 * <li>GET /api/mediaInfo/{id} → {"mediaInfo": {mobId, fps, durationInFrames, displayName,
 * globalID, type, path, ...}}.</li>
 * <li>GET /api/media/clipinfo/{mobId} → {id, width, height, duration (frames), framerate, cliptype,
 * audioonly}.</li>
 * <li>POST /api/media/renderjob/create {asset, destination: "IOS5", forceReRender, width, height,
 * start, end} → the job {id, status, url, fullUrl}. A job renders the asset to HLS: its status goes
 * PENDING, RENDERING, then OK on the second poll (GET /api/media/renderjob/{id}); it is OK at once
 * when the asset was rendered before and forceReRender is false. DELETE /api/media/renderjob/{id}
 * cancels and forgets it.</li>
 * <li>GET /media/{mobId}/index.m3u8 and /media/{mobId}/{n}.ts (open, as the player sends no
 * credentials): the rendered asset, a playlist of 10-second segments of its duration, each
 * segment MPEG-TS null packets; 404 until the asset has been rendered.</li>
 * </ul>
 */
final class MediaRoutes {

    static final String MEDIA_PATH = "/media/";
    static final String PLAYLIST = "index.m3u8";
    private static final String DESTINATION = "IOS5";
    private static final int SEGMENT_SECONDS = 10;
    private static final int TS_PACKET = 188;
    private static final int PACKETS_PER_SEGMENT = 16;
    private static final int POLLS_TO_RENDER = 2;
    private static final Gson GSON = new Gson();

    /** The body of POST /api/media/renderjob/create. */
    private static final class RenderRequest {
        String asset;
        String destination;
        boolean forceReRender;
        int width;
        int height;
        long start;
        long end;
    }

    private static final class RenderJob {
        final String id;
        final String mobId;
        String status;
        int polls;

        RenderJob(String id, String mobId, String status) {
            this.id = id;
            this.mobId = mobId;
            this.status = status;
        }
    }

    private final StandInServer server;
    private final InterplayData interplay;
    private final AtomicInteger jobNumbers = new AtomicInteger();
    private final Map<String, RenderJob> jobs = new ConcurrentHashMap<>();
    private final Set<String> rendered = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    /** The "inews" section's clips. */
    private static final class INewsClips {
        List<INewsClip> clips;
    }

    private static final class INewsClip {
        String id;
        int width;
        int height;
        long duration;
        double framerate;
        String cliptype;
        boolean audioonly;
    }

    /** iNews clips by mob id, in the form of an Interplay asset. */
    private final Map<String, InterplayData.Location> inewsClips = new HashMap<>();

    MediaRoutes(StandInServer server, InterplayData interplay) {
        this.server = server;
        this.interplay = interplay;
        INewsClips section = server.data().section(INewsRoutes.SYSTEM_TYPE, INewsClips.class);
        if (section != null && section.clips != null) {
            for (INewsClip clip : section.clips) {
                InterplayData.Location asset = new InterplayData.Location();
                asset.id = clip.id;
                asset.mobId = clip.id;
                asset.width = clip.width;
                asset.height = clip.height;
                asset.frames = clip.duration;
                asset.fps = clip.framerate;
                asset.type = clip.cliptype;
                asset.audioOnly = clip.audioonly ? "yes" : "no";
                inewsClips.put(clip.id, asset);
            }
        }
    }

    /** The Interplay asset or iNews clip with this mob id. */
    private InterplayData.Location clip(String mobId) throws ApiError {
        InterplayData.Location clip = inewsClips.get(mobId);
        return clip != null ? clip : interplay.asset(mobId);
    }

    void register(Router router) {
        router.add("GET", "/api/mediaInfo/{id}", this::mediaInfo);
        router.add("GET", "/api/media/clipinfo/{mobId}", this::clipInfo);
        router.add("POST", "/api/media/renderjob/create", this::createJob);
        router.add("GET", "/api/media/renderjob/{id}", this::pollJob);
        router.add("DELETE", "/api/media/renderjob/{id}", this::deleteJob);
        router.addOpen("GET", MEDIA_PATH + "{mobId}/{file}", this::media);
    }

    private static InterplayData.Location withMedia(InterplayData.Location location) throws ApiError {
        if (!location.hasMedia()) {
            throw InterplayData.notFound(location.id + " has no media");
        }
        return location;
    }

    private void mediaInfo(Call call) throws Exception {
        InterplayData.Location asset = withMedia(interplay.location(call.path("id")));
        InterplayData.Location parent = interplay.parent(asset);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("displayName", asset.name);
        info.put("parentFolderId", parent == null ? null : parent.id);
        info.put("mobId", asset.mobId);
        info.put("globalID", asset.id);
        info.put("type", asset.type);
        info.put("durationTimeCode", timeCode(asset.frames, asset.fps));
        info.put("durationInFrames", asset.frames);
        info.put("fps", asset.fps);
        info.put("dropFrame", "false");
        info.put("startTimeCode", timeCode(0, asset.fps));
        info.put("clipOffset", "0");
        info.put("path", interplay.path(asset));
        info.put("format", asset.mimeType);
        info.put("isEwc", String.valueOf("0".equals(asset.mobComplete)));
        info.put("isRemoteAsset", "false");
        info.put("ServerName", server.data().configuration.interplay.serverName);
        call.json(200, Collections.singletonMap("mediaInfo", info));
    }

    private void clipInfo(Call call) throws Exception {
        InterplayData.Location asset = clip(call.path("mobId"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", asset.mobId);
        info.put("width", asset.width);
        info.put("height", asset.height);
        info.put("duration", asset.frames);
        info.put("framerate", asset.fps);
        info.put("cliptype", asset.type);
        info.put("audioonly", "yes".equalsIgnoreCase(asset.audioOnly));
        call.json(200, info);
    }

    private void createJob(Call call) throws Exception {
        RenderRequest request;
        try {
            request = GSON.fromJson(call.bodyText(), RenderRequest.class);
        } catch (JsonParseException e) {
            throw ApiError.badRequest("The render job must be JSON: " + e.getMessage());
        }
        if (request == null || request.asset == null) {
            throw ApiError.badRequest("The render job needs an asset");
        }
        InterplayData.Location asset = clip(request.asset);
        if (!DESTINATION.equals(request.destination)) {
            throw ApiError.badRequest("Only the destination " + DESTINATION + " (HLS) is rendered");
        }
        if (request.start < 0 || request.end <= request.start || request.end > asset.frames) {
            throw ApiError.badRequest("start and end must lie within 0.." + asset.frames + " frames");
        }
        boolean done = !request.forceReRender && rendered.contains(asset.mobId);
        RenderJob job = new RenderJob("job-" + jobNumbers.incrementAndGet(), asset.mobId, done ? "OK" : "PENDING");
        jobs.put(job.id, job);
        call.json(200, jobJson(call, job));
    }

    private void pollJob(Call call) throws Exception {
        RenderJob job = job(call);
        synchronized (job) {
            if (!"OK".equals(job.status)) {
                job.polls++;
                job.status = job.polls >= POLLS_TO_RENDER ? "OK" : "RENDERING";
                if ("OK".equals(job.status)) {
                    rendered.add(job.mobId);
                }
            }
        }
        call.json(200, jobJson(call, job));
    }

    private void deleteJob(Call call) throws Exception {
        RenderJob job = job(call);
        jobs.remove(job.id);
        job.status = "CANCELLED";
        call.json(200, jobJson(call, job));
    }

    private RenderJob job(Call call) throws ApiError {
        RenderJob job = jobs.get(call.path("id"));
        if (job == null) {
            throw ApiError.notFound("No render job " + call.path("id"));
        }
        return job;
    }

    private Map<String, Object> jobJson(Call call, RenderJob job) {
        String url = MEDIA_PATH + Call.encodeSegment(job.mobId) + "/" + PLAYLIST;
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", job.id);
        json.put("status", job.status);
        json.put("url", url);
        json.put("fullUrl", call.absolute(url));
        return json;
    }

    /** The rendered media: the HLS playlist or one of its segments. */
    private void media(Call call) throws Exception {
        String mobId = call.path("mobId");
        if (!rendered.contains(mobId)) {
            throw ApiError.notFound(mobId + " has not been rendered");
        }
        InterplayData.Location asset = clip(mobId);
        double seconds = asset.frames / asset.fps;
        int segments = (int) Math.ceil(seconds / SEGMENT_SECONDS);
        String file = call.path("file");
        if (PLAYLIST.equals(file)) {
            StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-PLAYLIST-TYPE:VOD\n")
                    .append("#EXT-X-TARGETDURATION:").append(SEGMENT_SECONDS).append("\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < segments; i++) {
                double length = Math.min(SEGMENT_SECONDS, seconds - i * SEGMENT_SECONDS);
                playlist.append(String.format(Locale.ROOT, "#EXTINF:%.3f,\n%d.ts\n", length, i));
            }
            playlist.append("#EXT-X-ENDLIST\n");
            call.bytes(200, "application/vnd.apple.mpegurl", playlist.toString().getBytes("UTF-8"));
            return;
        }
        if (file.matches("\\d{1,9}\\.ts") && Integer.parseInt(file.substring(0, file.length() - 3)) < segments) {
            call.bytes(200, "video/mp2t", nullPackets(PACKETS_PER_SEGMENT));
            return;
        }
        throw ApiError.notFound("No media file " + file + " for " + mobId);
    }

    /** MPEG-TS null packets (sync byte, PID 0x1FFF, payload only, stuffing). */
    private static byte[] nullPackets(int count) {
        byte[] bytes = new byte[count * TS_PACKET];
        Arrays.fill(bytes, (byte) 0xFF);
        for (int i = 0; i < count; i++) {
            int at = i * TS_PACKET;
            bytes[at] = 0x47;
            bytes[at + 1] = 0x1F;
            bytes[at + 2] = (byte) 0xFF;
            bytes[at + 3] = (byte) (0x10 | (i & 0x0F));
        }
        return bytes;
    }

    /** "HH:MM:SS:FF" of a frame count at the rate (whole frames per second, no drop frame). */
    static String timeCode(long frames, double fps) {
        long perSecond = Math.max(1, Math.round(fps));
        long seconds = frames / perSecond;
        return String.format(Locale.ROOT, "%02d:%02d:%02d:%02d",
                seconds / 3600, seconds / 60 % 60, seconds % 60, frames % perSecond);
    }
}
