/*
 * Renders a rating panel for a chat service and sends the user's choice to the server. The user
 * picks a positive or a negative face; a negative choice needs one reason tag, and the tag "其他"
 * needs free text as well. The host supplies the friend id and the query result. onFinishInflate
 * binds the child views and calls initData. initData shows either the blank form or a read-only
 * view of an earlier rating, depending on whether the query model carries a vo. Reason tags are
 * fetched on the first negative click and cached in reasonList, which submission uses to map tag
 * text back to a reason code. Selection state is held on the views themselves, and
 * checkSubmitButton recomputes the submit button after every change.
 */
package com.lanbebex.steel.im.chat.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.flexbox.FlexboxLayout;
import com.lanbebex.steel.R;
import com.lanbebex.steel.hrd.goods.model.EvaluateQueryModel;
import com.lanbebex.steel.im.model.EvaluateReasonModel;
import com.lanbebex.steel.im.model.EvaluateSaveModel;
import com.lanbebex.steel.im.net.ImNetService;
import com.lanbebex.steel.im.net.NetConfig;
import com.lanbebex.steel.im.utils.TrackUtil;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.CallbackIMV2;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.libutils.utils.UIUtils;
import com.lanbebex.steel.libutils.utils.Utils;
import com.lanbebex.steel.view.LeftBottomTagTv;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

public class ChatEvaluateView extends RelativeLayout implements View.OnClickListener {

    private TextView evaluateOk;
    private TextView evaluateNo;
    private TextView submitButton;
    private ImageView closeIv;
    private FlexboxLayout flexboxLayout;
    /**
     * Reasons returned by the server; stays null until a fetch returns at least one item, and is
     * read both to build the tags and to map tag text back to codes.
     */
    private List<EvaluateReasonModel> reasonList;
    private String friendId;
    private CloseCallBack closeCallBack;
    private View emojiContainer;
    private TextView evaluateTime;
    private TextView evaluateDesc;
    private TextView evaluateReason;
    /**
     * When null, initData renders nothing and the layout keeps its inflated defaults.
     */
    private EvaluateQueryModel evaluateQueryModel;
    private TextView hintTop;
    private TextView hintNo;
    private TextView hintOk;
    private RelativeLayout otherReasonContainer;
    private EditText otherReasonEdit;
    private TextView otherReasonLength;

    /**
     * 设置浮层是否隐藏和关闭事件
     */
    public interface CloseCallBack {
        /**
         * 浮层关闭
         */
        void close();

        /**
         * 提交评价成功
         */
        void submitSuccess();
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    /**
     * Can be called before or after inflation: a non-null submitButton shows onFinishInflate has
     * already run, so the panel re-renders now; otherwise the initData call at the end of
     * onFinishInflate picks the model up.
     */
    public void setEvaluateQueryModel(EvaluateQueryModel evaluateQueryModel) {
        this.evaluateQueryModel = evaluateQueryModel;

        if (submitButton != null) {
            initData();
        }
    }

    public void setCloseCallBack(CloseCallBack closeCallBack) {
        this.closeCallBack = closeCallBack;
    }

    public ChatEvaluateView(Context context) {
        super(context);
    }

    public ChatEvaluateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEvaluateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ChatEvaluateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        evaluateNo = findViewById(R.id.evaluate_no);
        evaluateNo.setOnClickListener(this);

        evaluateOk = findViewById(R.id.evaluate_ok);
        evaluateOk.setOnClickListener(this);

        hintOk = findViewById(R.id.hint_ok);
        hintNo = findViewById(R.id.hint_no);

        flexboxLayout = findViewById(R.id.reason);

        closeIv = findViewById(R.id.close);
        closeIv.setOnClickListener(this);

        submitButton = findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        // Submit starts unclickable; only checkSubmitButton turns it on, after a valid selection
        // exists.
        submitButton.setClickable(false);

        emojiContainer = findViewById(R.id.emoji_container);

        evaluateTime = findViewById(R.id.evaluate_time);

        evaluateDesc = findViewById(R.id.evaluate_desc);

        evaluateReason = findViewById(R.id.evaluate_reason);

        hintTop = findViewById(R.id.top_hine);

        otherReasonContainer = findViewById(R.id.other_reason_container);

        otherReasonLength = findViewById(R.id.length);

        otherReasonEdit= findViewById(R.id.other_reason_edit);
        otherReasonEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Shows the current length over 500, e.g. 12 typed characters give "12/500"; the
                // count is only displayed and is not capped here.
                otherReasonLength.setText(String.format("%s/500", s.toString().length()));
                // The submit check looks at tag selection only, so typing never changes the result
                // by itself; the 10-character minimum is enforced at submit time.
                checkSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initData();
    }

