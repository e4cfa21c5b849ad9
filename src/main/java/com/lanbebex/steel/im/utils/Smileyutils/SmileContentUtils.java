/*
 * Renders one message text with smiley spans into a TextView and cuts it with an ellipsis to the
 * width left beside the avatar and margins. The constructor only stores the context, text and
 * view. Each setSmilyContent call first sets up the shared smiley cache and widths, then converts
 * the text and keeps the result in a per-instance map keyed by the raw text.
 */
package com.lanbebex.steel.im.utils.Smileyutils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.lanbebex.steel.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Conversation模块和Contact模块文本内容类。
 */
public class SmileContentUtils {

    /* Conversation模块和Contact模块中的最后一条消息内容 */
    private String contentString;
    private TextView content;

    /**
     * Keyed by the raw message text; a value is the ellipsized span when the view had a paint,
     * otherwise the unshortened converted span.
     */
    private Map<String, CharSequence> mSmilyContentCache = new HashMap<String, CharSequence>();

    private int contentWidth;// 设置显示的最大宽度

    private int baseContentWidth;

    int defaultSmilySize = 0;

    IMSmileCache smileManager;

    private Context context;

    /**
     * @param content
     *            最后一条消息内容
     * @param conversationArticle
     *            需要设置的文本view。
     */
    public SmileContentUtils(Context context, final String content, TextView conversationArticle) {
        this.context = context;
        this.content = conversationArticle;
        contentString = content;
    }

    public void setSmilyContent() {
        setSmilyContentWithLenth(0);
    }

    /**
     * lenth is extra pixels taken from the available width, e.g. if the four dimensions sum to 300
     * px on a 1080 px screen the base is 780, and lenth 80 leaves 700; 0 keeps the full base.
     */
    public void setSmilyContentWithLenth(int lenth) {
        initSmilyManager(context);
        contentWidth = baseContentWidth;
        if (lenth != 0) {
            // contentWidth starts from the width computed on the first call, so each call
            // subtracts lenth only once.
            contentWidth -= lenth;
        }
        // 有内容且可测量时按最大宽度截断显示
        if (contentString != null && content.getPaint() != null) {
            // On a cache hit the stored span is ellipsized again to the current contentWidth, so a
            // later, narrower call still gets cut.
            if (mSmilyContentCache.get(contentString) != null) {
                CharSequence s = mSmilyContentCache.get(contentString);
                CharSequence add = TextUtils.ellipsize(s, content.getPaint(), contentWidth, content.getEllipsize());
                content.setText(add);
            } else {
                CharSequence  s = smileManager.getSmileSpan(context, String.valueOf(contentString), defaultSmilySize);
                CharSequence  add = TextUtils.ellipsize(s, content.getPaint(), contentWidth,content.getEllipsize());
                mSmilyContentCache.put(contentString,  add);
                content.setText(add);
            }
        } else {
            // Without text or a paint nothing is measured, so the span is shown and cached
            // unshortened.
            if (mSmilyContentCache.get(contentString) != null) {
                content.setText(mSmilyContentCache.get(contentString));
            } else {
                CharSequence s = smileManager.getSmileSpan(context, contentString, defaultSmilySize);
                mSmilyContentCache.put(contentString, s);
                content.setText(s);
            }
        }
    }

    /**
     * The body runs once per instance, because a non-null smileManager marks setup as done;
     * baseContentWidth and defaultSmilySize are set only here.
     */
    private void initSmilyManager(Context context) {
        if (smileManager == null) {
            smileManager = IMSmileCache.getInstance();
            defaultSmilySize = (int) context.getResources().getDimension(R.dimen.aliwx_smily_column_width);
            int width = context.getResources().getDisplayMetrics().widthPixels;
            //整体内容宽度：屏幕宽度-(左右间距+头像区域宽度+矢量箭头宽度)
            baseContentWidth = width - context.getResources().getDimensionPixelSize(R.dimen.aliwx_column_up_unit_margin)
                    - context.getResources().getDimensionPixelSize(R.dimen.content_margin)
                    - context.getResources().getDimensionPixelSize(R.dimen.conversation_header_size)
                    - context.getResources().getDimensionPixelSize(R.dimen.content_right_margin);
        }
    }
    
}
