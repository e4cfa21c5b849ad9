/*
 * Screen that tells the user to check message notifications. Its button opens the system
 * app-details settings page for this app, where notification permission can be turned on. onCreate
 * inflates the layout, sets the title and registers the activity as the button's click listener.
 */
package com.lanbebex.steel.im.conversation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanbebex.steel.R;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.view.Titlebar;

/**
 * 检查消息通知（需要开启权限）
 */
public class MessageDetectionActivity extends BaseActivity{
    private Titlebar titleBar;
    private TextView btnSee;

    @Override
    protected void handleTitleBarEvent(int id) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detection);
        findViews();
    }

    private void findViews() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(getResources().getString(R.string.message_detection));

        btnSee = findViewById(R.id.btn_see);
        btnSee.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == btnSee){
            Intent localIntent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK starts the settings page as its own task instead of stacking
            // it inside this app.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // A package-scheme URI built from this app's package name tells the settings action
            // which app's details page to show.
            localIntent.setData(Uri.fromParts("package", this.getPackageName(), null));
            this.startActivity(localIntent);
        }

    }
}
