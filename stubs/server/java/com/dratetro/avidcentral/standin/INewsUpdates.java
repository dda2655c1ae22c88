// Stand-in for the newsroom server, written for this project: the auto refresh of iNews queues
// (subscriptions per queue and the messages pushed when a queue changes).
package com.dratetro.avidcentral.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The queues subscribed through GET /api/inews/notifications/subscribe/queue/{id}/{device}?handlerId
 * (until GET /api/inews/notifications/unsubscribe/{handlerId} or the session's end), and the
 * messages a change of such a queue pushes, with the handlerId as recipient, on every push channel
 * of the subscriber's user ({@link PushChannels#publishToUser}). A message's data is the JSON the
 * app's StoriesUpdateHandler reads:
 * <pre>
 * {"inserted":[{"storyLocator","neighbourLocator","position":"top|after","queuePath","storyJson":{story}}],
 *  "modified":[{story}], "deleted":[], "reordered":[], "uuid", "notificationType":"queue"}
 * </pre>
 * The app neither deletes nor moves stories, so nothing here fills "deleted" or "reordered".
 * A story locator is "queueId.queueLocator" (the app keys a queue's stories by the part before
 * the dot). Each subscriber gets the story as its own session would read it.
 */
final class INewsUpdates implements Sessions.EndListener {

    /** Renders a story of a queue as the given session reads it (INewsRoutes.storyOut). */
    interface StoryView {
        JsonObject story(Sessions.Session session, INewsRoutes.Location queue, JsonObject story);
    }

    private static final class Subscription {
        final Sessions.Session session;
        final String queueId;

        Subscription(Sessions.Session session, String queueId) {
            this.session = session;
            this.queueId = queueId;
        }
    }

    private final PushChannels push;
    private final StoryView view;
    /** handlerId to its subscription; guarded by this. */
    private final Map<String, Subscription> subscriptions = new LinkedHashMap<>();

    INewsUpdates(PushChannels push, StoryView view) {
        this.push = push;
        this.view = view;
    }

    synchronized void subscribe(Sessions.Session session, String handlerId, String queueId) {
        subscriptions.put(handlerId, new Subscription(session, queueId));
    }

    synchronized void unsubscribe(String handlerId) {
        subscriptions.remove(handlerId);
    }

    @Override
    public synchronized void sessionEnded(Sessions.Session session) {
        Iterator<Subscription> it = subscriptions.values().iterator();
        while (it.hasNext()) {
            if (it.next().session.token.equals(session.token)) {
                it.remove();
            }
        }
    }

    static String locator(JsonObject story) {
        return story.get("queueId").getAsString() + "." + story.get("queueLocator").getAsString();
    }

    /** The story now at the index of the queue's list was saved. */
    void modified(INewsRoutes.Location queue, int index) {
        publish(queue, "modified", index);
    }

    /** The story now at the index of the queue's list is new there. */
    void inserted(INewsRoutes.Location queue, int index) {
        publish(queue, "inserted", index);
    }

    /**
     * One message per subscriber of the queue for the story at the index; called holding the
     * routes' lock, so the list does not change meanwhile.
     */
    private void publish(INewsRoutes.Location queue, String kind, int index) {
        JsonObject story = queue.stories.get(index);
        for (Map.Entry<String, Subscription> entry : subscribers(queue)) {
            JsonObject seen = view.story(entry.getValue().session, queue, story);
            JsonObject message = message();
            if ("modified".equals(kind)) {
                message.getAsJsonArray(kind).add(seen);
            } else {
                // Inserted after the story before it, or on top.
                JsonObject inserted = new JsonObject();
                inserted.addProperty("storyLocator", locator(story));
                inserted.addProperty("neighbourLocator", index == 0 ? null : locator(queue.stories.get(index - 1)));
                inserted.addProperty("position", index == 0 ? "top" : "after");
                inserted.addProperty("queuePath", queue.queuePath());
                inserted.add("storyJson", seen);
                message.getAsJsonArray(kind).add(inserted);
            }
            push.publishToUser(entry.getValue().session.user.name, entry.getKey(), message.toString());
        }
    }

    private synchronized List<Map.Entry<String, Subscription>> subscribers(INewsRoutes.Location queue) {
        List<Map.Entry<String, Subscription>> result = new ArrayList<>();
        for (Map.Entry<String, Subscription> entry : subscriptions.entrySet()) {
            if (entry.getValue().queueId.equals(queue.id)) {
                result.add(entry);
            }
        }
        return result;
    }

    /** An empty message: the app's handlers walk all four lists. */
    private static JsonObject message() {
        JsonObject message = new JsonObject();
        message.add("inserted", new JsonArray());
        message.add("modified", new JsonArray());
        message.add("deleted", new JsonArray());
        message.add("reordered", new JsonArray());
        message.addProperty("uuid", UUID.randomUUID().toString());
        message.addProperty("notificationType", "queue");
        return message;
    }
}
