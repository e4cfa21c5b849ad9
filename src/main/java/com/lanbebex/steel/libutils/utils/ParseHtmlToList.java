package com.lanbebex.steel.libutils.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从消息 html 的链接中取参数，如 &lt;a href="wuage://action/chat?memberId=xxx"&gt;
 */
public class ParseHtmlToList {

    private static final Pattern MEMBER_ID = Pattern.compile("[?&]memberId=([^&\"'\\s<>]+)");

    /**
     * Every memberId query value of the links, in order of appearance; empty when there is none.
     */
    public static List<String> getMemberId(String html) {
        List<String> memberIds = new ArrayList<>();
        if (html == null) {
            return memberIds;
        }
        Matcher matcher = MEMBER_ID.matcher(html.replace("&amp;", "&"));
        while (matcher.find()) {
            memberIds.add(matcher.group(1));
        }
        return memberIds;
    }
}
