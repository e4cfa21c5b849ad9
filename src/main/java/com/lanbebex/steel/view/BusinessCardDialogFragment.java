/*
 * Shows a business card for one company in a centered dialog: its name, identity badges, three
 * statistics with a smaller unit character, and a list of name/value description rows. setData
 * supplies the BusinessCardModel before the dialog is shown. onSaveInstanceState and
 * onCreateDialog carry the model across recreation under the key "data". onCreateDialog inflates
 * the layout and looks up the views, and onCreateView, which runs after it, fills them through
 * updateView. With no model, updateView dismisses the dialog at once.
 */
package com.lanbebex.steel.view;

import android.app.ActionBar;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanbebex.steel.R;
import com.lanbebex.steel.libutils.utils.Utils;
import com.lanbebex.steel.view.model.BusinessCardModel;

import java.util.ArrayList;
import java.util.List;

public class BusinessCardDialogFragment extends DialogFragment {

    private ImageView closeIv;

    private TextView companyName;
    private SpecSizeScrollView specSizeScrollView;
    private TextView queryPriceCountTv;
    private TextView viewProbabilityTv;
    private TextView dealCountTv;
    private LinearLayout identityLogoContainer;
    private LinearLayout buyerCardDescContainer;

    /**
     * This is set by setData, or restored from saved state in onCreateDialog, and read once in
     * updateView.
     */
    private BusinessCardModel businesscardModel;
    private View view;

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The model is restored before anything is shown, which lets updateView rebuild the card
        // after recreation. This relies on the model having been written with putSerializable in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            businesscardModel = (BusinessCardModel) savedInstanceState.get("data");
        }
        // The layout is inflated with no parent because the Dialog takes it as its content view
        // two lines later.
        view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_business_card, null);
        initView(view);
        Dialog dialog = new Dialog(getActivity(), R.style.fullscreenCustomDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);  //点击屏幕不消失

        // The window is set to wrap its content and centered after the content is set. The dialog
        // style sets the rest of the window's look.
        dialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return dialog;
    }

    /**
     * This is used only as a lifecycle hook to fill the views that onCreateDialog already created.
     * Returning null keeps the dialog's own content view.
     */
    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        updateView();
        return null;
    }

    private void initView(View view) {
        companyName = view.findViewById(R.id.company_name);
        specSizeScrollView = view.findViewById(R.id.scroll_v);
        specSizeScrollView.setMaxSize(true);
        specSizeScrollView.setHeight(Utils.dp2Px(220));
        identityLogoContainer = view.findViewById(R.id.identity_logo_container);
        queryPriceCountTv = view.findViewById(R.id.query_price_count);
        viewProbabilityTv = view.findViewById(R.id.view_probability);
        dealCountTv = view.findViewById(R.id.deal_count);
        buyerCardDescContainer = view.findViewById(R.id.buyer_card_desc_container);
        closeIv = view.findViewById(R.id.close);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("data", businesscardModel);
    }

    private void updateView() {
        // Without a model there is nothing to show, so the dialog closes immediately.
        if (businesscardModel == null) {
            dismiss();
            return;
        }

        // A null or empty company name shows as "-".
        companyName.setText(TextUtils.isEmpty(businesscardModel.getCompanyName()) ? "-" : businesscardModel.getCompanyName());

        List<Drawable> identityIcons = new ArrayList<>();
        // At most one branch applies, and credit comes first. A credit company gets two icons.
        // Otherwise an authed buyer gets the buyer icon, and otherwise an authed seller gets the
        // seller icon. A model that is both buyer and seller shows only the buyer icon.
        if (businesscardModel.isCredit()) {
            identityIcons.add(getResources().getDrawable(R.drawable.authed_seller));
            identityIcons.add(getResources().getDrawable(R.drawable.she_zhi));
        } else if (businesscardModel.isAuthedBuyer()) {
            identityIcons.add(getResources().getDrawable(R.drawable.authed_buyer));
        } else if (businesscardModel.isAuthedSeller()) {
            identityIcons.add(getResources().getDrawable(R.drawable.authed_seller));
        }

        // Icons are appended in list order, and each gets the 4dp right margin from getImageView.
        for (Drawable drawable : identityIcons) {
            identityLogoContainer.addView(getImageView(drawable));
        }

        // Each value gets a one-character unit that getTimesSpan shrinks. For example, a
        // publishTotal of 15 gives "15次", with "次" drawn at 12dp and the digits in the view's own
        // size.
        queryPriceCountTv.setText(getTimesSpan(businesscardModel.getPublishTotal() + "次"));
        viewProbabilityTv.setText(getTimesSpan(businesscardModel.getReadRate() + "%"));
        dealCountTv.setText(getTimesSpan(businesscardModel.getPayCount() + "次"));

        // In practice the rows are built only when the list is non-null and has at least one
        // entry. A null or empty list hides the whole container.
        if (businesscardModel.getDescriptions() != null && (businesscardModel.getDescriptions() == null
                || businesscardModel.getDescriptions().size() != 0)) {
            for (BusinessCardModel.DescriptionsBean descriptionsBean : businesscardModel.getDescriptions()) {
                // Each description becomes its own row showing its name and value, with 20dp side
                // margins and a 6dp top margin.
                BuyerCardDescItemView buyerCardDescItemView = getBuyerCardItemView();
                buyerCardDescItemView.update(descriptionsBean.getName(), descriptionsBean.getValue());
                buyerCardDescContainer.addView(buyerCardDescItemView);
            }
        } else {
            buyerCardDescContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The absolute 12dp size covers only the last character. For "87%" the span runs from index 2
     * to 3, which is the "%". The content must be at least one character long, or the span start
     * becomes -1.
     */
    public SpannableStringBuilder getTimesSpan(String content) {
        SpannableStringBuilder publishTotalSpannableBuilder = new SpannableStringBuilder(content);
        publishTotalSpannableBuilder.setSpan(new AbsoluteSizeSpan(Utils.dp2Px(12)), content.length() - 1, content.length(),
                                             Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return publishTotalSpannableBuilder;
    }

    /**
     * Builds a full-width row that wraps its height. The margins are converted from dp to pixels
     * with Utils.dp2Px, so the spacing is the same on every screen density.
     */
    private BuyerCardDescItemView getBuyerCardItemView() {
        BuyerCardDescItemView buyerCardDescItemView = new BuyerCardDescItemView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = Utils.dp2Px(20);
        layoutParams.rightMargin = Utils.dp2Px(20);
        layoutParams.topMargin = Utils.dp2Px(6);
        buyerCardDescItemView.setLayoutParams(layoutParams);
        return buyerCardDescItemView;
    }

    private ImageView getImageView(Drawable drawable) {
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = Utils.dp2Px(4);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageDrawable(drawable);
        return imageView;
    }

    /**
     * Call this before the dialog is shown. Without it, updateView finds no model and dismisses.
     */
    public void setData(BusinessCardModel businesscardModel) {
        this.businesscardModel = businesscardModel;
    }
}
