/*
 * Shows the contact layout in a BaseActivity and leaves title bar events unhandled.
 */
package com.lanbebex.steel.im.contact;

import android.os.Bundle;

import com.lanbebex.steel.R;
import com.lanbebex.steel.libutils.BaseActivity;

public class ContactActivity extends BaseActivity {
    @Override protected void handleTitleBarEvent(int eventId) {

    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
    }
}
