/*
 * Contract for showing and dismissing a progress dialog.
 */
package com.lanbebex.steel.account;

public interface ProgressDialogIntrface {
    void showProgressDialog();

    void dismissProgressDialog();
}
