/*
 * Callback passing a custom layout's view to the caller for setup.
 */
package com.lanbebex.steel.libview.pickerview.listener;

import android.view.View;

/**
 * 自定义view
 */

public interface CustomListener {
    void customLayout(View v);
}
