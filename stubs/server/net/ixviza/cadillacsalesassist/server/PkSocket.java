// Part of the backend stand-in: the PK game's WebSocket (ws/pk?accountId=N). Each player's socket is
// kept by account id; a message {"from","to","text"} from a player of an accepted PK (pkStatus 1)
// goes on to the other player's socket unchanged, so each page move reaches the other side.
// It listens on its own port (the JDK HttpServer cannot upgrade a connection); PkApi's ws/pk route
// on the backend's port sends the handshake there.
package net.ixviza.cadillacsalesassist.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class PkSocket extends WebSocketServer {
    private final BackendServer s;
    private final Map<Integer, WebSocket> players = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    private PkSocket(BackendServer s) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.s = s;
        setDaemon(true);
        setReuseAddr(true);
    }

    /** Starts a socket server for the backend and waits until it listens. */
    static PkSocket start(BackendServer s) throws InterruptedException {
        PkSocket socket = new PkSocket(s);
        socket.start();
        if (!socket.started.await(5, TimeUnit.SECONDS)) throw new IllegalStateException("the PK socket did not start");
        return socket;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String resource = handshake.getResourceDescriptor();
        int q = resource.indexOf("accountId=");
        int accountId = -1;
        if (q >= 0) {
            try {
                accountId = Integer.parseInt(resource.substring(q + 10).split("&")[0]);
            } catch (NumberFormatException ignored) {
                // refused below
            }
        }
        synchronized (s) {
            if (s.find("accounts", "id", accountId) == null) {
                conn.close(1008, "unknown account");
                return;
            }
        }
        conn.setAttachment(accountId);
        WebSocket old = players.put(accountId, conn);
        if (old != null && old != conn) old.close(1000, "replaced");
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        Integer me = conn.getAttachment();
        if (me == null) return;
        JsonObject message = new JsonParser().parse(text).getAsJsonObject();
        int from = message.get("from").getAsInt();
        int to = message.get("to").getAsInt();
        if (from != me) return;
        synchronized (s) {
            if (!playing(from, to)) return;
        }
        WebSocket other = players.get(to);
        if (other != null && other.isOpen()) other.send(message.toString());
    }

    /** Whether the two accounts play an accepted, undecided PK against each other. */
    private boolean playing(int a, int b) {
        for (JsonObject pk : s.where("pks", "pkStatus", 1)) {
            if (pk.has("winnerId")) continue;
            int initiator = pk.get("initiatorId").getAsInt();
            int target = pk.get("targetId").getAsInt();
            if ((initiator == a && target == b) || (initiator == b && target == a)) return true;
        }
        return false;
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Integer me = conn.getAttachment();
        if (me != null) players.remove(me, conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }
}
