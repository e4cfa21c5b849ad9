/*
 * Shows a wrapping row of seller badges: a partner or leading-seller mark, guarantee and credit
 * flags, a credit-quota label, an identity tag, a credit-level label and an evaluation count.
 * onFinishInflate binds each child by id, and every setter depends on that binding. All the
 * partner setters lead to setPartnerMarkEnd. It picks one mark and builds its text as a
 * SpannableStringBuilder, where placeholder characters carry image spans for the icon, dividers
 * and stars. setEvaluateCount reads the visibility of the other children at the moment it is
 * called, so the other setters should run before it.
 */
package com.lanbebex.steel.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.lanbebex.steel.R;
import com.lanbebex.steel.hrd.supplier.model.ZhimaLevel;
import com.lanbebex.steel.utils.VerticalCenterImageSpan;

public class SupplierMarksView extends FlexboxLayout {


    private TextView partnerView;

    private View leadingView;
    private TextView leadingText;

    private View buyerGuaranteeView;
    private View creditView;
    private TextView zhimaCreditView;
    private TextView creditSellerQuotaView;
    private TextView identityTag;

    private LinearLayout evaluateContainer;
    private TextView evaluateCount;

    public SupplierMarksView(Context context) {
        super(context);
    }

    public SupplierMarksView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The setters dereference these fields, so they would throw on an instance that was never
     * inflated with these child ids.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        partnerView = findViewById(R.id.partner);

        leadingView = findViewById(R.id.leading_view);
        leadingText = findViewById(R.id.leading_text);

        buyerGuaranteeView = findViewById(R.id.buyer_guarantee);
        creditView = findViewById(R.id.credit);
        zhimaCreditView = findViewById(R.id.zhima_credit);
        creditSellerQuotaView = findViewById(R.id.credit_seller_quota);
        identityTag = findViewById(R.id.identity_tag);

