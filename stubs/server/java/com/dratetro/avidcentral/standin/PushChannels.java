// Stand-in for the newsroom server, written for this project: the push channels of the update center.
package com.dratetro.avidcentral.standin;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Push channels (coreservices/update/MCUpdateCenterService):
 * <ul>
 * <li>POST /push/channel/{token}/connect: opens (or keeps) the channel; text/plain answer.</li>
 * <li>POST /push/channel/{token}/disconnect: closes it, releasing a held poll; text/plain answer.</li>
 * <li>GET /push/channel/{token}: long poll. Answers {"messages":[{"recipient","data"}...]} as soon
 * as the channel has messages, else {"messages":[]} after the hold time (20 s by default). A new
 * poll on the same channel releases the previous one (with no messages). A poll on a channel
 * that is not connected is a 404.</li>
 * </ul>
 * Messages come from {@link #publish} and {@link #publishToUser}; they wait in the channel until
 * the next poll. All state is in memory and bounded: MAX_CHANNELS channels (the least recently
 * used is dropped), MAX_QUEUED messages a channel (the oldest is dropped), maxHeldPolls polls held
 * at once (more get 503), channels idle for IDLE_MILLIS are dropped.
 */
final class PushChannels implements Sessions.EndListener {

    static final long DEFAULT_HOLD_MILLIS = 20000;
    private static final int MAX_CHANNELS = 256;
    private static final int MAX_QUEUED = 500;
    private static final long IDLE_MILLIS = 30 * 60 * 1000L;
    private static final Pattern TOKEN = Pattern.compile("[A-Za-z0-9_.-]{1,128}");

    /** One message of a poll answer; Gson writes it as {"recipient":...,"data":...}. */
    static final class Message {
        final String recipient;
        final String data;

        Message(String recipient, String data) {
            this.recipient = recipient;
            this.data = data;
        }
    }

    private static final class Channel {
        final String token;
        final String sessionToken;
        final String userName;
        final ArrayDeque<Message> queue = new ArrayDeque<>();
        long lastSeen = System.currentTimeMillis();
        /** Raised by every poll; a held poll whose number is no longer current gives way. */
        int pollNumber;
        int heldPolls;
        boolean removed;

        Channel(String token, String sessionToken, String userName) {
            this.token = token;
            this.sessionToken = sessionToken;
            this.userName = userName;
        }
    }

    private final int maxHeldPolls;
    /** Access-ordered: the first entry is the least recently used channel. Guarded by this. */
    private final LinkedHashMap<String, Channel> channels = new LinkedHashMap<>(16, 0.75f, true);
    private int heldPolls;
    private boolean closed;
    private volatile long holdMillis = DEFAULT_HOLD_MILLIS;

    PushChannels(int maxHeldPolls) {
        this.maxHeldPolls = maxHeldPolls;
    }

    void register(Router router) {
        router.add("POST", "/push/channel/{token}/connect", this::connect);
        router.add("POST", "/push/channel/{token}/disconnect", this::disconnect);
        router.add("GET", "/push/channel/{token}", this::poll);
    }

    void setHoldMillis(long holdMillis) {
        if (holdMillis < 0) {
            throw new IllegalArgumentException("holdMillis must not be negative");
        }
        this.holdMillis = holdMillis;
    }

    /**
     * Queues a message for one channel (token) or, with a null token, for every connected
     * channel, and wakes the polls waiting on them.
     *
     * @return how many channels got the message (0 when the token is not connected)
     */
    synchronized int publish(String channelToken, String recipient, String data) {
        List<Channel> targets = new ArrayList<>();
        if (channelToken == null) {
            targets.addAll(channels.values());
        } else {
            // get() would count as a use in the access order; a publish is not the client's use.
            for (Channel channel : channels.values()) {
                if (channel.token.equals(channelToken)) {
                    targets.add(channel);
                }
            }
        }
        return deliver(targets, recipient, data);
    }

    /**
     * Queues a message for every connected channel of the user's sessions (a client signed in
     * again, e.g. after a restart of the server, may hold its channel in another session than its
     * subscriptions).
     *
     * @return how many channels got the message
     */
    synchronized int publishToUser(String userName, String recipient, String data) {
        List<Channel> targets = new ArrayList<>();
        for (Channel channel : channels.values()) {
            if (channel.userName.equals(userName)) {
                targets.add(channel);
            }
        }
        return deliver(targets, recipient, data);
    }

    /** Queues the message in each channel and wakes the polls waiting on them; holds this. */
    private int deliver(List<Channel> targets, String recipient, String data) {
        for (Channel channel : targets) {
            channel.queue.addLast(new Message(recipient, data));
            while (channel.queue.size() > MAX_QUEUED) {
                channel.queue.removeFirst();
            }
        }
        notifyAll();
        return targets.size();
    }

    /** The tokens of the connected channels. */
    synchronized List<String> channelTokens() {
        return new ArrayList<>(channels.keySet());
    }

    /** Releases every held poll and refuses new ones; used when the server stops. */
    synchronized void close() {
        closed = true;
        notifyAll();
    }

    @Override
    public synchronized void sessionEnded(Sessions.Session session) {
        Iterator<Channel> it = channels.values().iterator();
        while (it.hasNext()) {
            Channel channel = it.next();
            if (session.token.equals(channel.sessionToken)) {
                channel.removed = true;
                it.remove();
            }
        }
        notifyAll();
    }

    private void connect(Call call) throws Exception {
        String token = token(call);
        synchronized (this) {
            dropIdle();
            Channel channel = channels.get(token);
            if (channel == null) {
                if (channels.size() >= MAX_CHANNELS) {
                    dropLeastRecentlyUsed();
                }
                channel = new Channel(token, call.session.token, call.session.user.name);
                channels.put(token, channel);
            }
            channel.lastSeen = System.currentTimeMillis();
        }
        call.text(200, "connected");
    }

    private void disconnect(Call call) throws Exception {
        String token = token(call);
        synchronized (this) {
            Channel channel = channels.remove(token);
            if (channel != null) {
                channel.removed = true;
                notifyAll();
            }
        }
        call.text(200, "disconnected");
    }

    private void poll(Call call) throws Exception {
        String token = token(call);
        List<Message> messages;
        synchronized (this) {
            Channel channel = channels.get(token);
            if (channel == null) {
                throw ApiError.notFound("Push channel " + token + " is not connected");
            }
            if (closed) {
                throw new ApiError(503, ApiError.SERVICE_UNAVAILABLE, "The server is stopping");
            }
            if (heldPolls >= maxHeldPolls) {
                throw new ApiError(503, ApiError.SERVICE_UNAVAILABLE, "Too many polls held open");
            }
            int number = ++channel.pollNumber;
            // A newer poll on this channel releases the older one.
            notifyAll();
            heldPolls++;
            channel.heldPolls++;
            try {
                long deadline = System.currentTimeMillis() + holdMillis;
                while (channel.queue.isEmpty() && !closed && !channel.removed && channel.pollNumber == number) {
                    long left = deadline - System.currentTimeMillis();
                    if (left <= 0) {
                        break;
                    }
                    wait(left);
                }
            } finally {
                heldPolls--;
                channel.heldPolls--;
            }
            if (channel.pollNumber == number && !channel.removed) {
                messages = new ArrayList<>(channel.queue);
                channel.queue.clear();
            } else {
                messages = Collections.emptyList();
            }
            channel.lastSeen = System.currentTimeMillis();
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("messages", messages);
        call.json(200, body);
    }

    private static String token(Call call) throws ApiError {
        String token = call.path("token");
        if (token == null || !TOKEN.matcher(token).matches()) {
            throw ApiError.badRequest("Bad channel token");
        }
        return token;
    }

    /** Drops channels nobody has used for IDLE_MILLIS. Caller holds the lock. */
    private void dropIdle() {
        long now = System.currentTimeMillis();
        Iterator<Channel> it = channels.values().iterator();
        while (it.hasNext()) {
            Channel channel = it.next();
            if (channel.heldPolls == 0 && now - channel.lastSeen > IDLE_MILLIS) {
                channel.removed = true;
                it.remove();
            }
        }
    }

    /** Drops the least recently used channel, preferring one with no held poll. Caller holds the lock. */
    private void dropLeastRecentlyUsed() {
        Channel victim = null;
        for (Channel channel : channels.values()) {
            if (channel.heldPolls == 0) {
                victim = channel;
                break;
            }
        }
        if (victim == null) {
            victim = channels.values().iterator().next();
        }
        victim.removed = true;
        channels.remove(victim.token);
        notifyAll();
    }
}
