/*
 * Frames outgoing text and parses incoming frames for the IM protocol. encode puts a "WAG 1.0"
 * line, a content-length header holding the UTF-8 byte count, and a blank line ahead of the data.
 * decode reads a status code from the second line of a NetMessage body, skips header lines up to
 * the first blank line, and keeps the remaining text as the packet body. A malformed or
 * unparseable frame makes decode return null rather than throw. toJson and fromJson share one Gson
 * instance taken from GsonUtils.
 */
package com.lanbebex.imcore.protocol;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.lanbebex.imcore.net.NetMessage;
import com.lanbebex.steel.libutils.utils.GsonUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * 消息编解码
 */
public class MessageCodec {

    private MessageCodec() {
    }

    private static Gson gson = GsonUtils.getDefaultGson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * 字符串编码
     *
     * @param data 待编码数据
     * @return 编码数据
     */

    public static String encode(String data) {

        StringBuilder builder = new StringBuilder();
        int length = 0;
        try {
            // The header counts UTF-8 bytes, not chars: "你好" is 2 chars but 6 bytes, so the header
            // reads content-length:6. If UTF-8 were unavailable, length would stay 0.
            length = data.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //头部
        String head = String.format(Locale.ROOT, "WAG 1.0\n" +
                "content-length:%d\n\n", length);

        builder.append(head); //头部
        builder.append(data); //及实体
        return builder.toString();
    }

    /**
     * 字符串解码
     *
     * @param message 待解码的网络消息
     * @return 解码得到的数据包
     */

    static PacketMessage decode(NetMessage message) {
        PacketMessage m; //定义解码的数据包
        // An empty body skips parsing and yields code -1 with a null body, so callers get a packet
        // rather than null.
        if (message.getBodyLength() > 0) {
            byte[] body = message.getBody();
            m = decode(message.getType(), body, 0, body.length);
        } else {
            m = new PacketMessage(message.getType(), -1, null);
        }
        return m;
    }

    /**
     * 字符串解码
     *
     * @param data   待解码的数据
     * @param offset 偏移量
     * @param length 数据长度
     * @return 解码得到的数据包
     */

    static PacketMessage decode(short type, byte[] data, int offset, int length) {
        //将WAG编码字符解码为PacketMessage对象
        try {
            InputStream in = new ByteArrayInputStream(data, offset, length); //解码输入流
            InputStreamReader reader = new InputStreamReader(in, "utf-8"); //转为utf-8字符集
            BufferedReader br = new BufferedReader(reader); //带有缓冲的字符流

            // The first line is consumed without being checked against the expected version text.
            br.readLine(); //读取第一行，内容为："WAG 1.0"
            String headerResult = br.readLine(); //读取第二行，内容为头部的：状态码
            if (headerResult == null) {
                return null;
            }
            // The value is everything after the first colon, so "code:200" gives "200" and then
            // 200. A value like " 200" makes parseInt throw, which is caught below and turns into
            // null.
            String s = getHeaderValue(headerResult); //头部数据   例如 ： 200
            int code = Integer.parseInt(s); //转型为整型 得状态码
            // This line is dropped unchecked, and the loop below then drops any further header
            // lines until the blank separator.
            br.readLine(); // 读取第三行头部的：长度

            // 跳过头部，直到空行
            String e;
            do {
                e = br.readLine();
                // A stream that ends before the blank separator counts as a truncated frame and
                // yields null.
                if (e == null) { //为空，则return 为null
                    return null;
                }
            } while (e.length() != 0);

            //读取WAG消息，实体部分
            String body = readString(br);

            //创建PacketMessage对象
            PacketMessage message = new PacketMessage(type, code, body);
            return message;

        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从BufferReader中读取所有字符
     *
     * @return 读取得到的字符串
     */

    private static String readString(Reader reader) throws IOException {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[256]; //缓冲区大小为256个字符
        // The body is read to the end of the stream; the content-length value is never used to
        // limit it.
        for (int len; (len = reader.read(buffer)) != -1; ) {
            builder.append(buffer, 0, len); //拼接得到的字符串
        }
        return builder.toString();
    }

    /**
     * 获得值
     *
     * @param headerString 头部字符串
     * @return header的值
     */

    @NonNull
    private static String getHeaderValue(String headerString) {
        // If there is no colon, index is -1 and substring(0) returns the whole line.
        int index = headerString.indexOf(':'); //索引 ：
        return headerString.substring(index + 1); //得到 ：之后的内容
    }
}
