// Stands in for the app's backend (not available): the push link of push.PushService, TCP on 127.0.0.1:1338.
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import javax.crypto.Cipher;

import static server.Backend.obj;

/**
 * Packets are Packet{string id = 1; string token = 2; bool encrypted = 3; bytes body = 4; int32 type = 5}, each after its
 * varint size. On connect the server asks for login (128); the reply's token must be a session (or empty: an
 * anonymous link) and its body the encrypted "token,deviceId", else the link is closed; 129 answers a login, 145 a heartbeat 144, 176 (the plug package)
 * a request 174. Pushes: 85 chat, 101 message centre, 112 order; 176 and 181 bodies travel encrypted.
 */
final class PushLink {
    static final int PORT = 1338;
    private static final int MAX_LINKS = 64, MAX_PACKET = 1 << 20, QUEUE = 64, IDLE_MS = 60 * 1000;
    private static final byte[] CLOSE = new byte[0];
    private final State st;
    private final ServerSocket server = new ServerSocket();
    private final Set<Link> links = new HashSet<>();
    /** Time (s) of the plug package that 176 offers and api/getPlugPackage serves; a republished package is newer. */
    private volatile long packageTime = Backend.now();

    PushLink(State st) throws IOException {
        this.st = st;
        try {
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
        } catch (IOException e) {
            server.close();
            throw e;
        }
        daemon("push-accept", this::accept);
    }

    static void register(Backend b) {
        b.route("api/getPlugPackage", r -> {
            List<JsonNode> plugs = new ArrayList<>();
            for (ObjectNode s : r.st.stations.values()) {
                plugs.add(r.st.plugJson(s, r.userOrNull()));
            }
            return obj("plugs", Backend.arr(plugs), "t", String.valueOf(r.st.link == null ? 0 : r.st.link.packageTime));
        });
    }

