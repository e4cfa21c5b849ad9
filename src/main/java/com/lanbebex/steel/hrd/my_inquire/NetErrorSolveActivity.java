/*
 * Shows the network-error help layout; title bar events do nothing here because
 * handleTitleBarEvent is empty.
 */
package com.lanbebex.steel.hrd.my_inquire;

import android.os.Bundle;

import com.lanbebex.steel.R;
import com.lanbebex.steel.libutils.BaseActivity;

public class NetErrorSolveActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_error_solve);
    }

    @Override
    protected void handleTitleBarEvent(int resId) {

    }
}
