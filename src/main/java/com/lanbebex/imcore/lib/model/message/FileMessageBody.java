/*
 * Plain data holder for a file attachment. The full constructor sets content, name, size, suffix
 * and url together, and afterwards only the url can be replaced.
 */
package com.lanbebex.imcore.lib.model.message;

public class FileMessageBody {
    private String content;
    private String name;
    private long size;
    private String suffix;
    private String url;

    public FileMessageBody() {
    }

    public FileMessageBody(String content, String name, long size, String suffix, String url) {
        this.content = content;
        this.name = name;
        this.size = size;
        this.suffix = suffix;
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The only mutator, so a body built with the full constructor keeps every other field
     * unchanged.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
