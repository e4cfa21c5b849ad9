/*
 * Model for a system message body: title, content, description, image, link, key/value attributes
 * and grouped sections, plus a flag for the list layout. Highlight names on attributes map to ARGB
 * colors through a static table filled once at class load. getDisplayTitle puts the type in front
 * of the title when a type is set.
 */
package com.lanbebex.imcore.lib.model.message;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Description：系统消息内容模型
 *
 */

public class SystemMessageBody implements IMessageInnerContent {

    private static final int HIGHLIGHT_COLOR_GRAY = 0xFF93969D;
    /**
     * Keyed by the highlight names gray, black, orange and blue; any other name falls back to gray
     * in getHighlightColor.
     */
    private static final HashMap<String, Integer> COLOR_MAP = new HashMap<>(4);

    static{
        COLOR_MAP.put("gray", HIGHLIGHT_COLOR_GRAY);
        COLOR_MAP.put("black", 0xFF353535);
        COLOR_MAP.put("orange", 0xFFFF7300);
        COLOR_MAP.put("blue", 0xFF316CCB);
    }

    /**
     * 消息内容类型
     */
    public String type;

    /**
     * 消息标题
     */
    public String title;
    /**
     * 消息内容
     */
    public String content;

    /**
     * 描述
     */
    public String desc;

    /**
     * 图片的URL
     */
    public String img;

    /**
     * 跳转链接
     */
    public Link link;

    /**
     * 列表模式
     */
    public int listType = LIST_TYPE_PARALLEL;

    /**
     * 私有KV
     */
    public List<Attr> attrs;

    /**
     * 分组
     */
    public List<Group> list;

    public String url;
    public String source;

    public List<String> tags;

    public static class Link {
        public String text;
        public String url;
        public String appUrl;
    }

    public static class Attr {
        public String key;
        public String value;

        /**
         * [灰|黑|橙|蓝]
         */
        public String highlight;
    }

    public static class Group {
        public String title;
        public String desc;
        public Attr tip;
        public String img;
        public String url;
        public List<Attr> attrs;
    }

    public static final int LIST_TYPE_PARALLEL = 1;
    public static final int LIST_TYPE_EMBED = 2;

    /**
     * Null, empty and unknown names all yield gray; for example "orange" gives 0xFFFF7300 and
     * "red" gives gray.
     */
    public static int getHighlightColor(String highlight){
        if(highlight == null || highlight.length() == 0){
            return HIGHLIGHT_COLOR_GRAY;
        }
        Integer color = COLOR_MAP.get(highlight);
        return color != null ? color : HIGHLIGHT_COLOR_GRAY;
    }

    /**
     * With type "Order" and title "Paid" this returns "Order: Paid"; a null or empty type returns
     * the title alone, which may itself be null.
     */
    public String getDisplayTitle(){
        return TextUtils.isEmpty(type) ? title : type + ": " + title;
    }
}
