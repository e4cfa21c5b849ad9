/*
 * Switches the app between the "dev", "pre" and "official" release types. The stored
 * "release_type" value picks the checked radio button, and an empty value counts as "pre".
 * Choosing another button stores the new type and restarts the app from LaunchActivity, so the
 * whole process starts again under that type.
 */
package com.lanbebex.steel.im.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;

import com.lanbebex.steel.R;
import com.lanbebex.steel.im.login.LaunchActivity;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.utils.ActivityLifeCycleManager;
import com.lanbebex.steel.libutils.view.Titlebar;

import java.util.List;

public class EnvSettingActivity extends BaseActivity {
    @Override
    protected void handleTitleBarEvent(int type) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.env_setting_activity_layout);
        initView();
    }

    private void initView() {
        Titlebar titlebar = findViewById(R.id.title_bar);
        titlebar.setTitle("配置设置");

        RadioGroup releaseTypeLL = findViewById(R.id.release_type_ll);
        String type = SharePrefManager.getInstance(getApplication()).getString("release_type", "");
        if (TextUtils.isEmpty(type)) {
            type = "pre";
        }

        // Index 0 covers "dev" and any unrecognised stored value. "pre" maps to 1 and "official"
        // to 2.
        int selectPosition = 0;

        if ("pre".equals(type)) {
            selectPosition = 1;
        } else if ("official".equals(type)) {
            selectPosition = 2;
        }
        RadioButton radioButton = (RadioButton) releaseTypeLL.getChildAt(selectPosition);
        // The button is checked before the listener is attached, so showing the current choice
        // does not start a restart.
        radioButton.setChecked(true);
        releaseTypeLL.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.dev) {
                    resetRelease("dev");
                } else if (checkedId == R.id.pre) {
                    resetRelease("pre");
                } else if (checkedId == R.id.official) {
                    resetRelease("official");
                }

            }
        });
    }

    private void resetRelease(String releaseType) {
        Intent intent = new Intent(getApplication(), LaunchActivity.class);
        // The launch screen is started before the process is killed, so the app reopens instead of
        // just closing.
        startActivity(intent);
        // The new type is stored before the kill, so the restarted process reads it.
        SharePrefManager.getInstance(getApplication()).putString("release_type", releaseType);

        List<Activity> activities = ActivityLifeCycleManager.getInstance().getActivities();
        // Every activity the lifecycle manager tracks is finished, so none is restored with the
        // old configuration.
        for (int i = 0; i < activities.size(); i++) {
            Activity activity = activities.get(i);
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
