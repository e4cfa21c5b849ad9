/*
 * Stand-in for the app's IM long-link server, the peer of the Tencent Mars STN link, speaking the
 * protocol of imcore/protocol/Session and MessageCodec: 20-byte frame header, an inner NetMessage
 * (i16 type, i32 requestId, i32 bodyLength, body) and WAG 1.0 text around JSON.
 */
package standin;

import com.google.gson.JsonObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * Accepts IM connections on a plain ServerSocket. A connection logs in with a login key (type 3),
 * then sends messages (9), marks conversations read (15) and sends read receipts (21); the server
 * pushes new messages (11), read receipts (22), relationship changes (20) and the kick (13) of an
 * older connection when the member logs in elsewhere. NOOP frames (6) are echoed.
 */
final class ImServer implements State.Pusher {

    private static final int HEAD_LENGTH = 20;
    private static final int SERVER_VERSION = 200;
    private static final int LOGIN = 3;
    private static final int LOGIN_RESPONSE = 4;
    private static final int NOOP = 6;
    private static final int SEND = 9;
    private static final int KICK = 13;
    private static final int MARK_READ = 15;
    private static final int READ_RECEIPT = 21;

    private final State state;
    private final ServerSocket serverSocket;
    private final Map<String, List<Connection>> online = new HashMap<>();
    private volatile boolean closed;

    ImServer(State state, InetAddress address, int port) throws IOException {
        this.state = state;
        serverSocket = new ServerSocket(port, 50, address);
        Thread thread = new Thread(this::acceptLoop, "stand-in-im-accept");
        thread.setDaemon(true);
        thread.start();
    }

    int port() {
        return serverSocket.getLocalPort();
    }

    void close() throws IOException {
        closed = true;
        serverSocket.close();
        closeConnections();
    }

    /**
     * Closes every connection; the server goes on accepting new ones.
     */
    void closeConnections() {
        List<Connection> all = new ArrayList<>();
        synchronized (online) {
            online.values().forEach(all::addAll);
        }
        all.forEach(Connection::close);
    }

    private void acceptLoop() {
        while (!closed) {
            try {
                Socket socket = serverSocket.accept();
                Connection connection = new Connection(socket);
                Thread thread = new Thread(connection::readLoop, "stand-in-im-" + socket.getPort());
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                if (!closed) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void push(String memberId, int type, String json) {
        List<Connection> connections;
        synchronized (online) {
            connections = new ArrayList<>(online.getOrDefault(memberId, new ArrayList<>()));
        }
        for (Connection c : connections) {
            c.send(type, 0, response(type, 0, 200, json));
        }
    }

    /**
     * The Mars body of a reply or push: inner NetMessage around the WAG response text.
     */
    private static byte[] response(int type, int requestId, int code, String json) {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        byte[] wag = ("WAG 1.0\ncode:" + code + "\ncontent-length:" + body.length + "\n\n" + json)
                .getBytes(StandardCharsets.UTF_8);
        byte[] inner = new byte[10 + wag.length];
        inner[0] = (byte) (type >> 8);
        inner[1] = (byte) type;
        putInt(inner, 2, requestId);
        putInt(inner, 6, wag.length);
        System.arraycopy(wag, 0, inner, 10, wag.length);
        return inner;
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) (v >> 24);
        b[at + 1] = (byte) (v >> 16);
        b[at + 2] = (byte) (v >> 8);
        b[at + 3] = (byte) v;
    }

    /**
     * The JSON of a WAG request: everything after the blank line that ends its header.
     */
    private static String wagJson(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8);
        int split = text.indexOf("\n\n");
        return split < 0 ? text : text.substring(split + 2);
    }

    private static String error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o.toString();
    }

