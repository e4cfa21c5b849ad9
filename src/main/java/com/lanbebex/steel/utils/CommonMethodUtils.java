/*
 * Shows a confirmation dialog for a phone number and places the call once the user confirms. It
 * also formats a statistic count for display. showCallDialog leads into callPhone, which asks
 * WuageSecurityManager for CALL_PHONE. On a grant, the private call method fires an ACTION_CALL
 * intent. A denial or a SecurityException while dialing shows the same reminder dialog.
 */
package com.lanbebex.steel.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanbebex.steel.R;
import com.lanbebex.steel.libutils.utils.WuageDialog;
import com.lanbebex.steel.libutils.utils.WuageSecurityManager;

/**
 * 保存一些公用的方法
 */

public class CommonMethodUtils {
    public static void showCallDialog(String telephone, Activity context) {
        // A null or empty number shows a toast instead of the dialog, so the OK button can never
        // dial an empty number.
        if (TextUtils.isEmpty(telephone)){
            Toast.makeText(context, R.string.no_tel_number, Toast.LENGTH_SHORT).show();
            return;
        }
        WuageDialog dialog = new WuageDialog.Builder(context)
                .setTitle(telephone)
                .setOkText(context.getString(R.string.take_call))
                .setMessage(false)
                .setClickListener(new WuageDialog.ClickListener() {
                    @Override
                    public void okClick() {
                        callPhone(context, telephone);
                    }

                    @Override
                    public void cancelClick() {

                    }
                }).build(WuageDialog.class);
        dialog.show();
    }

    public static void callPhone(Activity context, String telephone) {
        // Both outcomes of the permission request end in the same reminder dialog when dialing is
        // not possible.
        WuageSecurityManager.getInstance().requestPermission(context, Manifest.permission.CALL_PHONE, new WuageSecurityManager.RequestPermissionCallBack() {
            @Override
            public void onPermissionGranted() {
                try {
                    call(telephone, context);
                } catch (SecurityException e) {
                    // Dialing can still throw SecurityException after the callback reports a
                    // grant. It is caught here so the user sees the reminder instead of a crash.
                    WuageSecurityManager.getInstance().showRemindDialog(context, Manifest.permission.CALL_PHONE, null);
                    e.printStackTrace();
                }
            }

            @Override
            public void onPermissionDenied() {
                WuageSecurityManager.getInstance().showRemindDialog(context, Manifest.permission.CALL_PHONE, null);
            }
        });
    }
    /**
     * 拨打电话
     */
    private static void call(String phone, Activity context) {
        // The number is checked again because callPhone is public and can reach this method
        // without going through showCallDialog's check.
        if (!TextUtils.isEmpty(phone)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phone));
            context.startActivity(intent);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.call_detail), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 获取详情统计数字
     * @param unit 单位
     * @param number 数字的字符串
     * @return 处理之后的显示文字，超过999显示为"999+"
     */
    public static String getSupplierStatisticNumber(String unit, String number) {
        String statisticNumber;
        // Integer.parseInt throws NumberFormatException for null or non-numeric input. For
        // example, "1200" with unit "t" gives "999+t", while "999" gives "999t".
        if (Integer.parseInt(number) > 999) {
            statisticNumber = "999+" + unit;
        } else {
            statisticNumber = number + unit ;
        }
        return statisticNumber;
    }

}
