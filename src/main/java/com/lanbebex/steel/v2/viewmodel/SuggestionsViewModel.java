/*
 * Collects a feedback type from a radio group and a description from a text-change callback, then
 * posts both as a FeedbackReq. type stays 0 until a button is checked. submit refuses to send
 * while type is 0 or content is empty, and shows a toast instead. On success it shows a toast and
 * finishes the host, so context must be an Activity.
 */
package com.lanbebex.steel.v2.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanbebex.steel.libutils.utils.GsonUtils;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.v2.common.BaseViewModel;
import com.lanbebex.steel.v2.model.FeedbackReq;
import com.lanbebex.steel.v2.utils.http.HttpBodyUtils;
import com.lanbebex.steel.v2.utils.http.HttpUtils;

import okhttp3.RequestBody;

public class SuggestionsViewModel extends BaseViewModel {

    /**
     * 0 means no feedback type is chosen yet; any other value comes from a radio button's tag.
     */
    private int type = 0;
    private String content;

    public SuggestionsViewModel(Context context) {
        super(context);
        setTitle("投诉建议");
    }

    public void submit() {
        if (0 == this.type) {
            ToastUtil.showToast(context, "请选择反馈类型");
            return;
        }
        if (TextUtils.isEmpty(this.content)) {
            ToastUtil.showToast(context, "请选择输入问题描述");
            return;
        }
        FeedbackReq feedbackReq = new FeedbackReq();
        feedbackReq.setContent(this.content);
        feedbackReq.setType(this.type);
        RequestBody requestBody = HttpBodyUtils.getRequestBody(GsonUtils.getDefaultGson().toJson(feedbackReq));
        HttpUtils.getHttpUtils().request(context, HttpUtils.getHttpUtils().getHttpService().sendFeedback(requestBody),
                new HttpUtils.RequestCallBack<String>() {
                    @Override
                    public void success(String result) {
                        ToastUtil.showToast(context, "反馈成功");
                        ((Activity) context).finish();
                    }

                    @Override
                    public void failed(String failedStr) {

                    }

                    @Override
                    public void complete() {

                    }
                });
    }

    /**
     * Ignores checkedId and scans the children for the checked one. Every child must be a
     * RadioButton whose tag parses as an int, or the cast or the parse throws. For example, a
     * checked button tagged "2" sets type to 2.
     */
    public void onSplitTypeChanged(RadioGroup group, int checkedId) {
        RadioButton rb;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            rb = (RadioButton) group.getChildAt(i);
            if (rb.isChecked()) {
                this.type = Integer.valueOf(rb.getTag().toString());
                return;
            }
        }
    }

    public void onDescChanged(CharSequence s, int start, int before, int count) {
        // Past 500 characters content is not updated, so it keeps the last accepted text, which is
        // at most 500 characters long.
        if (s.length() > 500) {
            ToastUtil.showToast(context, "不能再输入了....");
            return;
        }
        this.content = s.toString();
    }
}
