/*
 * Activity base that, on each creation, passes itself to the BackOrForegroundManager singleton
 * and, after the normal permission handling, forwards each request code and its grant results to
 * the WuageSecurityManager singleton.
 */
package com.lanbebex.steel.libutils;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.lanbebex.steel.libutils.utils.BackOrForegroundManager;
import com.lanbebex.steel.libutils.utils.WuageSecurityManager;

public  class ForeOrBackActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BackOrForegroundManager.getInstance(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WuageSecurityManager.getInstance().onRequestPermissionsResult(requestCode, grantResults);
    }
}
