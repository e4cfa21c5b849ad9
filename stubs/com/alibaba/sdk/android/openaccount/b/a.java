// Stand-in for com.alibaba.sdk.android.openaccount.b.a of Alibaba's OpenAccount SDK (not served):
// the SDK's progress dialog; a(boolean) sets whether its progress is indeterminate.
package com.alibaba.sdk.android.openaccount.b;

import android.app.ProgressDialog;
import android.content.Context;

public class a extends ProgressDialog {

    public a(Context context) {
        super(context);
    }

    public void a(boolean indeterminate) {
        setIndeterminate(indeterminate);
    }
}
