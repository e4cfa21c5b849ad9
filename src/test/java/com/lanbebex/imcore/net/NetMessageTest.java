/*
 * Checks NetMessage framing by writing a message into a byte buffer and reading it back through a
 * DataInputStream. It also checks that each new message gets its own request id. The constructor
 * takes only type, body length and body, so NetMessage assigns the request id itself.
 */
package com.lanbebex.imcore.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/** The inner NetMessage framing: i16 type, i32 requestId, i32 bodyLength, body. */
@RunWith(RobolectricTestRunner.class)
public class NetMessageTest {

    @Test
    public void writtenMessageReadsBackWithItsRequestId() throws Exception {
        byte[] body = {1, 2, 3};
        NetMessage sent = new NetMessage((short) 21, body.length, body);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        NetMessage.writeMessage(sent, new DataOutputStream(bytes));

        // The frame is 2 bytes of type, 4 of request id and 4 of body length, then the body: 2 + 4
        // + 4 + 3 = 13 bytes for a three-byte body.
        assertEquals(2 + 4 + 4 + 3, bytes.size());
        NetMessage read = NetMessage.readMessage(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals(21, read.getType());
        // The request id is never passed in, so a matching id shows that the id itself is written
        // into the frame and read back from it.
        assertEquals(sent.getRequestId(), read.getRequestId());
        assertArrayEquals(body, read.getBody());
    }

    @Test
    public void everyNewMessageGetsAFreshRequestId() {
        // A null body with length 0 is accepted. Two messages with the same type and body must
        // still differ in request id.
        NetMessage first = new NetMessage((short) 9, 0, null);
        NetMessage second = new NetMessage((short) 9, 0, null);
        assertNotEquals(first.getRequestId(), second.getRequestId());
    }
}