    /**
     * A non-null vo means a rating already exists, a null vo means none does, and a null model
     * leaves the view untouched.
     */
    private void initData(){
        if(evaluateQueryModel!=null){
            EvaluateQueryModel.VoBean vo = evaluateQueryModel.getVo();
            if(vo!=null){
                handleAlreadyEvaluateView(vo);
            } else {
                handleNotEvaluateView();
            }
        }
    }

    /**
     * 显示未评价view
     */
    private void handleNotEvaluateView(){
        hintTop.setText("请对本次服务进行评价");
        submitButton.setVisibility(VISIBLE);
        evaluateNo.setVisibility(VISIBLE);
        evaluateOk.setVisibility(VISIBLE);
    }

    /**
     * 显示已评价view
     */
    private void handleAlreadyEvaluateView(EvaluateQueryModel.VoBean vo) {
        // The cast requires the emoji container's parent to be a LinearLayout; the margin is
        // changed in place on the existing params object.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emojiContainer.getLayoutParams();
        layoutParams.topMargin = Utils.dp2Px(24);

        hintTop.setText("今天已对本次服务进行评价");
        submitButton.setVisibility(GONE);
        evaluateTime.setVisibility(VISIBLE);
        // Type 1 shows the selected positive face and type 2 the selected negative face with its
        // reasons; any other value only updates the header and time and disables both faces.
        int type = vo.getType();

        // gmtCreate is read as epoch milliseconds and formatted in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(vo.getGmtCreate());
        String evaluateTimeStr = simpleDateFormat.format(date);

        evaluateTime.setText("评价时间：" + evaluateTimeStr);
        evaluateOk.setEnabled(false);
        evaluateNo.setEnabled(false);

        otherReasonContainer.setVisibility(GONE);
        if (type == 1) {
            evaluateOk.setVisibility(VISIBLE);
            evaluateNo.setVisibility(GONE);

            evaluateOk.setSelected(true);

            hintOk.setVisibility(GONE);
            hintNo.setVisibility(GONE);

            flexboxLayout.setVisibility(GONE);

            evaluateDesc.setVisibility(GONE);

            evaluateReason.setVisibility(GONE);

        } else if (type == 2) {
            evaluateOk.setVisibility(GONE);
            evaluateNo.setVisibility(VISIBLE);

            evaluateNo.setSelected(true);

            hintOk.setVisibility(GONE);
            hintNo.setVisibility(GONE);

            flexboxLayout.setVisibility(GONE);

            evaluateDesc.setVisibility(VISIBLE);

            List<EvaluateQueryModel.VoBean.ReasonListBean> reasonList = vo.getReasonList();

            String desc = "";
            String reasonRemark = "";
            // For type 2 the reason list must be non-null. Descriptions are joined with two
            // trailing spaces and remarks are concatenated with no separator, e.g. reasons "A" and
            // "B" give "评价类型：A  B  ".
            for (int i = 0; i < reasonList.size(); i++) {
                desc += reasonList.get(i).getReasonDesc() + "  ";
                if (reasonList.get(i).getReasonRemark() != null) {
                    reasonRemark += reasonList.get(i).getReasonRemark();
                }
            }
            evaluateDesc.setText("评价类型：" + desc);

            if (!TextUtils.isEmpty(reasonRemark)) {
                evaluateReason.setVisibility(VISIBLE);
                evaluateReason.setText("问题描述：" + reasonRemark);
            } else {
                evaluateReason.setVisibility(GONE);
            }
        }
    }


    /**
     * Grey background and unclickable; paired with submitOk, which restores the drawable and
     * clickability.
     */
    private void submitNo() {
        submitButton.setBackgroundColor(Color.parseColor("#D4D5D7"));
        submitButton.setClickable(false);
    }

