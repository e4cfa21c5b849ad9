/*
 * Checks MessageCodec's text envelope in both directions. encode wraps a JSON string in a header
 * whose content-length is the string's UTF-8 byte count. decode splits a NetMessage body into
 * type, header code and JSON body, which fromJson then maps onto a class. The file also checks
 * that Conversation.generateConversionId gives one id for a pair in either argument order.
 */
package com.lanbebex.imcore.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanbebex.imcore.lib.presenter.conversation.Conversation;
import com.lanbebex.imcore.net.NetMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** The WAG text rules of the long link and the conversation id order. */
@RunWith(RobolectricTestRunner.class)
public class MessageCodecTest {

    @Test
    public void encodeCountsUtf8BytesNotChars() {
        String json = "{\"content\":\"你好\"}";
        // The JSON has 14 ASCII characters and two Chinese characters of 3 UTF-8 bytes each, so
        // its length is 14 + 6 = 20 bytes, although it is only 16 chars long.
        assertEquals("WAG 1.0\ncontent-length:20\n\n" + json, MessageCodec.encode(json));
    }

    @Test
    public void decodeReadsCodeFromSecondLineAndBodyAfterBlankLine() {
        byte[] body = "WAG 1.0\ncode:500\ncontent-length:30\n\n{\"code\":401,\"msg\":\"未登录\"}".getBytes(StandardCharsets.UTF_8);
        PacketMessage packet = MessageCodec.decode(new NetMessage((short) 9, body.length, body));

        assertEquals(9, packet.getType());
        // The 500 comes from the code line of the header. The 401 inside the JSON is read only
        // when fromJson maps the body onto ErrorPacketContent.
        assertEquals(500, packet.getCode());
        PacketMessage.ErrorPacketContent error = MessageCodec.fromJson(packet.getBody(), PacketMessage.ErrorPacketContent.class);
        assertEquals(401, error.getCode());
        assertEquals("未登录", error.getMsg());
    }

    @Test
    public void decodeOfEmptyBodyKeepsTypeWithCodeMinusOne() {
        PacketMessage packet = MessageCodec.decode(new NetMessage((short) 11, 0, null));

        assertEquals(11, packet.getType());
        // A null body still gives a packet, with code -1 and a null body, instead of a parse
        // failure.
        assertEquals(-1, packet.getCode());
        assertNull(packet.getBody());
    }

    @Test
    public void conversationIdPutsTheSmallerIdFirstWhicheverSideAsks() {
        // The expected id follows string order, where "m100" comes before "m20" because '1' < '2'.
        // Both argument orders must give that same id.
        assertEquals("m100:m20", Conversation.generateConversionId("m20", "m100"));
        assertEquals("m100:m20", Conversation.generateConversionId("m100", "m20"));
    }
}
