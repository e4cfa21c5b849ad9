/*
 * Drives the search screen: pressing the search key on the keyboard runs two independent requests
 * with the same keyword, one for staff and one for IM friends. Each result fills its own
 * ContactAdapter and toggles showStaff or showFriend, and showEmpty is derived from both flags.
 * Both adapters must be set through their setters before a search completes, because the success
 * callbacks call setData on them without a null check.
 */
package com.lanbebex.steel.v2.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.BaseObservable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableBoolean;

import com.lanbebex.steel.v2.UserInfoActivity;
import com.lanbebex.steel.v2.model.StaffInfoRep;
import com.lanbebex.steel.v2.utils.KeybordUtil;
import com.lanbebex.steel.v2.utils.http.HttpUtils;
import com.lanbebex.steel.v2.viewmodel.adapter.ContactAdapter;

import java.util.List;

public class SearchViewModel extends BaseObservable {
    public ObservableBoolean showStaff = new ObservableBoolean(false);
    public ObservableBoolean showFriend = new ObservableBoolean(false);
    public ObservableBoolean showEmpty = new ObservableBoolean(false);
    private Context context;
    public TextView.OnEditorActionListener editorActionListener;
    private ContactAdapter staffAdapter;
    private ContactAdapter friendAdapter;

    public SearchViewModel(final Context context) {
        this.context = context;
        // Only the search action is consumed; returning false for other actions leaves them to the
        // default handling. The keyboard is closed before the requests start.
        editorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeybordUtil.closeKeybord(context);
                    search(v.getText().toString());
                    return true;
                }
                return false;
            }
        };
    }

    public void setStaffAdapter(ContactAdapter staffAdapter) {
        this.staffAdapter = staffAdapter;
        // Staff rows open the user screen keyed by the numeric sysno, turned into text.
        staffAdapter.setOnItemClick(new ContactAdapter.OnItemClick() {
            @Override
            public void click(int index, StaffInfoRep item) {
                Intent intent = new Intent(context, UserInfoActivity.class);
                intent.putExtra("MEMBER_ID", String.valueOf(item.getSysno()));
                context.startActivity(intent);
            }
        });
    }

    public void setFriendAdapter(ContactAdapter friendAdapter) {
        this.friendAdapter = friendAdapter;
        // Friend rows use memberId instead of sysno for the same MEMBER_ID extra.
        friendAdapter.setOnItemClick(new ContactAdapter.OnItemClick() {
            @Override
            public void click(int index, StaffInfoRep item) {
                Intent intent = new Intent(context, UserInfoActivity.class);
                intent.putExtra("MEMBER_ID", item.getMemberId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Lets layouts bind editorActionListener through an onEditorActionListener attribute on an
     * EditText.
     */
    @BindingAdapter(value = {"onEditorActionListener"})
    public static void bindOnEditorActionListener(EditText editText, TextView.OnEditorActionListener editorActionListener) {
        editText.setOnEditorActionListener(editorActionListener);
    }

    private void search(String keyWord) {
        HttpUtils.getHttpUtils().request(context, HttpUtils.getHttpUtils().getHttpService().getStaffSearch(keyWord), new HttpUtils.RequestCallBack<List<StaffInfoRep>>() {
            @Override
            public void success(List<StaffInfoRep> result) {
                // The two responses can arrive in either order, so the empty state is shown only
                // when the other list is not showing. For example, if staff comes back empty while
                // showFriend is still true from a friend hit, showEmpty stays false; if friends
                // then also come back empty, that callback sets it.
                if (result == null || result.size() == 0) {
                    showStaff.set(false);
                    if (!showFriend.get()) {
                        showEmpty.set(true);
                    }

                } else {
                    showEmpty.set(false);
                    showStaff.set(true);
                    staffAdapter.setData(result);
                }
            }

            // Failures leave all three flags and the adapter as they were, so results of an
            // earlier search stay on screen.
            @Override
            public void failed(String failedStr) {

            }

            @Override
            public void complete() {

            }
        });

        HttpUtils.getHttpUtils().request(context, HttpUtils.getHttpUtils().getHttpService().getIMFriendSearch(keyWord), new HttpUtils.RequestCallBack<List<StaffInfoRep>>() {
            @Override
            public void success(List<StaffInfoRep> result) {
                if (result == null || result.size() == 0) {
                    showFriend.set(false);
                    if (!showStaff.get()) {
                        showEmpty.set(true);
                    }

                } else {
                    showEmpty.set(false);
                    showFriend.set(true);
                    friendAdapter.setData(result);
                }
            }

            @Override
            public void failed(String failedStr) {

            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * Closes the screen; requires an Activity context.
     */
    public void cancel() {
        ((Activity) context).finish();
    }
}
