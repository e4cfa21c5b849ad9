/*
 * Builds a title prefixed with up to three label tags (big seller, quote round and buyer invited).
 * Each tag gets a background span whose colors depend on whether the item is valid.
 */
package com.lanbebex.steel.im.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import com.lanbebex.steel.R;
import com.lanbebex.steel.im.widget.AlignTextBgSpan;

public class OrderTagsUtils {
    /**
     * Prefixes are joined in the order big seller, quote round, source, then title, and each one
     * is empty when its condition fails. Example: isBigSeller 1, quoteRound 2, quoteSource 0 puts
     * three prefixes before the title, while isBigSeller 0, quoteRound 1, quoteSource 1 leaves the
     * bare title.
     */
    public static SpannableString getSpan(Context context, int isBigSeller, int quoteSource, int quoteRound, String title, boolean isValidate) {
        String isBigSellerString = "";
        if (1 == isBigSeller) {
            isBigSellerString = context.getResources().getString(R.string.big_seller);
        }
        String source = "";
        if (0 == quoteSource) {
            source = context.getResources().getString(R.string.buyer_invited);
        }
        String quoteRoundString = "";
        if (quoteRound > 1) {
            // Only rounds above 1 get a tag; the round number is formatted into the quote_turn
            // string.
            quoteRoundString = context.getResources().getString(R.string.quote_turn, String.valueOf(quoteRound));
        }
        title = isBigSellerString + quoteRoundString + source + title;
        SpannableString ss = new SpannableString(title);
        AlignTextBgSpan bsBig;
        AlignTextBgSpan quoteBs;
        AlignTextBgSpan plantformBs;
        // Valid items get colored tags, and invalid ones get grey shades throughout.
        if (isValidate) {
            bsBig = new AlignTextBgSpan(context, Color.parseColor("#f5a623"), Color.WHITE, 12);
            quoteBs = new AlignTextBgSpan(context, Color.parseColor("#feefdb"), Color.parseColor("#ff7300"), 12);
            if (0 == quoteSource) {
                plantformBs = new AlignTextBgSpan(context, Color.parseColor("#f64e54"), Color.WHITE, 12);
            } else {
                plantformBs = new AlignTextBgSpan(context, Color.parseColor("#7fd133"), Color.WHITE, 12);
            }
        } else {
            bsBig = new AlignTextBgSpan(context, Color.parseColor("#656565"), Color.WHITE, 12);
            quoteBs = new AlignTextBgSpan(context, Color.parseColor("#e1e1e1"), Color.parseColor("#959595"), 12);
            if (0 == quoteSource) {
                plantformBs = new AlignTextBgSpan(context, Color.parseColor("#959595"), Color.WHITE, 12);
            } else {
                plantformBs = new AlignTextBgSpan(context, Color.parseColor("#959595"), Color.WHITE, 12);
            }
        }

        // Each span starts at its own prefix's offset. When a prefix is empty, its range collapses
        // to zero length at that offset.
        ss.setSpan(bsBig, 0, TextUtils.isEmpty(isBigSellerString) ? 0 : isBigSellerString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(quoteBs, isBigSellerString.length(), TextUtils.isEmpty(quoteRoundString) ? isBigSellerString.length()
                : quoteRoundString.length() + isBigSellerString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The source tag begins after the big-seller and quote-round prefixes.
        int start = isBigSellerString.length() + quoteRoundString.length();
        ss.setSpan(plantformBs, start, TextUtils.isEmpty(source) ? start : start + source.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

}