    private final class Connection {
        private final Socket socket;
        private final DataOutputStream out;
        private final ExecutorService writer;
        private volatile State.Account account;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
            this.writer = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "stand-in-im-writer");
                t.setDaemon(true);
                return t;
            });
        }

        void readLoop() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    int headLength = in.readInt();
                    in.readInt();
                    int cmdId = in.readInt();
                    int seq = in.readInt();
                    int bodyLength = in.readInt();
                    skip(in, headLength - HEAD_LENGTH);
                    byte[] body = new byte[bodyLength];
                    in.readFully(body);
                    handle(cmdId, seq, body);
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                close();
            }
        }

        private void skip(InputStream in, int n) throws IOException {
            for (int i = 0; i < n; i++) {
                if (in.read() < 0) {
                    throw new IOException("closed");
                }
            }
        }

        private void handle(int cmdId, int seq, byte[] body) {
            if (cmdId == NOOP) {
                send(NOOP, seq, new byte[0]);
                return;
            }
            if (cmdId == LOGIN) {
                login(seq, body);
                return;
            }
            if (account == null) {
                send(cmdId, seq, response(cmdId, seq, 401, error(401, "not logged in")));
                return;
            }
            try {
                JsonObject request = State.parse(wagJson(body));
                String reply;
                switch (cmdId) {
                    case SEND:
                        reply = state.send(account, request).toString();
                        break;
                    case MARK_READ:
                        state.markRead(account, State.str(request, "conversationId"));
                        reply = "{}";
                        break;
                    case READ_RECEIPT:
                        reply = state.readReceipt(account, request).toString();
                        break;
                    default:
                        send(cmdId, seq, response(cmdId, seq, 400, error(400, "unknown type " + cmdId)));
                        return;
                }
                send(cmdId, seq, response(cmdId, seq, 200, reply));
            } catch (State.ApiError e) {
                int code = e.code < 100 ? 400 : e.code;
                send(cmdId, seq, response(cmdId, seq, code, error(e.code, e.getMessage())));
            } catch (RuntimeException e) {
                send(cmdId, seq, response(cmdId, seq, 400, error(400, "bad request")));
            }
        }

        /**
         * Login by key. On success every older connection of the member gets the kick (13) and
         * is closed.
         */
        private void login(int seq, byte[] body) {
            String key = null;
            try {
                key = State.str(State.parse(wagJson(body)), "loginKey");
            } catch (RuntimeException e) {
                // answered as a refused key below
            }
            State.Account member = state.byLoginKey(key);
            long now = System.currentTimeMillis();
            if (member == null) {
                JsonObject o = new JsonObject();
                o.addProperty("code", 401);
                o.addProperty("msg", "登录信息已失效，请重新登录");
                o.addProperty("timestamp", now);
                send(LOGIN_RESPONSE, seq, response(LOGIN_RESPONSE, seq, 500, o.toString()));
                return;
            }
            List<Connection> older;
            synchronized (online) {
                List<Connection> list = online.computeIfAbsent(member.memberId, k -> new ArrayList<>());
                older = new ArrayList<>(list);
                older.remove(this);
                list.clear();
                list.add(this);
            }
            account = member;
            JsonObject kick = new JsonObject();
            kick.addProperty("code", 1000401);
            kick.addProperty("msg", "您的账号已在其他设备登录");
            kick.addProperty("timestamp", String.valueOf(now));
            for (Connection c : older) {
                c.send(KICK, 0, response(KICK, 0, 200, kick.toString()));
                c.later(c::close);
            }
            JsonObject o = new JsonObject();
            o.addProperty("avatar", member.avatar);
            o.addProperty("nick", member.nickName);
            o.addProperty("mobile", member.mobile);
            o.addProperty("timestamp", now);
            send(LOGIN_RESPONSE, seq, response(LOGIN_RESPONSE, seq, 200, o.toString()));
            State.log("IM 登录 " + member.memberId + " (" + member.loginName + ")");
        }

        void send(int cmdId, int seq, byte[] body) {
            later(() -> {
                try {
                    out.writeInt(HEAD_LENGTH);
                    out.writeInt(SERVER_VERSION);
                    out.writeInt(cmdId);
                    out.writeInt(seq);
                    out.writeInt(body.length);
                    out.write(body);
                    out.flush();
                } catch (IOException e) {
                    close();
                }
            });
        }

        /**
         * Runs on this connection's writer, after what is queued; nothing once it is closed.
         */
        void later(Runnable task) {
            try {
                writer.execute(task);
            } catch (RejectedExecutionException e) {
                // closed
            }
        }

        void close() {
            State.Account member = account;
            if (member != null) {
                synchronized (online) {
                    List<Connection> list = online.get(member.memberId);
                    if (list != null) {
                        list.remove(this);
                    }
                }
            }
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
            writer.shutdown();
        }
    }
}
