/*
 * Builds styled TextView content in which placeholder characters are replaced by inline images or
 * background-coloured labels. Each method first assembles a plain string while recording the index
 * of every placeholder it appends. It then wraps the string in a SpannableString and attaches one
 * span per recorded index. An index left at -1 means that tag is absent.
 */
package com.lanbebex.steel.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.lanbebex.steel.R;
import com.lanbebex.steel.im.widget.AlignCenterImageSpan;
import com.lanbebex.steel.im.widget.AlignTextBgSpan;
import com.lanbebex.steel.libutils.BaseActivity;

public class SellerTagUtils {

    /**
     * 卖家名称标签
     */
    public static void setUserTag(final Context context, String text, int isBuyer, final int authType, TextView companyTv, final String buyerId, final String demandId, final String source) {
        // Each index points at a single placeholder letter that an ImageSpan later draws over; -1
        // means the tag is not shown.
        int visitingCardIndex = -1;
        int bigBuyerOneIndex = -1;
        int bigBuyerTwoIndex = -1;
        int bigBuyerThreeIndex = -1;
        int dividerIndex = -1;

        String bigBuyerTag = "";
        // Only isBuyer == 1 adds the buyer tag; any other value omits it.
        if (isBuyer == 1) {
            bigBuyerTag = " B";
        }

        // Example: with text "Acme", isBuyer 1 and authType 1, the text becomes "Acme V | B A",
        // with card at 5, divider at 7, buyer at 9 and authed at 11.
        if (authType == 1) {
            text = text + " V";
            visitingCardIndex = text.length() - 1;

            text = text + " |";
            dividerIndex = text.length() - 1;

            if (!TextUtils.isEmpty(bigBuyerTag)) {
                // The index is computed before the tag is appended, from the current length plus
                // the tag length minus one, which is the tag's last character.
                bigBuyerOneIndex = text.length() + bigBuyerTag.length() - 1;
            }
            bigBuyerTag = bigBuyerTag + " A";
            bigBuyerTwoIndex = text.length() + bigBuyerTag.length() - 1;
            text = text + bigBuyerTag;

        } else {
            // authType 2 does everything authType 1 does and also appends " C" for the credit
            // icon. In the example above, that puts the credit icon at 13.
            if (authType == 2) {
                text = text + " V";
                visitingCardIndex = text.length() - 1;

                text = text + " |";
                dividerIndex = text.length() - 1;

                if (!TextUtils.isEmpty(bigBuyerTag)) {
                    bigBuyerOneIndex = text.length() + bigBuyerTag.length() - 1;
                }
                bigBuyerTag = bigBuyerTag + " A";
                bigBuyerTwoIndex = text.length() + bigBuyerTag.length() - 1;
                bigBuyerTag = bigBuyerTag + " C";
                bigBuyerThreeIndex = text.length() + bigBuyerTag.length() - 1;
                text = text + bigBuyerTag;

            } else {
                // For any other authType, only the buyer tag can be added, and then there is no
                // card or divider.
                if (!TextUtils.isEmpty(bigBuyerTag)) {
                    text = text + bigBuyerTag;
                    bigBuyerOneIndex = text.length() - 1;
                }
            }
        }

        SpannableString ss = new SpannableString(text);
        if (visitingCardIndex != -1) {
            ImageSpan is = new ImageSpan(context, R.drawable.visiting_card);
            ss.setSpan(is, visitingCardIndex, visitingCardIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // When tapped, the card icon casts the context to BaseActivity, so callers must pass
            // an activity of that type whenever authType is 1 or 2.
            ClickableSpan cs = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    WuageActionHandler.getBusinessCard((BaseActivity) context, buyerId, demandId, source);
                }
            };
            ss.setSpan(cs, visitingCardIndex, visitingCardIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            companyTv.setMovementMethod(LinkMovementMethod.getInstance());
        }

        if (dividerIndex != -1) {
            ImageSpan is = new ImageSpan(context, R.drawable.grab_hall_divider);
            ss.setSpan(is, dividerIndex, dividerIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (bigBuyerOneIndex != -1) {
            ImageSpan is = new ImageSpan(context, R.drawable.bigbuyer_icon);
            ss.setSpan(is, bigBuyerOneIndex, bigBuyerOneIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (bigBuyerTwoIndex != -1) {
            ImageSpan is = new ImageSpan(context, R.drawable.authed);
            ss.setSpan(is, bigBuyerTwoIndex, bigBuyerTwoIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (bigBuyerThreeIndex != -1) {
            ImageSpan is = new ImageSpan(context, R.drawable.credit_icon);
            ss.setSpan(is, bigBuyerThreeIndex, bigBuyerThreeIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // The view is hidden only when the combined text is empty, that is, the input text was
        // empty and no tag was added.
        if (TextUtils.isEmpty(text)) {
            companyTv.setVisibility(View.GONE);
        } else {
            companyTv.setText(ss);
            companyTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 订单标签
     */
    public static void setOrderTag(final Context context, TextView textView, String text, int source, String bizTypeDesc, boolean isCredit) {
        String tempTitle = "";
        int invateStartPosition = -1;
        int invateEndPosition = -1;
        // source 0 adds the invited label. The span covers characters 0 to 2, which assumes the
        // label is two characters long and is followed by a space.
        if (source == 0) {
            tempTitle = context.getResources().getString(R.string.invited) + " ";
            invateStartPosition = 0;
            invateEndPosition = 2;
        }
        int tagStartPosition = -1;
        int tagEndPosition = -1;
        if (!TextUtils.isEmpty(bizTypeDesc)) {
            tempTitle = tempTitle + bizTypeDesc + " ";
            // Skips the space after the invited label. For example, a two-character label and
            // bizTypeDesc "Rebar" give the range 3 to 8.
            tagStartPosition = invateEndPosition == -1 ? 0 : invateEndPosition + 1;
            tagEndPosition = tagStartPosition + bizTypeDesc.length();
        }

        int creditStartPoistion = -1;
        int creditEndPosition = -1;
        if (isCredit) {
            tempTitle = tempTitle + "c ";
            // length - 2 points at the "c" just appended, because the trailing space is the last
            // character.
            creditStartPoistion = tempTitle.length() - 2;
            creditEndPosition = creditStartPoistion + 1;
        }

        // The caller's text always comes after all tags, so the tag offsets computed above are not
        // shifted by it.
        if (!TextUtils.isEmpty(text)) {
            tempTitle = tempTitle + text;
        }
        SpannableString ss = new SpannableString(tempTitle);
        if (invateEndPosition != -1) {
            // The invited label and the business-type label use the same colours and a size of 12,
            // so they look alike.
            AlignTextBgSpan fs = new AlignTextBgSpan(context, context.getResources().getColor(R.color.invited_blue_bg), context.getResources().getColor(R.color.invited_blue_color), 12);
            ss.setSpan(fs, invateStartPosition, invateEndPosition, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (tagEndPosition != -1) {
            AlignTextBgSpan fs = new AlignTextBgSpan(context, context.getResources().getColor(R.color.invited_blue_bg), context.getResources().getColor(R.color.invited_blue_color), 12);
            ss.setSpan(fs, tagStartPosition, tagEndPosition, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (creditStartPoistion != -1) {
            ImageSpan is = new AlignCenterImageSpan(context, R.drawable.credit_order_icon);
            ss.setSpan(is, creditStartPoistion, creditEndPosition, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        textView.setText(ss);
    }
}
