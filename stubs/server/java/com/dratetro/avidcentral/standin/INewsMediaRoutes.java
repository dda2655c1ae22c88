// Stand-in for the newsroom server, written for this project: the media calls behind a story's
// video (clip info, render jobs and the rendered media).
package com.dratetro.avidcentral.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Clips of the data file's "inews"."clips" ({"id" (the mob id a story's sequence names), "width",
 * "height", "duration" (frames), "framerate", "cliptype", "audioonly"}) and the render jobs made
 * of them:
 * <ul>
 * <li>GET /api/media/clipinfo/{mobId}: the clip.</li>
 * <li>POST /api/media/renderjob/create {"asset","forceReRender","destination","width","height",
 * "start","end"}: a new job, status "PENDING".</li>
 * <li>GET /api/media/renderjob/{id}: the job; it is "OK" from its RENDER_POLLS-th read on, with
 * "url" and "fullUrl" of its media.</li>
 * <li>DELETE /api/media/renderjob/{id}: ends the job; its media is gone.</li>
 * <li>GET /media/renders/{id}.mp4 (open, as a player fetches it without the session): the media of
 * a finished job. The stand-in renders nothing: it is an MP4 header holding the job's text.</li>
 * </ul>
 */
final class INewsMediaRoutes {

    static final String MEDIA_PATH = "/media/renders";
    static final int RENDER_POLLS = 2;

    private static final class Clip {
        String id;
        int width;
        int height;
        long duration;
        double framerate;
        String cliptype;
        boolean audioonly;
    }

    private static final class Section {
        List<Clip> clips;
    }

    private static final class Job {
        final String id;
        final String asset;
        final long start;
        final long end;
        final String owner;
        int polls;

        Job(String id, String asset, long start, long end, String owner) {
            this.id = id;
            this.asset = asset;
            this.start = start;
            this.end = end;
            this.owner = owner;
        }

        boolean isDone() {
            return polls >= RENDER_POLLS;
        }
    }

    private final Map<String, Clip> clips = new LinkedHashMap<>();
    /** Live jobs by id; guarded by this. */
    private final Map<String, Job> jobs = new HashMap<>();
    private final AtomicInteger jobNumbers = new AtomicInteger();

    INewsMediaRoutes(StandInServer server) {
        Section section = server.data().section(INewsRoutes.SYSTEM_TYPE, Section.class);
        if (section != null && section.clips != null) {
            for (Clip clip : section.clips) {
                clips.put(clip.id, clip);
            }
        }
    }

    void register(Router router) {
        router.add("GET", "/api/media/clipinfo/{mobId}", this::clipInfo);
        router.add("POST", "/api/media/renderjob/create", this::create);
        router.add("GET", "/api/media/renderjob/{id}", this::poll);
        router.add("DELETE", "/api/media/renderjob/{id}", this::delete);
        router.addOpen("GET", MEDIA_PATH + "/{file}", this::media);
    }

    private Clip clip(String mobId) throws ApiError {
        Clip clip = clips.get(mobId);
        if (clip == null) {
            throw new ApiError(404, "ObjectNotFoundException", "No clip " + mobId, mobId);
        }
        return clip;
    }

    private void clipInfo(Call call) throws Exception {
        call.json(200, clip(call.path("mobId")));
    }

    private void create(Call call) throws Exception {
        JsonObject body;
        try {
            body = JsonParser.parseString(call.bodyText()).getAsJsonObject();
        } catch (RuntimeException e) {
            throw ApiError.badRequest("The body must be a JSON render job");
        }
        Clip clip = clip(body.has("asset") ? body.get("asset").getAsString() : null);
        long start = body.has("start") ? body.get("start").getAsLong() : 0;
        long end = body.has("end") ? body.get("end").getAsLong() : clip.duration;
        if (start < 0 || end <= start || end > clip.duration) {
            throw ApiError.badRequest("start and end must lie in the clip's " + clip.duration + " frames");
        }
        Job job = new Job(String.valueOf(jobNumbers.incrementAndGet()), clip.id, start, end, call.session.user.name);
        synchronized (this) {
            jobs.put(job.id, job);
        }
        call.json(200, answer(call, job));
    }

    private synchronized Job job(String id) throws ApiError {
        Job job = jobs.get(id);
        if (job == null) {
            throw new ApiError(404, "ObjectNotFoundException", "No render job " + id, id);
        }
        return job;
    }

    private void poll(Call call) throws Exception {
        Job job = job(call.path("id"));
        synchronized (this) {
            job.polls++;
        }
        call.json(200, answer(call, job));
    }

    private void delete(Call call) throws Exception {
        Job job = job(call.path("id"));
        synchronized (this) {
            jobs.remove(job.id);
        }
        call.json(200, new JsonObject());
    }

    private synchronized Map<String, Object> answer(Call call, Job job) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", job.id);
        answer.put("status", job.isDone() ? "OK" : "PENDING");
        if (job.isDone()) {
            String path = MEDIA_PATH + "/" + job.id + ".mp4";
            answer.put("url", path);
            answer.put("fullUrl", call.absolute(path));
        }
        return answer;
    }

    private void media(Call call) throws Exception {
        String file = call.path("file");
        String id = file.endsWith(".mp4") ? file.substring(0, file.length() - 4) : file;
        Job job = job(id);
        if (!job.isDone()) {
            throw ApiError.notFound("The render job " + id + " is not done");
        }
        // An ISO media file of one box: "ftyp" (brand isom), then a "free" box naming the render.
        byte[] note = ("render " + job.id + " of " + job.asset + " frames " + job.start + "-" + job.end
                + " for " + job.owner).getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[24 + 8 + note.length];
        writeBox(bytes, 0, 24, "ftyp");
        System.arraycopy("isom\0\0\0\1isommp41".getBytes(StandardCharsets.US_ASCII), 0, bytes, 8, 16);
        writeBox(bytes, 24, 8 + note.length, "free");
        System.arraycopy(note, 0, bytes, 32, note.length);
        call.bytes(200, "video/mp4", bytes);
    }

    private static void writeBox(byte[] bytes, int at, int size, String type) {
        bytes[at] = (byte) (size >>> 24);
        bytes[at + 1] = (byte) (size >>> 16);
        bytes[at + 2] = (byte) (size >>> 8);
        bytes[at + 3] = (byte) size;
        System.arraycopy(type.getBytes(StandardCharsets.US_ASCII), 0, bytes, at + 4, 4);
    }
}