    private void submitOk() {
        submitButton.setBackground(getResources().getDrawable(R.drawable.bg_blue_connor1));
        submitButton.setClickable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.evaluate_no: {
                // A click on a selected negative face clears it. Otherwise the face is selected
                // and the reasons are either fetched (first time) or shown from the cache.
                if (evaluateNo.isSelected()) {
                    clearEvaluateNoStatus();
                } else {
                    evaluateNo.setSelected(true);
                    hintNo.setVisibility(VISIBLE);
                    if (reasonList == null) {
                        getEvaluateReason();
                    } else {
                        showFlexBox();
                    }
                }

                // Whatever happened above, the positive face is cleared, so at most one face is
                // ever selected.
                clearEvaluateOkStatus();

                checkSubmitButton();
                break;
            }
            case R.id.evaluate_ok: {
                if (evaluateOk.isSelected()) {
                    clearEvaluateOkStatus();
                } else {
                    evaluateOk.setSelected(true);
                    hintOk.setVisibility(VISIBLE);
                }

                // Mirrors the negative case: selecting or toggling the positive face always drops
                // the negative face and hides its tags.
                clearEvaluateNoStatus();
                checkSubmitButton();
                break;
            }
            case R.id.close: {
                if (closeCallBack != null) {
                    closeCallBack.close();
                }
                break;
            }
            case R.id.submit:{
                submitEvaluateData();
                break;
            }
        }
    }

    /**
     * Target and owner are both friendId and the target type is 4, the same type used when
     * fetching reasons. A positive rating sends type 1 with no reasons; a negative rating sends
     * type 2 with the selected tags.
     */
    private void submitEvaluateData() {
        TrackUtil.track("聊天页-评价页面-提交-点击");
        EvaluateSaveModel evaluateSaveModel = new EvaluateSaveModel();
        evaluateSaveModel.setTargetId(friendId);
        evaluateSaveModel.setTargetType(4);
        evaluateSaveModel.setOwnerId(friendId);
        if (evaluateOk.isSelected()) {
            evaluateSaveModel.setEvaluateType(1);
        } else if (evaluateNo.isSelected()) {
            evaluateSaveModel.setEvaluateType(2);

            List<EvaluateSaveModel.ReasonListBean> reasonListBeans = new ArrayList<>();

            // Each selected tag is mapped back to its reason code by its display text. For "其他",
            // fewer than 10 characters shows a toast and returns before any dialog or request, so
            // nothing is sent.
            for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
                EvaluateSaveModel.ReasonListBean reasonListBean = new EvaluateSaveModel.ReasonListBean();
                LeftBottomTagTv childAt = (LeftBottomTagTv) flexboxLayout.getChildAt(i);
                if (childAt.isSelected()) {
                    String reason = childAt.getText().toString();
                    int id = getReasonId(reason);
                    reasonListBean.setReasonId(id);
                    if (TextUtils.equals(childAt.getText(), "其他")) {
                        if(otherReasonEdit.getText().toString().length()<10){
                            ToastUtil.showToast(getContext(), "问题描述至少10个字");
                            return;
                        } else{
                            reasonListBean.setReasonRemark(otherReasonEdit.getText().toString());
                        }
                    }
                    reasonListBeans.add(reasonListBean);
                }
            }

            evaluateSaveModel.setReasonList(reasonListBeans);
        }

        // The progress dialog covers the request and is dismissed in both the success and the
        // failure callback.
        Dialog progressDialog = UIUtils.createProgressDialog(getContext(), "");
        progressDialog.show();
        ImNetService service = NetEngineFactory.getService(ImNetService.class);
        Call<BaseModelIM<Boolean>> call = service.evaluateSave(NetConfig.evaluateSave, evaluateSaveModel);
        call.enqueue(new CallbackIMV2<Boolean>() {
            @Override
            public void onSuccess(Boolean returnObj) {
                UIUtils.dismissDialog(progressDialog);
                ToastUtil.showToast(getContext(), "评价成功");
                if (closeCallBack != null) {
                    // Hiding or removing the panel after success is left to the host through this
                    // callback.
                    closeCallBack.submitSuccess();
                }
            }

            @Override
            public void onFail(String msg, Boolean returnObj) {
                // The base class's failure handling runs first; the selections stay as they were,
                // so the user can submit again.
                super.onFail(msg, returnObj);
                UIUtils.dismissDialog(progressDialog);
            }
        });
    }

    /**
     * Linear search on description text: the first match wins if descriptions repeat, and -1 is
     * returned when none matches. reasonList is non-null whenever tags exist, because the tags are
     * built from it.
     */
    private int getReasonId(String reason) {
        for (int i = 0; i < reasonList.size(); i++) {
            EvaluateReasonModel evaluateReasonModel = reasonList.get(i);
            if (TextUtils.equals(reason, evaluateReasonModel.getDesc())) {
                return evaluateReasonModel.getReasonCode();
            }
        }
        return -1;
    }

    /**
     * Besides showing the tags, this pushes the emoji row down by 24dp through the same in-place
     * margin change used for the read-only view.
     */
    private void showFlexBox() {
        flexboxLayout.setVisibility(VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emojiContainer.getLayoutParams();
        layoutParams.topMargin = Utils.dp2Px(24);
    }

    /**
     * Only the face and tag area are reset; each tag's selection and the "其他" text box are left as
     * they are, so selecting the negative face again brings the earlier tag choice back.
     */
    private void clearEvaluateNoStatus() {
        evaluateNo.setSelected(false);
        flexboxLayout.setVisibility(GONE);
        hintNo.setVisibility(GONE);
    }

    private void clearEvaluateOkStatus() {
        evaluateOk.setSelected(false);
        hintOk.setVisibility(GONE);
    }

    private void getEvaluateReason() {
        Dialog progressDialog = UIUtils.createProgressDialog(getContext(), "");
        progressDialog.show();
        ImNetService service = NetEngineFactory.getService(ImNetService.class);
        // Reasons are requested for target type 4, matching the type sent on submit.
        Call<BaseModelIM<List<EvaluateReasonModel>>> call = service.getEvaluateReason(NetConfig.getEvaluateReason, 4);
        call.enqueue(new CallbackIMV2<List<EvaluateReasonModel>>() {
            @Override
            public void onSuccess(List<EvaluateReasonModel> returnObj) {
                UIUtils.dismissDialog(progressDialog);
                // A null or empty result leaves reasonList null, so the next negative click
                // fetches again and no tags appear in the meantime.
                if (returnObj != null && returnObj.size() > 0) {
                    reasonList = returnObj;
                    initFlexBox();
                }
            }

            @Override
            public void onFail(String msg, List<EvaluateReasonModel> returnObj) {
                super.onFail(msg, returnObj);
                UIUtils.dismissDialog(progressDialog);
            }
        });
    }

    private void initFlexBox() {
        flexboxLayout.removeAllViews();
        for (int i = 0; i < reasonList.size(); i++) {
            // Inflated with no parent; addView then gives the tag FlexboxLayout params, which is
            // why the margin (16dp left, 12dp top) is set after adding it.
            LeftBottomTagTv tagTv = (LeftBottomTagTv) LayoutInflater.from(getContext()).inflate(R.layout.item_evaluate_reason, null);
            tagTv.setText(reasonList.get(i).getDesc());
            tagTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tags behave as a single choice: selecting one first clears every other tag,
                    // and deselecting leaves none selected. Only "其他" reveals the free-text box.
                    if(tagTv.isSelected()){
                        tagTv.setSelected(false);
                        otherReasonContainer.setVisibility(GONE);
                    } else{
                        clearOtherSelectedTag();
                        tagTv.setSelected(true);
                        if(TextUtils.equals(tagTv.getText(), "其他")){
                            otherReasonContainer.setVisibility(VISIBLE);
                        } else{
                            otherReasonContainer.setVisibility(GONE);
                        }
                    }
                    checkSubmitButton();
                }
            });
            flexboxLayout.addView(tagTv);
            ViewGroup.LayoutParams layoutParams = tagTv.getLayoutParams();
            if (layoutParams instanceof FlexboxLayout.LayoutParams) {
                FlexboxLayout.LayoutParams layoutParams1 = (FlexboxLayout.LayoutParams) layoutParams;
                layoutParams1.setMargins(Utils.dp2Px(16), Utils.dp2Px(12), 0, 0);
            }
        }
        showFlexBox();
    }

    private void clearOtherSelectedTag(){
        if (flexboxLayout.getChildCount() > 0) {
            for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
                LeftBottomTagTv childAt = (LeftBottomTagTv) flexboxLayout.getChildAt(i);
                if (childAt.isSelected()) {
                    childAt.setSelected(false);
                }
            }
        }
    }

    /**
     * Positive selected enables submit. Negative selected enables it only when at least one tag is
     * selected, and otherwise shows the hint and disables it. With neither face selected, submit
     * is disabled.
     */
    private void checkSubmitButton() {
        if (evaluateOk.isSelected()) {
            submitOk();
        } else if (evaluateNo.isSelected()) {
            int tagCount = 0;
            if (flexboxLayout.getChildCount() > 0) {
                for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
                    LeftBottomTagTv childAt = (LeftBottomTagTv) flexboxLayout.getChildAt(i);
                    if (childAt.isSelected()) {
                        // INVISIBLE rather than GONE keeps the hint's space, so the layout does
                        // not shift when a tag is picked.
                        hintNo.setVisibility(INVISIBLE);

                        submitOk();
                        tagCount = tagCount + 1;
                        // The loop stops at the first selected tag, so tagCount is only ever 0 or
                        // 1 and serves as a found flag.
                        break;
                    }
                }
            }

            if (tagCount == 0) {
                hintNo.setVisibility(VISIBLE);
                submitNo();
            }
        } else {
            submitNo();
        }
    }
}
