package com.evteto.evclub.push;

import com.evteto.evclub.push.PushProtos.Packet;

/** Hands the events of a PushClient (on its reader thread) on to the push service. */
public class PushClientCallbacks {
    private final Listener listener;

    public PushClientCallbacks(Listener listener) {
        this.listener = listener;
    }

    void onConnected() {
        listener.onConnected();
    }

    /** Every packet read is first announced, then handled. */
    void onPacket(Packet packet) {
        listener.onPacket(packet);
        listener.handlePacket(packet);
    }

    void onError(String message) {
        listener.onError(message);
    }

    void onDisconnected() {
        listener.onDisconnected();
    }

    public interface Listener {
        void onConnected();

        void onPacket(Packet packet);

        void onError(String message);

        void onDisconnected();

        void handlePacket(Packet packet);
    }
}
