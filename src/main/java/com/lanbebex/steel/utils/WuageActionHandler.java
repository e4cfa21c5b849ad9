/*
 * Fetches a business card behind a cancelable progress dialog and shows it in a dialog fragment
 * when it arrives. The dialog and the request callback share a list of pending calls. Cancelling
 * the dialog cancels each call still in the list, and each callback removes its call once it
 * finishes.
 */
package com.lanbebex.steel.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.lanbebex.steel.im.net.ImNetService;
import com.lanbebex.steel.im.net.NetConfig;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.CallbackIMV2;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.utils.UIUtils;
import com.lanbebex.steel.view.BusinessCardDialogFragment;
import com.lanbebex.steel.view.model.BusinessCardModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class WuageActionHandler {

    private static Dialog createDialog(Activity view, String content, List<Call> calls) {
        Dialog progresssDialog = UIUtils.createProgressDialog(view, content);
        progresssDialog.setCanceledOnTouchOutside(false);
        // The back key cancels the dialog, which also cancels the pending requests, while touches
        // outside the dialog are ignored.
        progresssDialog.setCancelable(true);
        progresssDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                for (Call c : calls) {
                    if (c != null && !c.isCanceled()) {
                        c.cancel();
                    }
                }
            }
        });
        return progresssDialog;
    }

    private static void showDialog(BaseActivity activity, Dialog dialog) {
        if (!activity.isActivityDestroyed()) {
            dialog.show();
        }
    }

    public static final void getBusinessCard(BaseActivity view, String memberId, String demandId, String source) {
        List<Call> calls = new ArrayList<>();
        Dialog dialog = createDialog(view, "加载中...", calls);
        showDialog(view, dialog);
        ImNetService imNetService=NetEngineFactory.getService(ImNetService.class);
        Call<BaseModelIM<BusinessCardModel>> call1;
        // The endpoint is chosen by whether demandId is empty. Both requests still pass memberId,
        // demandId and source.
        if (TextUtils.isEmpty(demandId)) {//无需求ID时获取名片信息
            call1 = imNetService.getBuyerCardInfo(NetConfig.getBusinessCardInfo, memberId, demandId, source);
        } else {
            call1 = imNetService.getBuyerCardInfo(NetConfig.getBuyerCardInfo, memberId, demandId, source);
        }
        // The call is added before enqueue, so a cancel from the dialog can reach it while it is
        // in flight.
        calls.add(call1);
        call1.enqueue(new CallbackIMV2<BusinessCardModel>() {
            @Override
            public void onSuccess(BusinessCardModel businessCardModel) {
                // The callback can arrive after the activity is gone, so the dialog is only
                // touched while the activity still exists.
                if (!view.isActivityDestroyed()) {
                    dialog.dismiss();
                    // A null result or an activity below STARTED just closes the dialog, without
                    // showing a card.
                    if (businessCardModel != null&&view.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        BusinessCardDialogFragment businessCardDialogFragment=new BusinessCardDialogFragment();
                        businessCardDialogFragment.setData(businessCardModel);
                        businessCardDialogFragment.show(view.getSupportFragmentManager(),"businesscard");
                    }
                }
                // Removal runs even when the activity is destroyed, so the list holds only calls
                // that are still pending.
                calls.remove(call1);
            }

            @Override
            public void onFail(String msg, BusinessCardModel data) {
                // The base class failure handling still runs, and here only the dialog is closed
                // in addition.
                super.onFail(msg, data);
                if (!view.isActivityDestroyed()) {
                    dialog.dismiss();
                }
                calls.remove(call1);
            }
        });
    }
}