    private static void daemon(String name, Runnable run) {
        Thread t = new Thread(run, name);
        t.setDaemon(true);
        t.start();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                synchronized (links) {
                    if (links.size() >= MAX_LINKS || server.isClosed()) {
                        s.close();
                        continue;
                    }
                    links.add(new Link(s));
                }
            } catch (IOException ignored) {
                // closed by stop, or a failed accept
            }
        }
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        synchronized (links) {
            for (Link l : new ArrayList<>(links)) {
                l.close();
            }
        }
    }

    /** To the links signed in as uid with a live session; the caller holds the State's lock. */
    int send(String uid, int type, String body) {
        int n = 0;
        synchronized (links) {
            for (Link l : new ArrayList<>(links)) {
                if (uid.equals(l.uid) && uid.equals(st.sessions.get(l.token))) {
                    l.send(UUID.randomUUID().toString(), type, body);
                    n++;
                }
            }
        }
        return n;
    }

    /** To every link, signed in or not: the plug package and plug statuses. */
    void broadcast(int type, String body) {
        synchronized (links) {
            for (Link l : new ArrayList<>(links)) {
                l.send(UUID.randomUUID().toString(), type, body);
            }
        }
    }

    /** A new plug package: its time moves on and every link hears 170, to which a client asks (174) for it. */
    void republish() {
        packageTime = Math.max(Backend.now(), packageTime + 1);
        broadcast(170, "");
    }

    /** A status time that the clients take as newer than the package they hold. */
    long statusTime() {
        return Math.max(Backend.now(), packageTime + 1);
    }

    /** The links signed in with the token; drop closes them, as a restart of the server would. */
    int linked(String token, boolean drop) {
        int n = 0;
        synchronized (links) {
            for (Link l : new ArrayList<>(links)) {
                if (token.equals(l.token) && l.uid != null) {
                    n++;
                    if (drop) {
                        l.close();
                    }
                }
            }
        }
        return n;
    }

    static byte[] encode(String id, int type, byte[] body, boolean encrypted) {
        try {
            int size = CodedOutputStream.computeStringSize(1, id) + (encrypted ? CodedOutputStream.computeBoolSize(3, true) : 0)
                    + (body.length > 0 ? CodedOutputStream.computeByteArraySize(4, body) : 0) + CodedOutputStream.computeInt32Size(5, type);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            out.writeUInt32NoTag(size);
            out.writeString(1, id);
            if (encrypted) {
                out.writeBool(3, true);
            }
            if (body.length > 0) {
                out.writeByteArray(4, body);
            }
            out.writeInt32(5, type);
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private class Link {
        final Socket socket;
        final BlockingQueue<byte[]> out = new ArrayBlockingQueue<>(QUEUE);
        volatile String uid, token;

        Link(Socket socket) throws IOException {
            this.socket = socket;
            socket.setSoTimeout(IDLE_MS);
            daemon("push-write", this::write);
            daemon("push-read", this::read);
            send(UUID.randomUUID().toString(), 128, "");
        }

        /** The body as UTF-8, encrypted for the types the client decrypts; a link that can't keep up is closed. */
        void send(String id, int type, String body) {
            boolean encrypted = type == 176 || type == 181;
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            if (!out.offer(encode(id, type, encrypted ? Backend.cipher(Cipher.ENCRYPT_MODE, b) : b, encrypted))) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            out.clear();
            out.offer(CLOSE);
            synchronized (links) {
                links.remove(this);
            }
        }

        private void write() {
            try {
                OutputStream o = socket.getOutputStream();
                for (byte[] b; (b = out.take()) != CLOSE; ) {
                    o.write(b);
                    o.flush();
                }
            } catch (IOException | InterruptedException e) {
                close();
            }
        }

        private void read() {
            try {
                InputStream in = new BufferedInputStream(socket.getInputStream());
                for (int first; (first = in.read()) != -1; ) {
                    int size = CodedInputStream.readRawVarint32(first, in);
                    if (size < 0 || size > MAX_PACKET) {
                        break;
                    }
                    byte[] data = new byte[size];
                    new DataInputStream(in).readFully(data);
                    if (!handle(CodedInputStream.newInstance(data))) {
                        break;
                    }
                }
            } catch (IOException | RuntimeException ignored) {
                // a broken or idle link is closed
            }
            close();
        }

        /** False closes the link (a refused login). */
        private boolean handle(CodedInputStream in) throws IOException {
            String id = "", tok = "";
            byte[] body = new byte[0];
            int type = 0;
            for (int tag; (tag = in.readTag()) != 0; ) {
                if (tag == (1 << 3 | WireFormat.WIRETYPE_LENGTH_DELIMITED)) {
                    id = in.readStringRequireUtf8();
                } else if (tag == (2 << 3 | WireFormat.WIRETYPE_LENGTH_DELIMITED)) {
                    tok = in.readStringRequireUtf8();
                } else if (tag == (4 << 3 | WireFormat.WIRETYPE_LENGTH_DELIMITED)) {
                    body = in.readByteArray();
                } else if (tag == (5 << 3 | WireFormat.WIRETYPE_VARINT)) {
                    type = in.readInt32();
                } else {
                    in.skipField(tag);
                }
            }
            if (type == 128) {
                String[] tokenDevice = new String(Backend.cipher(Cipher.DECRYPT_MODE, body), StandardCharsets.UTF_8).split(",", 2);
                State.Account a;
                synchronized (st) {
                    a = tokenDevice[0].equals(tok) ? st.accountOf(tok) : null;
                }
                // A device without a session links anonymously: it gets the plug package and status pushes only.
                if (a == null && !tok.isEmpty()) {
                    return false;
                }
                token = tok;
                uid = a == null ? null : a.id;
                send(id, 129, "");
            } else if (type == 144) {
                send(id, 145, "");
            } else if (type == 174) {
                StringBuilder ids = new StringBuilder();
                synchronized (st) {
                    for (String s : st.stations.keySet()) {
                        ids.append(ids.length() == 0 ? "" : ",").append(s);
                    }
                }
                send(id, 176, obj("package_time", packageTime, "urlRoot", "", "packages", ids.toString(),
                        "url", "api/getPlugPackage").toString());
            }
            return true; // 16 (acknowledgements) and the rest are taken and ignored
        }
    }
}
