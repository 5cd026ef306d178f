package com.evteto.evclub.push;

import com.evteto.evclub.push.PushProtos.Packet;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * TCP client of the push link. Each packet travels as a varint length followed by the protobuf
 * bytes of a Packet, in both directions. A reader thread per connection reads the packets; a loss
 * of the link that the caller did not ask for is reported by onError/onDisconnected.
 */
public class PushClient {
    private static final int CONNECT_TIMEOUT_MS = 15 * 1000;
    private final String host;
    private final int port;
    private volatile PushClientCallbacks callbacks;
    private Socket socket;
    private OutputStream out;

    public PushClient(String host, int port, PushClientCallbacks callbacks) {
        this.host = host;
        this.port = port;
        this.callbacks = callbacks;
    }

    public synchronized boolean isConnected() {
        return socket != null;
    }

    public void connect() throws IOException {
        final Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            synchronized (this) {
                disconnect();
                out = s.getOutputStream();
                socket = s;
            }
        } catch (IOException e) {
            s.close();
            throw e;
        }
        PushClientCallbacks c = callbacks;
        if (c != null) {
            c.onConnected();
        }
        new Thread("push-client-reader") {
            @Override
            public void run() {
                read(s);
            }
        }.start();
    }

    private void read(Socket s) {
        String error = null;
        try {
            InputStream in = new BufferedInputStream(s.getInputStream());
            Packet packet;
            while ((packet = Packet.parseDelimitedFrom(in)) != null) {
                PushClientCallbacks c = callbacks;
                if (c == null) {
                    return;
                }
                c.onPacket(packet);
            }
        } catch (IOException e) {
            error = e.getMessage();
        }
        synchronized (this) {
            // A socket closed by disconnect() or replaced by a new connect() is not reported.
            if (socket != s) {
                return;
            }
            disconnect();
        }
        PushClientCallbacks c = callbacks;
        if (c != null) {
            if (error != null) {
                c.onError(error);
            }
            c.onDisconnected();
        }
    }

    public void send(Packet packet) {
        Socket s;
        OutputStream o;
        synchronized (this) {
            s = socket;
            o = out;
        }
        PushClientCallbacks c = callbacks;
        if (o == null) {
            if (c != null) {
                c.onError("Not connected.");
            }
            return;
        }
        try {
            packet.writeDelimitedTo(o);
        } catch (IOException e) {
            if (c != null) {
                c.onError(e.getMessage());
            }
            // Closing the socket ends the reader, which reports the disconnect.
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    public synchronized void disconnect() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
            out = null;
        }
    }

    /** Disconnects for good: no callback is made any more. */
    public void release() {
        callbacks = null;
        disconnect();
    }
}