        evaluateContainer = findViewById(R.id.evaluate_container);
        evaluateCount = findViewById(R.id.evaluate_count);
        // line is declared further down, next to the setters, and only setEvaluateCount toggles
        // it.
        line = findViewById(R.id.evaluate_line);
    }

    /**
     * This is the only entry point that can pass isLeadingSeller as true. Every other public
     * variant ends in setPartnerMarkEnd with false, so those variants never show the leading mark.
     */
    public void setPartnerMarkWithLeading(boolean isLeadingSeller, boolean isSteelSeller, boolean isBrandSeller, int partnerYear, int partnerLevel) {
        setPartnerMarkEnd(isLeadingSeller, isSteelSeller, isBrandSeller, partnerYear, partnerLevel);
    }

    /**
     * Delegates to the five-argument overload with false as the first flag. That overload ignores
     * the flag and goes through setPartnerMarkForDetails.
     */
    public void setPartnerMark(boolean isSteelSeller, boolean isBrandSeller, int partnerYear, int partnerLevel) {
        setPartnerMark(false, isSteelSeller, isBrandSeller, partnerYear, partnerLevel);
    }

    // isWuageAuth is not used
    public void setPartnerMark(boolean isWuageAuth, boolean isSteelSeller, boolean isBrandSeller, int partnerYear, int partnerLevel) {
        setPartnerMarkForDetails(isSteelSeller, isBrandSeller, partnerYear, partnerLevel);
    }

    public void setPartnerMarkForDetails(boolean isSteelSeller, boolean isBrandSeller, int partnerYear, int partnerLevel) {
        setPartnerMarkEnd(false, isSteelSeller, isBrandSeller, partnerYear, partnerLevel);
    }

    /**
     * Both marks are hidden first, so a repeated call never leaves an earlier mark showing. At
     * most one mark is then shown: leading beats brand, and brand beats steel. For example,
     * isLeadingSeller false with isBrandSeller and isSteelSeller both true shows only the brand
     * mark in partnerView.
     */
    private void setPartnerMarkEnd(boolean isLeadingSeller, boolean isSteelSeller, boolean isBrandSeller, int partnerYear, int partnerLevel) {
        partnerView.setVisibility(View.GONE);
        leadingView.setVisibility(GONE);
        if (isLeadingSeller) {
            leadingView.setVisibility(VISIBLE);
            setLeadingMark(leadingText, R.drawable.leading_text_small, partnerYear, partnerLevel,
                    R.drawable.leading_star);
        } else if (isBrandSeller) {
            setPartnerMark(partnerView, R.drawable.brand_partener, partnerYear, partnerLevel,
                    R.drawable.brand_partner_star, getResources().getColor(R.color.brand_partner_text_color));
        } else if (isSteelSeller) {
            setPartnerMark(partnerView, R.drawable.steell_partener, partnerYear, partnerLevel,
                    R.drawable.steel_partner_star, getResources().getColor(R.color.steel_partner_text_color));
        } else {
            partnerView.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the passed view visible and writes the result of buildLeadingMark into leadingText.
     */
    private void setLeadingMark(View partnerView, int iconResId, int partnerYear, int partnerLevel,
                                int strIconResId) {
        partnerView.setVisibility(View.VISIBLE);
        Resources res = getResources();
        CharSequence mark = buildLeadingMark(res, iconResId, partnerYear, partnerLevel, strIconResId);
        leadingText.setText(mark);
    }

    /**
     * The text colour affects only the plain characters of the mark, such as the year digits and
     * the 年 suffix. The icon and star characters are drawn by their image spans.
     */
    private void setPartnerMark(TextView partnerView, int iconResId, int partnerYear, int partnerLevel,
                                int starIconResId, int textColor) {
        partnerView.setVisibility(View.VISIBLE);
        partnerView.setTextColor(textColor);
        Resources res = getResources();
        CharSequence mark = buildPartnerMark(res, iconResId, partnerYear, partnerLevel, starIconResId);
        partnerView.setText(mark);
    }

    /**
     * Public static overload. It starts from the given text and appends partnerLevel pairs, each a
     * space covered by the divider and an 's' covered by the icon. For example, text "X" with
     * partnerLevel 2 becomes "X s s", with spans at indexes 1, 2, 3 and 4. A level of zero or
     * below returns the text alone.
     */
    public static CharSequence buildPartnerMark(int partnerLevel, String zhimaCredit, int iconResId, Resources res) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(zhimaCredit);

        Drawable icon = ResourcesCompat.getDrawable(res, iconResId, null);
        // When the icon cannot be loaded, only the text is returned, with no dividers or stars.
        if (icon == null) {
            return ssb;
        }
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());

        Drawable divider = ResourcesCompat.getDrawable(res, R.drawable.partner_star_divider, null);
        divider.setBounds(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        for (int i = 0; i < partnerLevel; i++) {
            ssb.append(' ');
            // pos is the length after the append, so pos - 1 is the index of the character just
            // added. Each span covers exactly that one character.
            int pos = ssb.length();
            ssb.setSpan(new ImageSpan(divider), pos - 1, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append('s');
            pos = ssb.length();
            ssb.setSpan(new VerticalCenterImageSpan(icon), pos - 1, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * The leading mark is 'p' covered by the icon, then an optional year padded with spaces, then
     * partnerLevel stars with no dividers. For example, year 5 and level 3 give "p 5 年 sss": the
     * icon span sits at index 0 and the star spans at 6, 7 and 8.
     */
    private static CharSequence buildLeadingMark(Resources res, int iconResId, int partnerYear, int partnerLevel,
                                                 int strIconResId) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("p");
        Drawable partnerIcon = ResourcesCompat.getDrawable(res, iconResId, null);
        setBoundsAsIntrinsicSize(partnerIcon);
        // The placeholder at index 0 is replaced on screen by the icon, so the icon always leads
        // the mark.
        builder.setSpan(new VerticalCenterImageSpan(partnerIcon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (partnerYear > 0) {
            builder.append(" " + partnerYear).append(" 年 ");
        }

        if (partnerLevel > 0) {
            Drawable starIcon = ResourcesCompat.getDrawable(res, strIconResId, null);
            setBoundsAsIntrinsicSize(starIcon);
            for (int i = 0; i < partnerLevel; i++) {
                builder.append('s');
                int pos = builder.length();
                builder.setSpan(new VerticalCenterImageSpan(starIcon), pos - 1, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * Unlike the leading mark, the year is written as digits directly followed by 年, and each star
     * is preceded by a divider. For example, year 3 and level 2 give "p3年 s s", seven characters
     * long, with dividers at indexes 3 and 5 and stars at 4 and 6.
     */
    private static CharSequence buildPartnerMark(Resources res, int iconResId, int partnerYear, int partnerLevel,
                                                 int strIconResId) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("p");
        Drawable partnerIcon = ResourcesCompat.getDrawable(res, iconResId, null);
        setBoundsAsIntrinsicSize(partnerIcon);
        builder.setSpan(new VerticalCenterImageSpan(partnerIcon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (partnerYear > 0) {
            builder.append(Integer.toString(partnerYear)).append('年');
        }

        // The star and divider drawables load only when at least one star is drawn. A level of
        // zero or below yields just the icon and the year. One drawable instance is shared by all
        // the star spans.
        if (partnerLevel > 0) {
            Drawable starIcon = ResourcesCompat.getDrawable(res, strIconResId, null);
            setBoundsAsIntrinsicSize(starIcon);
            Drawable divider = ResourcesCompat.getDrawable(res, R.drawable.partner_star_divider, null);
            setBoundsAsIntrinsicSize(divider);
            for (int i = 0; i < partnerLevel; i++) {
                builder.append(' ');
                int pos = builder.length();
                builder.setSpan(new ImageSpan(divider), pos - 1, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append('s');
                pos = builder.length();
                builder.setSpan(new VerticalCenterImageSpan(starIcon), pos - 1, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * An ImageSpan draws its drawable within the drawable's bounds. Drawable bounds start empty,
     * so without this call the icons would take no space.
     */
    private static void setBoundsAsIntrinsicSize(Drawable d) {
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
    }

    private View line;

    public void setBuyerGuarantee(boolean suppost) {
        buyerGuaranteeView.setVisibility(suppost ? VISIBLE : GONE);
    }

    public void setCredit(boolean suppost) {
        creditView.setVisibility(suppost ? VISIBLE : GONE);
    }

    public void setIdentityTag(String tag, int colorId, int bgId) {
        identityTag.setVisibility(VISIBLE);
        identityTag.setText(tag);
        identityTag.setTextColor(colorId);
        identityTag.setBackgroundColor(bgId);
    }

    /**
     * A non-empty quota text replaces the plain credit flag, so this method never shows the two
     * together. With null or empty text, the quota label hides and the flag follows suppost.
     */
    public void setCreditSellerQuota(boolean suppost, String showText) {
        if (!TextUtils.isEmpty(showText)) {
            creditSellerQuotaView.setVisibility(VISIBLE);
            creditSellerQuotaView.setText(showText);
            creditView.setVisibility(GONE);
        } else {
            creditSellerQuotaView.setVisibility(GONE);
            setCredit(suppost);
        }
    }

    /**
     * Scans every child except the last for one that is visible. If it finds one, the separator
     * line shows before the count; otherwise the line hides. The check runs only at call time, so
     * setters called later do not update the line. A null or empty count hides the whole
     * evaluation container.
     */
    public void setEvaluateCount(String count) {
        if (!TextUtils.isEmpty(count)) {
            boolean isShowLine = false;
            for(int i = 0;i < getChildCount() - 1;i++){
                View child = getChildAt(i);
                if(child.getVisibility() == VISIBLE){
                    isShowLine = true;
                    break;
                }
            }
            if(isShowLine){
                line.setVisibility(VISIBLE);
            } else {
                line.setVisibility(GONE);
            }
            evaluateContainer.setVisibility(VISIBLE);
            evaluateCount.setText(count);
        } else {
            evaluateContainer.setVisibility(GONE);
        }
    }


    public void setZhimaCredit(String zhimaCredit) {
        if (TextUtils.isEmpty(zhimaCredit)) {
            zhimaCreditView.setVisibility(GONE);
        } else {
            zhimaCreditView.setVisibility(VISIBLE);
            zhimaCreditView.setText(zhimaCredit);
        }
    }

    /**
     * A null level, or one not listed in the switch, maps to null. setZhimaCredit treats that as
     * empty and hides the label.
     */
    public void setZhimaLevel(ZhimaLevel zhimaLevel) {
        setZhimaCredit(getZhimaLevelStr(zhimaLevel));
    }

    private static String getZhimaLevelStr(ZhimaLevel zhimaLevel) {
        if (zhimaLevel == null) {
            return null;
        }
        switch (zhimaLevel) {
            case BB:
                return "芝麻信用较差";
            case BBB:
                return "芝麻信用中等";
            case A:
                return "芝麻信用良好";
            case AA:
                return "芝麻信用优秀";
            case AAA:
                return "芝麻信用极好";
            default:
                return null;
        }
    }

    /**
     * Uses the same levels as getZhimaLevelStr but returns shorter labels. It is static, so
     * callers need no view instance.
     */
    public static String getZhimaLevelStrShort(ZhimaLevel zhimaLevel) {
        if (zhimaLevel == null) {
            return null;
        }
        switch (zhimaLevel) {
            case BB:
                return "信用较差";
            case BBB:
                return "信用中等";
            case A:
                return "信用良好";
            case AA:
                return "信用优秀";
            case AAA:
                return "信用极好";
            default:
                return null;
        }
    }
}
