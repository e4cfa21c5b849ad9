/*
 * Lets the user look up another member by mobile number: the typed text is echoed in a tappable
 * hint, and a search starts from that hint or the keyboard's search key. Input is stripped of
 * whitespace and must be 11 digits starting with 1 before any request is sent. A valid number is
 * queried over the IM network service behind a progress dialog, and a match opens that member's
 * profile while an empty result shows a no-result view. The dialog is kept in a field so that
 * pausing the activity cancels it, which cancels the pending request through its cancel listener.
 */
package com.lanbebex.steel.im.contact;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.TextViewCompat;

import com.lanbebex.steel.R;
import com.lanbebex.steel.im.model.MemberInfo;
import com.lanbebex.steel.im.net.ImNetService;
import com.lanbebex.steel.im.net.NetConfig;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.BaseCallbackIM;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.libutils.utils.UIUtils;
import com.lanbebex.steel.libutils.view.SearchBar;
import com.lanbebex.steel.v2.UserInfoActivity;

import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;

public class SearchFriendActivity extends BaseActivity {

    private static final String TAG = "SearchFriendActivity";

    /**
     * Whole-string match of a 1 followed by exactly ten digits; run after whitespace removal, so
     * "100 0000 0000" becomes "10000000000" and passes.
     */
    private final static Pattern VALID_MOBILE_PATTERN = Pattern.compile("^1\\d{10}$");
    private SearchBar searchBar;
    private TextView searchHint;
    private String searchHintPrefix;
    private View noResultHint;
    /**
     * Non-null only while a search dialog is open: set at the end of searchContact and cleared by
     * that dialog's dismiss listener.
     */
    private Dialog progressDialog;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.search_hint) {
                searchContact(searchBar.getEditText().getText().toString());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchHintPrefix = getString(R.string.search_hint_prefix);
        setContentView(R.layout.activity_search_friend);
        initView();
    }

    private void initView() {
        searchBar = findViewById(R.id.search_box);

        final EditText searchEditText = searchBar.getEditText();
        searchEditText.setHint(R.string.add_contact_search_hint);
        // The phone input type brings up a numeric keypad, but spaces or other characters can
        // still be entered, which is why searchContact strips whitespace and validates.
        searchEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        TextViewCompat.setTextAppearance(searchEditText, R.style.search_box_text_appearance);
        // 处理键盘的搜索按钮
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CharSequence text = v.getText();
                    // The search key is consumed even when the field is empty, so no other editor
                    // action runs for it; only non-empty text starts a search.
                    if (text != null && text.length() > 0) {
                        searchContact(text.toString());
                    }
                    return true;
                }
                return false;
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // show search hint
                if (editable != null && editable.length() > 0) {
                    searchHint.setVisibility(View.VISIBLE);
                    searchHint.setText(searchHintPrefix + editable.toString());
                } else {
                    searchHint.setVisibility(View.GONE);
                }
                // Any edit hides an earlier no-result message, since it described the previous
                // number.
                noResultHint.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A touch on the background closes the keyboard and leaves the screen when nothing has
        // been typed; returning false lets the touch continue to other handlers.
        findViewById(R.id.search_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyBoard();
                if (TextUtils.isEmpty(searchEditText.getText().toString())) {
                    finish();
                }
                return false;
            }
        });

        searchHint = (TextView) findViewById(R.id.search_hint);
        searchHint.setOnClickListener(onClickListener);

        noResultHint = findViewById(R.id.no_result_hint);
    }

    /**
     * Only hides the keyboard when a view holds focus, because the window token comes from that
     * view.
     */
    protected void hideKeyBoard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 去掉空格
     *
     * @param string
     * @return null if param is null
     */
    private static String removeWhiteSpaces(String string) {
        // Both callers pass toString() output, so the null branch is not reached by this
        // activity's own calls.
        if (string == null) {
            return null;
        }
        return string.replaceAll("\\s+", "");
    }

    private static boolean isValidMobile(String mobile) {
        return VALID_MOBILE_PATTERN.matcher(mobile).matches();
    }

    private void searchContact(String mobile) {
        mobile = removeWhiteSpaces(mobile);
        if (!isValidMobile(mobile)) {
            ToastUtil.showToastInCenter(this, R.string.invalid_mobile, Toast.LENGTH_SHORT);
            return;
        }

        // A new search hides any earlier no-result message before the request starts.
        noResultHint.setVisibility(View.GONE);

        final Dialog dialog = UIUtils.createProgressDialog(this, getString(R.string.searching));
        dialog.show();
        ImNetService netService = NetEngineFactory.getService(ImNetService.class);
        final Call<BaseModelIM<List<MemberInfo>>> call = netService.getMemberInfoByPhone(
                NetConfig.GET_MEMBER_INFO_BY_PHONE, mobile);

        call.enqueue(new BaseCallbackIM<BaseModelIM<List<MemberInfo>>, List<MemberInfo>>() {
            @Override
            public void onSuccess(List<MemberInfo> data) {
                UIUtils.dismissDialogSafely(dialog);
                // A null or empty list means no member has this number; the search hint is hidden
                // too, so only the no-result view remains.
                if (data == null || data.size() <= 0) {
                    noResultHint.setVisibility(View.VISIBLE);
                    searchHint.setVisibility(View.GONE);
                } else {
                    // Only the first match is used; any further members in the list are ignored.
                    MemberInfo contact = data.get(0);
                    String memberId = contact.memberId;
                    UserInfoActivity.startToUseInfoActivity(SearchFriendActivity.this,memberId);
                }
            }

            @Override
            public void onFail(String failReason) {
                UIUtils.dismissDialogSafely(dialog);
                // Business-level failures close the dialog here and leave the rest of the handling
                // to the base callback.
                super.onFail(failReason);
            }

            @Override
            public void onFailure(Call<BaseModelIM<List<MemberInfo>>> call, Throwable t) {
                UIUtils.dismissDialogSafely(dialog);
                // A canceled call also ends here, e.g. after the dialog is canceled in onPause,
                // and is skipped so that leaving the screen does not show a network error.
                if (!call.isCanceled()) {
                    ToastUtil.showToast(SearchFriendActivity.this,
                            getString(R.string.network_exception));
                }
            }
        });

        // These listeners are attached after enqueue; canceling the dialog cancels the request,
        // and any dismissal clears the field so onPause does not cancel a closed dialog.
        dialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                call.cancel();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                progressDialog = null;
            }
        });
        // Touches outside the dialog do not cancel it, so the search cannot be dropped by
        // accident.
        dialog.setCanceledOnTouchOutside(false);
        progressDialog = dialog;
    }

    @Override
    protected void handleTitleBarEvent(int eventId) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Canceling here fires the cancel listener, which stops the request, and the dismiss that
        // follows clears progressDialog.
        if (progressDialog != null) { // 暂停时取消正在进行的搜索
            progressDialog.cancel();
        }
    }
}
