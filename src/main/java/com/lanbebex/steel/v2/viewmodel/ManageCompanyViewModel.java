package com.lanbebex.steel.v2.viewmodel;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.databinding.ObservableField;

import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.v2.common.BaseViewModel;
import com.lanbebex.steel.v2.model.ResultData;
import com.lanbebex.steel.v2.utils.http.HttpUtils;

/**
 * Fetches the company-management URL when created and lets the user copy it to the clipboard.
 */
public class ManageCompanyViewModel extends BaseViewModel {

    public ObservableField<String> urlStr = new ObservableField<>();

    public ManageCompanyViewModel(Context context) {
        super(context);

        setTitle("企业管理");
        // The fetch starts in the constructor. urlStr stays null until it succeeds, and a failure
        // leaves it null and shows the error message.
        getData();

    }


    private void getData(){

        io.reactivex.Observable<ResultData<String>> resultDataObservable = HttpUtils.getHttpUtils().getHttpService().getManageCompanyUrl();

        HttpUtils.getHttpUtils().request(context, resultDataObservable, new HttpUtils.RequestCallBack<String>() {
            @Override
            public void success(String result) {
                urlStr.set(result);
            }

            @Override
            public void failed(String failedStr) {
                ToastUtil.showToast(context, failedStr);
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * Copies whatever urlStr holds at call time. Nothing is copied and no toast appears while it
     * is still null.
     */
    public void copyUrl(){
        if (urlStr.get() == null) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
// 将文本内容放到系统剪贴板里。
        ClipData mClipData = ClipData.newPlainText("URL", urlStr.get());
        cm.setPrimaryClip(mClipData);
        ToastUtil.showToast(context,"复制成功");
    }


}
