// Stand-in for com.umeng.socialize.media.UMWeb of the Umeng share SDK, which is not served: a link
// to share with its title and description (the thumbnail goes unused).
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
    }

    /**
     * The text handed to the platform app: title, description and link, one a line.
     */
    public String toText() {
        StringBuilder sb = new StringBuilder();
        if (title != null && title.length() > 0) {
            sb.append(title).append('\n');
        }
        if (description != null && description.length() > 0) {
            sb.append(description).append('\n');
        }
        return sb.append(url).toString();
    }
}
