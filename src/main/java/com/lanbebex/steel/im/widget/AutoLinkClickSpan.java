package com.lanbebex.steel.im.widget;

import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lanbebex.steel.im.chat.adapter.BaseMessageAdapter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds web links and phone numbers in message text and makes them clickable; a click hands the
 * matched text and its kind to the chat item listener. Links in a sent message use the dark text
 * colour so they stay readable on the sent bubble, links in a received message the blue link
 * colour.
 */
public class AutoLinkClickSpan {

    public enum AutoLinkMode {
        MODE_URL,
        MODE_PHONE
    }

    /**
     * A link starts with http://, https:// or www. and runs to the first character that cannot be
     * part of a URL (whitespace, Chinese text, brackets of other scripts).
     */
    private static final Pattern URL_PATTERN = Pattern.compile(
            "(?i)(https?://|www\\.)[a-z0-9\\-._~:/?#@!$&'*+,;=%]+");

    /**
     * Mobile numbers (11 digits from 13 to 19), landlines with an area code ("010-12345678",
     * "057112345678") and 400 numbers, not inside a longer run of digits.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile(
            "(?<![0-9])(1[3-9][0-9]{9}|0[0-9]{2,3}-?[0-9]{7,8}|400-?[0-9]{3}-?[0-9]{4})(?![0-9])");

    /**
     * color_353535 on the sent bubble, common_blue on the received one.
     */
    private static final int SEND_LINK_COLOR = 0xFF353535;
    private static final int RECEIVE_LINK_COLOR = 0xFF3377FF;

    private final boolean isSendMessage;
    private final BaseMessageAdapter.ChatItemClickListener chatItemClickListener;

    public AutoLinkClickSpan(boolean isSendMessage, BaseMessageAdapter.ChatItemClickListener chatItemClickListener) {
        this.isSendMessage = isSendMessage;
        this.chatItemClickListener = chatItemClickListener;
    }

    /**
     * Keeps the spans already in the text (smiley images). A phone number inside a link belongs to
     * the link. Null gives an empty string.
     */
    public SpannableString makeSpannableString(CharSequence content) {
        SpannableString spannable = new SpannableString(content == null ? "" : content);
        addLinks(spannable, URL_PATTERN, AutoLinkMode.MODE_URL);
        addLinks(spannable, PHONE_PATTERN, AutoLinkMode.MODE_PHONE);
        return spannable;
    }

    private void addLinks(SpannableString spannable, Pattern pattern, AutoLinkMode mode) {
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            if (spannable.getSpans(start, end, LinkSpan.class).length > 0) {
                continue;
            }
            spannable.setSpan(new LinkSpan(matcher.group(), mode), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private class LinkSpan extends ClickableSpan {
        private final String text;
        private final AutoLinkMode mode;

        LinkSpan(String text, AutoLinkMode mode) {
            this.text = text;
            this.mode = mode;
        }

        @Override
        public void onClick(View widget) {
            if (chatItemClickListener != null) {
                chatItemClickListener.onAutoLinkClick(text, mode);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(isSendMessage ? SEND_LINK_COLOR : RECEIVE_LINK_COLOR);
            ds.setUnderlineText(true);
        }
    }
}
