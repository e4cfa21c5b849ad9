/*
 * Hosts the new-friends screen by inflating its layout in onCreate; handleTitleBarEvent does
 * nothing, so title bar events have no effect here.
 */
package com.lanbebex.steel.im.contact;

import android.os.Bundle;

import com.lanbebex.steel.R;
import com.lanbebex.steel.libutils.BaseFragmentActivity;

public class NewFriendsActivity extends BaseFragmentActivity {
    @Override
    protected void handleTitleBarEvent(int eventId) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friends);
    }
}
