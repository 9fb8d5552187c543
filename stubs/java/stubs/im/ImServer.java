package stubs.im;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the IM server, which can't be had here. It speaks the TCP protocol of
 * com.talreren.im's SocketWriter and SocketReader: frames of version (short), type (short), body
 * length (int, counting the 0x00 end byte), body, 0x00; chat bodies (type 5) AES-encrypted with
 * the server's secret key, which the backend hands out beside the address. JSON bodies are
 * {"head":{"id","millTimestamp","needAck"},"body":{...}}.
 * It logs a user in (type 1), answers heartbeats (type 3) with a body-less response, relays a chat
 * message (type 5) to its receiver with a sid per conversation, answers its sender with a type 6
 * response carrying the message id and the sid, and takes the receiver's ack (type 6). It keeps each
 * relayed message (stamped with its id and time) and answers the chat history commands (type 10,
 * the IM client's BaseRequest: type 1 the latest sid of a conversation, type 2 the messages of the
 * sids asked for) with a type 6 response. A message from one member to another that the backend
 * refused (a blacklist) is answered with the refusal's code and text and not relayed. The
 * backend sends its own messages through it: chat frames (push) and server notices (type 8,
 * notice), which the client hands to its data listeners. It listens
 * on one free port on each loopback address given, keeps everything in memory, drops a connection
 * that stays silent past the idle timeout, and closes an address with its connections on request.
 * Groups (a live room's chat): a chat message with a group goes to every other online member that
 * the backend joined to it, and is refused (code 0) to a member silenced in it; the backend's
 * notices (type 8, {"code","content","group"}, which the client hands on as a MessageEnvelope) go
 * to one member or to a whole group.
 */
public class ImServer {

    private final String secretKey;
    private final Map<String, ServerSocket> listeners = new ConcurrentHashMap<>();
    private final List<Peer> peers = new CopyOnWriteArrayList<>();
    private final Map<Long, Peer> online = new ConcurrentHashMap<>();
    private final Map<String, AtomicLong> conversationSids = new ConcurrentHashMap<>();
    private final List<String> logins = new CopyOnWriteArrayList<>();
    private final Map<Long, String> devices = new ConcurrentHashMap<>();
    private final List<JsonObject> messages = new CopyOnWriteArrayList<>();
    private final List<String> acks = new CopyOnWriteArrayList<>();
    private final Map<String, JsonObject> refusals = new ConcurrentHashMap<>();
    private final AtomicLong heartbeats = new AtomicLong();
    private final Map<String, Set<Long>> groups = new ConcurrentHashMap<>();
    private final Map<String, Set<Long>> silenced = new ConcurrentHashMap<>();
    private volatile int idleTimeoutMillis;
    private int port;

    public ImServer(String secretKey) {
        this.secretKey = secretKey;
    }

    /**
     * Listens on each host, all on one free port, and returns that port.
     */
    public synchronized int start(String... hosts) throws IOException {
        for (String host : hosts) {
            final ServerSocket listener = new ServerSocket(port, 50, InetAddress.getByName(host));
            port = listener.getLocalPort();
            listeners.put(host, listener);
            Thread thread = new Thread(() -> accept(host, listener), "im-server-" + host);
            thread.setDaemon(true);
            thread.start();
        }
        return port;
    }

    public int getPort() {
        return port;
    }

    public String getSecretKey() {
        return secretKey;
    }

    /**
     * A connection that sends nothing for this long is dropped; 0 keeps connections open.
     */
    public void setIdleTimeout(int millis) {
        idleTimeoutMillis = millis;
    }

    /**
     * Stops listening on host and drops every connection made through it.
     */
    public void close(String host) {
        ServerSocket listener = listeners.remove(host);
        if (listener != null) {
            try {
                listener.close();
            } catch (IOException ignored) {
            }
        }
        for (Peer peer : peers) {
            if (peer.host.equals(host)) {
                peer.drop();
            }
        }
    }

    public void stop() {
        for (String host : new ArrayList<>(listeners.keySet())) {
            close(host);
        }
    }

    /**
     * Each successful login as "uid@host", in order.
     */
    public List<String> logins() {
        return new ArrayList<>(logins);
    }

    /**
     * The device id that the member's last successful login gave, or null.
     */
    public String deviceOf(long uid) {
        return devices.get(uid);
    }

    /**
     * The relayed chat messages' bodies, each with its sid.
     */
    public List<JsonObject> messages() {
        return new ArrayList<>(messages);
    }

    /**
     * Ids of relayed messages that their receivers acknowledged.
     */
    public List<String> acks() {
        return new ArrayList<>(acks);
    }

    /**
     * Sends body as the server's own message (a notice that the backend pushes) to the member, in a
     * chat frame (type 5) that wants an ack; false when the member is not online.
     */
    public boolean push(long memberId, JsonObject body) {
        return sendTo(memberId, 5, body);
    }

    /**
     * Sends body ({code, content, group}) as a server notice (type 8, unencrypted), which the app
     * hands to its data listeners as a MessageEnvelope; false when the member is not online.
     */
    public boolean notice(long memberId, JsonObject body) {
        return sendTo(memberId, 8, body);
    }

    private boolean sendTo(long memberId, int type, JsonObject body) {
        Peer peer = online.get(memberId);
        if (peer == null) {
            return false;
        }
        try {
            peer.send(type, packet(UUID.randomUUID().toString(), true, body));
            return true;
        } catch (Exception e) {
            peer.drop();
            return false;
        }
    }

    /**
     * From now on a chat message from sender to receiver is answered with this code and text and
     * not relayed, as the backend asks when one of them blacklists the other.
     */
    public void refuse(long senderId, long receiverId, int code, String content) {
        refusals.put(senderId + ">" + receiverId, result(code, content));
    }

    /**
     * Relays the sender's messages to the receiver again.
     */
    public void allow(long senderId, long receiverId) {
        refusals.remove(senderId + ">" + receiverId);
    }

    /**
     * The member takes part in the group's chat and notices from now on.
     */
    public void join(String group, long memberId) {
        groups.computeIfAbsent(group, g -> ConcurrentHashMap.newKeySet()).add(memberId);
    }

    public void leave(String group, long memberId) {
        Set<Long> members = groups.get(group);
        if (members != null) {
            members.remove(memberId);
        }
    }

    /**
     * The group ends: nobody is in it any more.
     */
    public void closeGroup(String group) {
        groups.remove(group);
        silenced.remove(group);
    }

    /**
     * While silenced, the member's chat messages to the group are refused.
     */
    public void silence(String group, long memberId, boolean on) {
        Set<Long> members = silenced.computeIfAbsent(group, g -> ConcurrentHashMap.newKeySet());
        if (on) {
            members.add(memberId);
        } else {
            members.remove(memberId);
        }
    }

    /**
     * Sends the backend's notice (code, content) of the group to the member, in a type 8 frame
     * that wants an ack; false when the member is not online.
     */
    public boolean notice(long memberId, String group, int code, String content) {
        JsonObject body = result(code, content);
        body.addProperty("group", group);
        return notice(memberId, body);
    }

    /**
     * Sends the notice to every member of the group; returns how many were online.
     */
    public int noticeGroup(String group, int code, String content) {
        int sent = 0;
        for (long memberId : groups.getOrDefault(group, Set.of())) {
            sent += notice(memberId, group, code, content) ? 1 : 0;
        }
        return sent;
    }

    public long heartbeats() {
        return heartbeats.get();
    }

    private void accept(String host, ServerSocket listener) {
        while (!listener.isClosed()) {
            try {
                Socket socket = listener.accept();
                Peer peer = new Peer(socket, host);
                peers.add(peer);
                Thread thread = new Thread(peer, "im-peer-" + host);
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private byte[] cipher(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(data);
    }

    private static JsonObject packet(String id, boolean needAck, JsonElement body) {
        JsonObject head = new JsonObject();
        head.addProperty("id", id);
        head.addProperty("millTimestamp", System.currentTimeMillis());
        head.addProperty("needAck", needAck);
        JsonObject packet = new JsonObject();
        packet.add("head", head);
        if (body != null) {
            packet.add("body", body);
        }
        return packet;
    }

    private static String conversation(long one, long other) {
        return Math.min(one, other) + "-" + Math.max(one, other);
    }

    private static JsonObject result(int code, String content) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("content", content);
        return result;
    }

    private class Peer implements Runnable {
        final Socket socket;
        final String host;
        final DataOutputStream out;
        volatile long uid;

        Peer(Socket socket, String host) throws IOException {
            this.socket = socket;
            this.host = host;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    socket.setSoTimeout(idleTimeoutMillis);
                    in.readShort();
                    short type = in.readShort();
                    byte[] frame = new byte[in.readInt()];
                    in.readFully(frame);
                    byte[] body = new byte[Math.max(frame.length - 1, 0)];
                    System.arraycopy(frame, 0, body, 0, body.length);
                    if (type == 5) {
                        body = cipher(Cipher.DECRYPT_MODE, body);
                    }
                    handle(type, JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
                }
            } catch (Exception e) {
                drop();
            }
        }

        private void handle(short type, JsonObject packet) throws Exception {
            String id = packet.getAsJsonObject("head").get("id").getAsString();
            JsonObject body = packet.has("body") && packet.get("body").isJsonObject() ? packet.getAsJsonObject("body") : null;
            switch (type) {
                case 1:
                    boolean valid = body != null && body.has("uid") && body.get("uid").getAsLong() > 0
                            && body.has("token") && !body.get("token").getAsString().isEmpty()
                            && body.has("sign") && !body.get("sign").getAsString().isEmpty();
                    if (valid) {
                        uid = body.get("uid").getAsLong();
                        online.put(uid, this);
                        logins.add(uid + "@" + host);
                        if (body.has("deviceId")) {
                            devices.put(uid, body.get("deviceId").getAsString());
                        }
                    }
                    send(6, packet(id, false, valid ? result(1, "登录成功") : result(0, "登录信息无效")));
                    break;
                case 3:
                    heartbeats.incrementAndGet();
                    send(6, packet(id, false, null));
                    break;
                case 5:
                    if (uid <= 0 || body == null) {
                        send(6, packet(id, false, result(-4, "未登录")));
                        break;
                    }
                    String group = body.has("group") && !body.get("group").isJsonNull() ? body.get("group").getAsString() : null;
                    if (group != null && silenced.getOrDefault(group, Set.of()).contains(uid)) {
                        send(6, packet(id, false, result(0, "你已被禁言")));
                        break;
                    }
                    long receiverId = body.has("receiverId") ? body.get("receiverId").getAsLong() : 0;
                    JsonObject refusal = group != null ? null : refusals.get(uid + ">" + receiverId);
                    if (refusal != null) {
                        send(6, packet(id, false, refusal));
                        break;
                    }
                    String conversation = group != null ? "group-" + group : conversation(uid, receiverId);
                    long sid = conversationSids.computeIfAbsent(conversation, k -> new AtomicLong()).incrementAndGet();
                    body.addProperty("uid", uid);
                    body.addProperty("sid", sid);
                    body.addProperty("id", id);
                    body.addProperty("millTimestamp", System.currentTimeMillis());
                    messages.add(body);
                    send(6, packet(id, false, result(1, String.valueOf(sid))));
                    Set<Long> receivers = group != null ? groups.getOrDefault(group, Set.of()) : Set.of(receiverId);
                    for (long to : receivers) {
                        Peer receiver = online.get(to);
                        if (receiver != null && (group == null || to != uid)) {
                            receiver.send(5, packet(id, true, body));
                        }
                    }
                    break;
                case 6:
                    acks.add(id);
                    break;
                case 10:
                    send(6, packet(id, false, uid <= 0 || body == null ? result(-4, "未登录") : command(uid, body)));
                    break;
                default:
                    break;
            }
        }

        /**
         * A history command of the IM client (its BaseRequest: type, and content as JSON text with
         * the other member's objectId and, for type 2, the sids joined by commas).
         */
        private JsonObject command(long uid, JsonObject request) {
            JsonObject content = JsonParser.parseString(request.get("content").getAsString()).getAsJsonObject();
            String conversation = conversation(uid, content.get("objectId").getAsLong());
            int type = request.get("type").getAsInt();
            if (type == 1) {
                AtomicLong sid = conversationSids.get(conversation);
                return result(1, String.valueOf(sid == null ? 0 : sid.get()));
            }
            if (type != 2) {
                return result(0, "unknown command " + type);
            }
            List<String> sids = Arrays.asList(content.get("sid").getAsString().split(","));
            JsonArray list = new JsonArray();
            for (JsonObject message : messages) {
                if (conversation.equals(conversation(message.get("uid").getAsLong(), message.get("receiverId").getAsLong()))
                        && sids.contains(message.get("sid").getAsString())) {
                    list.add(message);
                }
            }
            JsonObject page = new JsonObject();
            page.add("list", list);
            return result(1, page.toString());
        }

        void send(int type, JsonObject packet) throws Exception {
            byte[] body = packet.toString().getBytes(StandardCharsets.UTF_8);
            if (type == 5) {
                body = cipher(Cipher.ENCRYPT_MODE, body);
            }
            synchronized (out) {
                out.writeShort(2);
                out.writeShort(type);
                out.writeInt(body.length + 1);
                out.write(body);
                out.writeByte(0);
                out.flush();
            }
        }

        /**
         * Closes with a reset, as a server that goes away does.
         */
        void drop() {
            peers.remove(this);
            online.remove(uid, this);
            try {
                socket.setSoLinger(true, 0);
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
