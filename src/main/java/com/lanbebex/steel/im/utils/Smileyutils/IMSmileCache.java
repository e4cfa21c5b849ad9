package com.lanbebex.steel.im.utils.Smileyutils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.lanbebex.steel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Smiley manager: the smiley table, the conversion of shortcut codes in message text to image
 * spans, and to readable meanings for places that cannot show images (notifications).
 * A smiley travels in the text as its shortcut code, e.g. "/:smile"; its meaning is "[微笑]".
 */
public class IMSmileCache {

    private static final String[] SHORT_CUTS = {"/:smile", "/:laugh", "/:shy", "/:naughty", "/:surprise",
            "/:sad", "/:angry", "/:cry", "/:proud", "/:doubt", "/:dizzy", "/:bye", "/:like", "/:shake",
            "/:victory", "/:salute", "/:ok", "/:clap", "/:heart", "/:broken", "/:rose", "/:coffee",
            "/:gift", "/:sun"};

    private static final String[] MEANINGS = {"[微笑]", "[大笑]", "[害羞]", "[调皮]", "[惊讶]",
            "[难过]", "[生气]", "[流泪]", "[得意]", "[疑问]", "[晕]", "[再见]", "[赞]", "[握手]",
            "[胜利]", "[抱拳]", "[OK]", "[鼓掌]", "[爱心]", "[心碎]", "[玫瑰]", "[咖啡]",
            "[礼物]", "[太阳]"};

    private static final int[] SMILEY_RES = {R.drawable.smiley_smile, R.drawable.smiley_laugh,
            R.drawable.smiley_shy, R.drawable.smiley_naughty, R.drawable.smiley_surprise,
            R.drawable.smiley_sad, R.drawable.smiley_angry, R.drawable.smiley_cry,
            R.drawable.smiley_proud, R.drawable.smiley_doubt, R.drawable.smiley_dizzy,
            R.drawable.smiley_bye, R.drawable.smiley_like, R.drawable.smiley_shake,
            R.drawable.smiley_victory, R.drawable.smiley_salute, R.drawable.smiley_ok,
            R.drawable.smiley_clap, R.drawable.smiley_heart, R.drawable.smiley_broken,
            R.drawable.smiley_rose, R.drawable.smiley_coffee, R.drawable.smiley_gift,
            R.drawable.smiley_sun};

    private static IMSmileCache instance;

    private List<YWIMSmiley> smileyList;
    private Map<String, Integer> shortCutRes;
    private Map<String, String> shortCutMeaning;
    private Pattern shortCutPattern;

    private IMSmileCache() {
    }

    public static synchronized IMSmileCache getInstance() {
        if (instance == null) {
            instance = new IMSmileCache();
        }
        return instance;
    }

    /**
     * Builds the smiley table once; later calls return at once. Every other method calls it
     * first, so calling it at start only moves the work earlier.
     */
    public synchronized void prepare() {
        if (smileyList != null) {
            return;
        }
        shortCutRes = new HashMap<>();
        shortCutMeaning = new HashMap<>();
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < SHORT_CUTS.length; i++) {
            shortCutRes.put(SHORT_CUTS[i], SMILEY_RES[i]);
            shortCutMeaning.put(SHORT_CUTS[i], MEANINGS[i]);
            if (regex.length() > 0) {
                regex.append('|');
            }
            regex.append(Pattern.quote(SHORT_CUTS[i]));
        }
        shortCutPattern = Pattern.compile(regex.toString());
        List<YWIMSmiley> list = new ArrayList<>();
        list.add(new YWIMSmiley(SMILEY_RES, SHORT_CUTS, MEANINGS));
        smileyList = list;
    }

    /**
     * One entry per smiley set, shown as one page of the emoji panel each.
     */
    public List<YWIMSmiley> getSmileyList() {
        prepare();
        return smileyList;
    }

    /**
     * Replaces every shortcut code in the text with an image span of size x size px; a size of 0
     * or less keeps the image's own size. Text without codes, empty text and null come back as
     * they were.
     */
    public CharSequence getSmileSpan(Context context, String text, int size) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        prepare();
        Matcher matcher = shortCutPattern.matcher(text);
        SpannableString spannable = null;
        while (matcher.find()) {
            if (spannable == null) {
                spannable = new SpannableString(text);
            }
            Drawable drawable = context.getResources().getDrawable(shortCutRes.get(matcher.group()));
            if (size > 0) {
                drawable.setBounds(0, 0, size, size);
            } else {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(),
                    matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable != null ? spannable : text;
    }

    /**
     * Replaces every shortcut code with its meaning, e.g. "好的/:ok" gives "好的[OK]". Null stays
     * null.
     */
    public String parseMeaning(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        prepare();
        Matcher matcher = shortCutPattern.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(result, Matcher.quoteReplacement(shortCutMeaning.get(matcher.group())));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
