/*
 * Shows a bottom sheet with a cancel button and a button labelled with a phone number. Tapping
 * either closes the sheet and calls the matching listener method. Tapping the number also opens
 * the dialer with that number filled in.
 */
package com.lanbebex.steel.libutils.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanbebex.steel.libutils.R;

public class BottomDialog {

    private Context mContext;

    public BottomDialog(Context context){
        mContext = context;
    }

    /**
     * Builds a new sheet on every call; the listener may be null, and the cancel label is shown as
     * given.
     */
    public void showBottomDialog(final String mobile, String cancleTv, final DialogClickListener listener){
        final BottomSheetDialog dialog;

        dialog = new BottomSheetDialog(mContext);

        // Inflated without a parent; setContentView attaches it to the sheet below.
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.bottom_dialog_select,null);

        Button cancle = dialogView.findViewById(R.id.phone_cancel);
        cancle.setText(cancleTv);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog.isShowing()){
                    UIUtils.dismissDialogSafely(dialog);
                }
                if(listener != null){
                    listener.cancel();
                }
            }
        });
        Button phoneNum = dialogView.findViewById(R.id.phone_number);
        phoneNum.setText(mobile);
        phoneNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog.isShowing()){
                    UIUtils.dismissDialogSafely(dialog);
                }
                if(listener != null){
                    listener.callPhone();
                }
                // Opens the dialer whether or not a listener is set, after the listener has been
                // notified.
                callMethod(mobile);
            }
        });

        dialog.setContentView(dialogView);
        dialog.show();
    }

    private void callMethod(String mobile) {
        // ACTION_DIAL only fills in the number, for example "tel:123"; the user still has to start
        // the call.
        Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
        mContext.startActivity(intentPhone);
    }

    /**
     * Callbacks for the two buttons; callPhone fires before the dialer opens.
     */
    public interface DialogClickListener{
        void cancel();
        void callPhone();
    }
}
