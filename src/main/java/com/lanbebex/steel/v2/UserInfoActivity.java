/*
 * Shows a user's profile: onCreate reads the member id and caller origin from the intent and
 * builds a UserInfoViewModel with them. startToUseInfoActivity is the shown entry point and sets
 * only the member id. Results from activities launched by this screen are passed on to the same
 * view model when they come back with RESULT_OK.
 */
package com.lanbebex.steel.v2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.lanbebex.steel.R;
import com.lanbebex.steel.databinding.ActivityUserInfoBinding;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.v2.viewmodel.UserInfoViewModel;

public class UserInfoActivity extends BaseActivity {
    public static final String MEMBER_ID = "MEMBER_ID";
    /**
     * Extra key for the caller's origin; startToUseInfoActivity never sets it, so screens opened
     * that way pass null as fromContext.
     */
    public static final String FROM = "FROM_CONTEXT";
    public static final String fromChat = "ChatActivity";

    /**
     * Kept as a field because onActivityResult must forward results to the instance built in
     * onCreate.
     */
    private UserInfoViewModel viewModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUserInfoBinding viewDataBinding = DataBindingUtil
                .setContentView(this, R.layout.activity_user_info);
        String memberId = getIntent().getStringExtra(MEMBER_ID);
        String fromContext = getIntent().getStringExtra(FROM);
        viewModel = new UserInfoViewModel(this, memberId,fromContext);
        viewDataBinding.setViewModel(viewModel);

    }

    /**
     * Starts with only MEMBER_ID set, e.g. the staff list passes String.valueOf of an account
     * sysno.
     */
    public static void startToUseInfoActivity(Context context,String memberId) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra(MEMBER_ID, memberId);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other code, such as a cancelled result, are dropped here and never
        // reach the view model.
        if (resultCode == RESULT_OK){
            viewModel.onActivityResult(requestCode,data);
        }
    }
}
