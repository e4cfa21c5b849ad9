/*
 * Represents one framed IM message: a 2-byte type, a 4-byte request id, a 4-byte body length, then
 * the body bytes, in the big-endian order DataInputStream and DataOutputStream use. Outgoing
 * messages take their id from a shared atomic counter. Messages parsed by readMessage keep the id
 * read from the stream, through the private constructor. readMessage and writeMessage are mirror
 * images of the same layout.
 */
package com.lanbebex.imcore.net;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class NetMessage {

    private static final boolean LOG_DEBUG = false;
    private static final String LOG_TAG = "NetMessage";
    /**
     * Shared by all instances. incrementAndGet makes the first id 11, and concurrent constructors
     * still get distinct ids until the int wraps around.
     */
    private static AtomicInteger requestIdSequence = new AtomicInteger(10);

    private final short type;
    private final int requestId;
    private final int bodyLength;
    private final byte[] body;

    /**
     * bodyLength is not checked against body.length. writeMessage writes the whole array after the
     * header, so callers must keep the two consistent.
     */
    public NetMessage(short type, int bodyLength, byte[] body) {
        this(type, requestIdSequence.incrementAndGet(), bodyLength, body);
    }

    private NetMessage(short type, int requestId, int bodyLength, byte[] body) {
        this.type = type;
        this.requestId = requestId;
        this.bodyLength = bodyLength;
        this.body = body;
    }

    @NonNull
    static NetMessage readMessage(DataInputStream inputStream) throws IOException {
        short type = inputStream.readShort();
        int requestId = inputStream.readInt();
        int bodyLength = inputStream.readInt();

        byte[] body = null;
        // A zero or negative length leaves body null, so getBody returns null for empty messages.
        if (bodyLength > 0) {
            body = readBody(inputStream, bodyLength);
        }

        NetMessage msg = new NetMessage(type, requestId, bodyLength, body);

        return msg;
    }

    private static byte[] readBody(DataInputStream inputStream, int length) throws IOException {
        // The buffer is capped at 8192 bytes, so a huge declared length does not allocate it all
        // up front. For a length of 20000, each read asks for at most 8192, then 8192, then 3616
        // bytes. read may return fewer bytes than asked, which is why the loop counts down
        // remaining. A return of -1 before remaining reaches 0 means the stream ended early.
        byte[] buffer = new byte[Math.min(length, 8192)];
        ByteArrayOutputStream out = new ByteArrayOutputStream(buffer.length);
        int remaining = length;
        while (remaining > 0) {
            int n = inputStream.read(buffer, 0, Math.min(buffer.length, remaining));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(buffer, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    static void writeMessage(NetMessage msg, DataOutputStream outputStream) throws IOException {
        outputStream.writeShort(msg.type);
        outputStream.writeInt(msg.requestId);
        outputStream.writeInt(msg.bodyLength);

        // The header always goes out. The body is written only for a positive length, and the full
        // array is written, not just bodyLength bytes.
        if (msg.bodyLength > 0) {
            outputStream.write(msg.body);
        }
    }

    public short getType() {
        return type;
    }

    public int getRequestId() {
        return requestId;
    }

    public int getBodyLength() {
        return bodyLength;
    }

    public byte[] getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "NetMessage{" +
                "type:" + type +
                ", requestId:" + requestId +
                ", bodyLength:" + bodyLength +
                '}';
    }
}
