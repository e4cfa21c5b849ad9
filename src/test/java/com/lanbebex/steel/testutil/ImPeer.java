package com.lanbebex.steel.testutil;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * A second member at the stand-in server's IM socket, speaking the long-link protocol of
 * imcore/protocol/Session and MessageCodec as a plain client: logs in with its login name and sends
 * text messages. Log in a member other than the one the app holds (a second login of one member
 * kicks the first).
 */
public final class ImPeer implements AutoCloseable {

    /**
     * One frame from the server: its cmdId (message type), seq, WAG code and JSON body.
     */
    public static final class Frame {
        public int cmdId;
        public int seq;
        public int code;
        public JsonObject json;
    }

    private final Socket socket;
    private final DataInputStream in;
    private final DataOutputStream out;
    private int nextSeq = 100;

    public ImPeer(String loginName) throws IOException {
        StandIn.start();
        String address = StandIn.call("https://cloud.im-service.example/im/app/server/list", null, null)
                .getAsJsonArray("data").get(0).getAsString();
        int colon = address.lastIndexOf(':');
        socket = new Socket(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
        socket.setSoTimeout(10000);
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
        Frame reply = request(3, "{\"loginKey\":\"" + loginName + "\"}");
        if (reply.code != 200) {
            throw new IOException("IM login of " + loginName + ": " + reply.json);
        }
    }

    /**
     * Sends a text message (type 9, subtype 0) to a member; returns the stored message as the
     * server replies it (messageId, conversationId, timestamp).
     */
    public JsonObject sendText(String toId, String text) throws IOException {
        JsonObject content = new JsonObject();
        content.addProperty("content", text);
        return send(toId, 0, content);
    }

    /**
     * Sends a message of a subtype (0 text, 5 file) with its content body to a member; returns
     * the stored message as the server replies it.
     */
    public JsonObject send(String toId, int msgType, JsonObject content) throws IOException {
        JsonObject message = new JsonObject();
        message.addProperty("content", content.toString());
        message.addProperty("clientMessageId", System.nanoTime());
        message.addProperty("msgType", msgType);
        message.addProperty("toId", toId);
        message.addProperty("ackCode", 1);
        Frame reply = request(9, message.toString());
        if (reply.code != 200) {
            throw new IOException("send to " + toId + ": " + reply.json);
        }
        return reply.json;
    }

    /**
     * Sends a request of the given type and waits for its reply; pushes read meanwhile are passed
     * over.
     */
    public synchronized Frame request(int cmdId, String json) throws IOException {
        int seq = nextSeq++;
        byte[] body = ("WAG 1.0\ncontent-length:" + json.getBytes(StandardCharsets.UTF_8).length + "\n\n" + json)
                .getBytes(StandardCharsets.UTF_8);
        out.writeInt(20);
        out.writeInt(1);
        out.writeInt(cmdId);
        out.writeInt(seq);
        out.writeInt(body.length);
        out.write(body);
        out.flush();
        while (true) {
            Frame frame = read();
            if (frame.seq == seq) {
                return frame;
            }
        }
    }

    private Frame read() throws IOException {
        Frame frame = new Frame();
        in.readInt();
        in.readInt();
        frame.cmdId = in.readInt();
        frame.seq = in.readInt();
        byte[] body = new byte[in.readInt()];
        in.readFully(body);
        // inner NetMessage: i16 type, i32 requestId, i32 bodyLength, WAG response
        int wagLength = ((body[6] & 0xff) << 24) | ((body[7] & 0xff) << 16) | ((body[8] & 0xff) << 8) | (body[9] & 0xff);
        String wag = new String(body, 10, wagLength, StandardCharsets.UTF_8);
        String[] lines = wag.split("\n");
        frame.code = Integer.parseInt(lines[1].substring(lines[1].indexOf(':') + 1));
        frame.json = JsonParser.parseString(wag.substring(wag.indexOf("\n\n") + 2)).getAsJsonObject();
        return frame;
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
