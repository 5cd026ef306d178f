package com.evteto.evclub.push;

import com.evteto.evclub.push.PushProtos.Packet;

/** A packet sent on the push link, waiting for the reply with the same id. */
public class PendingRequest {
    /** How long a reply may take, counted from the creation of the request. */
    private static final long TIMEOUT_MS = 30 * 1000;
    public final Packet packet;
    private final Callback callback;
    private final long createdAt = System.currentTimeMillis();

    public PendingRequest(Packet packet) {
        this(packet, null);
    }

    public PendingRequest(Packet packet, Callback callback) {
        this.packet = packet;
        this.callback = callback;
    }

    public void complete(Packet response) {
        if (callback != null) {
            callback.onResponse(response);
        }
    }

    public void fail(RequestException e) {
        if (callback != null) {
            callback.onError(e);
        }
    }

    public boolean isTimedOut(long now) {
        return now - createdAt > TIMEOUT_MS;
    }

    public interface Callback {
        void onResponse(Packet packet);

        void onError(RequestException e);
    }
}
