/*
 * Backs the settings screen: it shows the app's cache size, lets the user clear that cache, and
 * logs the user out. The constructor reads the size once into cacheSize. itemClick either clears
 * the cache and re-reads the size, or starts the logout. A successful logout wipes the stored
 * login key and user id and restarts at the login screen.
 */
package com.lanbebex.steel.v2.viewmodel;

import android.content.Context;
import android.content.Intent;

import androidx.databinding.ObservableField;

import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.channel.event.IWxCallback;
import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.v2.LoginActivity;
import com.lanbebex.steel.v2.common.BaseViewModel;
import com.lanbebex.steel.v2.utils.CleanDataUtils;

import java.util.Objects;

public class MineSettingViewModel extends BaseViewModel {
    public MineSettingViewModel(Context context) {
        super(context);

        // Field initializers run right after super(), so cacheSize already exists here even though
        // it is declared below the constructor.
        String totalCacheSize = CleanDataUtils.getTotalCacheSize(context);
        cacheSize.set(totalCacheSize);

        setTitle("设置");
    }

    public ObservableField<String> cacheSize = new ObservableField<>();

    public void itemClick(int type) {
        switch (type) {
            case 0:
                CleanDataUtils.clearAllCache(context);
                // Re-reading the size after clearing makes the bound label show what remains
                // rather than the old figure.
                String clearSize = CleanDataUtils.getTotalCacheSize(Objects.requireNonNull(context));
                cacheSize.set(clearSize);
                break;

            case 1:
                logout();
                break;

        }
    }

    private void logout() {
        IMAccount.getInstance().logout(new IWxCallback() {
            @Override
            public void onSuccess(Object... objects) {
                AccountHelper.getInstance(WuageBaseApplication.instance).setAppLoginKey("");
                AccountHelper.getInstance(WuageBaseApplication.instance).setUserId("");
                // NEW_TASK together with CLEAR_TASK drops every activity in the current task, so
                // back cannot return to this screen after logout.
                Intent intent = new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }

            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onError(int i, String s) {
            }
        });
    }
}
