/*
 * Shows the device's phone contacts, marks which of them are registered on the server, and keeps a
 * sorted copy in shared preferences so a later launch can show it at once. On start, a cached
 * list, if there is one, is shown. When the device is online, the contacts are read into a map
 * keyed by normalized mobile number. The numbers are then sent to the server in comma-joined
 * batches of 20, one request at a time, and each reply starts the next request. Replies update
 * entries in the shared map; after the last batch, the map values are sorted by pinyin initial and
 * spelling, saved as JSON and displayed. A search box filters the shown list by name, pinyin,
 * initials, phone or nick.
 */
package com.lanbebex.steel.im.contact;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.model.MemberInfo;
import com.lanbebex.steel.im.net.ImNetService;
import com.lanbebex.steel.im.net.NetConfig;
import com.lanbebex.steel.im.utils.DialogHelper;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.BaseCallbackIM;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.net.NetUtils;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.GsonUtils;
import com.lanbebex.steel.libutils.utils.LogUtil;
import com.lanbebex.steel.libutils.utils.PinyinUtils;
import com.lanbebex.steel.libutils.utils.StringUtil;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.libutils.utils.WuageSecurityManager;
import com.lanbebex.steel.libutils.view.SearchBar;
import com.lanbebex.steel.libutils.view.Titlebar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import retrofit2.Call;

/**
 * 通讯录
 */
public class PhoneContactsActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Shared-preferences key for the JSON of the last sorted contact list; showView reads it and
     * saveData writes it.
     */
    public static final String LIST_JSON = "list";
    private RecyclerView recyclerView;
    private Titlebar titlebar;
    private PhoneContactsAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private SearchBar searchBar;

    /**
     * Keys of phoneNumberMap in map iteration order; getNumbers slices this list into batches by
     * index.
     */
    private List<String> numbersList = new ArrayList<>();
    /**
     * The list currently displayed, replaced by showEmptyOrData; filterData searches it.
     */
    private List<MemberInfo> memberInfoList = new ArrayList<>();
    /**
     * Keyed by normalized mobile number, so a number found on several contact rows keeps only the
     * last row read; server replies update the values in place.
     */
    private Map<String, MemberInfo> phoneNumberMap;

    /**
     * Batch size: the most numbers sent in one request.
     */
    private static final int ONE_TIME_COUNT = 20;
    private DialogHelper dialogHelper;
    /**
     * 1-based number of the batch getNumbers sends next; it is incremented after each reply,
     * success or failure, so a failed batch is not retried.
     */
    private int requestAccount = 1;
    /**
     * True when no cached list exists; then a progress dialog shows while loading and the list is
     * redrawn after each successful batch instead of only at the end.
     */
    private boolean isFirstShow = false;
    private RelativeLayout emptyView;
    private TextView emptyTv;
    private FrameLayout searchLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_contacts);

        initView();
        showView();
    }

    private void initView() {
        dialogHelper = new DialogHelper(this);

        titlebar = (Titlebar) findViewById(R.id.title_bar);
        titlebar.setTitle(getString(R.string.phont_local_contacts));
        searchBar = (SearchBar) findViewById(R.id.search_box);

        EditText searchEditText = searchBar.getEditText();
        searchEditText.setHint(R.string.search);
        searchEditText.addTextChangedListener(new TextWatcher());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_contact);

        searchLayout = findViewById(R.id.frameLayout);

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setOnTouchListener(this);

        emptyView = (RelativeLayout) findViewById(R.id.empty_view);
        emptyTv = findViewById(R.id.tv_empty);
    }

    private void showView() {
        // Cache from a previous completed run, shown at once so the screen is not empty while the
        // server is queried.
        String listJson = SharePrefManager.getInstance(this).getString(LIST_JSON, null);
        List<MemberInfo> showDateList = new ArrayList<>();
        if (TextUtils.isEmpty(listJson)) {
            isFirstShow = true;
        } else {
            isFirstShow = false;
            //Gson解析json数据，生成实例
            showDateList = GsonUtils.getDefaultGson().fromJson(listJson, new TypeToken<List<MemberInfo>>() {}.getType());
            showEmptyOrData(showDateList);
        }


        // Offline, a cached list stays as shown; with no cache, the empty view and a toast appear
        // instead.
        boolean netConnected = NetUtils.isNetConnected(PhoneContactsActivity.this);
        if (netConnected) {
            getData();
        } else {
            if (isFirstShow) {
                showEmptyOrData(new ArrayList<MemberInfo>());
                ToastUtil.showToast(PhoneContactsActivity.this, "网络异常");
            }
        }
    }


    private void getData() {
        if (isFirstShow) {
            dialogHelper.showProgressDialog(true, getResources().getString(R.string.loading));
        }
        //获取全部通讯录
        phoneNumberMap = getPhoneNumberFromMobile(this);
        // With no usable numbers and a cache present, the cached list stays on screen and no
        // request is sent.
        if (phoneNumberMap.size() == 0) {
            if (isFirstShow) {
                showEmptyView(R.string.no_contact);
            }
            return;
        } else if (phoneNumberMap.size() > 0) {
            if (isFirstShow) {
                emptyView.setVisibility(View.GONE);
            }
            for (Map.Entry<String, MemberInfo> entry : phoneNumberMap.entrySet()) {
                String phone = entry.getKey();
                numbersList.add(phone);
            }
        }

        //请求网络
        getNumbers();
    }

    private void showEmptyView(int stringId) {
        emptyView.setVisibility(View.VISIBLE);
        emptyTv.setText(stringId);
        dialogHelper.dismissProgressDialog();
    }

    /**
     * Held so onDestroy can cancel the request in flight; each netRequest overwrites it with the
     * newest call.
     */
    private Call<BaseModelIM<List<MemberInfo>>> memberInfoCall;

    /**
     * Sends one batch of comma-separated numbers with the login key; both callbacks continue the
     * chain through getNumbers.
     */
    private void netRequest(String numbers) {
        ImNetService service = NetEngineFactory.getService(ImNetService.class);

        memberInfoCall = service.getMemberInfo(NetConfig.GET_MEMBER_INFO,
                AccountHelper.getInstance(this).getAppLoginKey(), numbers);
        memberInfoCall.enqueue(new BaseCallbackIM<BaseModelIM<List<MemberInfo>>, List<MemberInfo>>() {
            @Override
            public void onSuccess(List<MemberInfo> body) {
                // Advanced before getNumbers so the next call computes the following batch.
                requestAccount++;
                if (body != null) {
                    if (body.size() > 0) {
                        for (MemberInfo entity : body) {
                            String phone = entity.phone;
                            String memberId = entity.memberId;
                            String nick = entity.nick;
                            String avatar = entity.avatar;

                            // Entries already in the map are updated, and the returned record
                            // itself is not stored; only non-empty server values overwrite local
                            // fields, so the local phoneName is kept.
                            MemberInfo memberInfo = phoneNumberMap.get(phone);
                            if (!TextUtils.isEmpty(memberId)) {
                                memberInfo.memberId = memberId;
                            }
                            if (!TextUtils.isEmpty(nick)) {
                                memberInfo.nick = nick;
                            }
                            if (!TextUtils.isEmpty(avatar)) {
                                memberInfo.avatar = avatar;
                            }
                            memberInfo.state = MemberInfo.ContactStatus.alreadyRegister;
                            phoneNumberMap.put(phone, memberInfo);
                        }

                        // On a first run the list is redrawn after each batch to show progress;
                        // with a cache, the display only changes in saveData.
                        if (isFirstShow) {
                            showOneTimeData();
                        }
                    }
                }
                getNumbers();
            }

            @Override
            public void onFail(String failReason) {
                // A failed batch is skipped, so its numbers keep the notRegister state.
                requestAccount++;
                getNumbers();
            }
        });
    }

    /**
     * Picks batch n = requestAccount as indices [20*(n-1), 20*n), clipped to the list size; once
     * the start index reaches the size, every batch has been sent and saveData finishes the chain.
     * With 45 numbers: batch 1 sends 0–19, batch 2 sends 20–39, batch 3 (maxSize 60) sends 40–44,
     * and at batch 4 (maxSize 80) 45 <= 60, so the data is saved.
     */
    private void getNumbers() {
        int maxSize = ONE_TIME_COUNT * requestAccount;

        StringBuilder phoneNumbersBuilders = new StringBuilder();

        int numberSize = numbersList.size();
        if (numberSize < maxSize) {
            // The start index is at or past the end, so nothing is left to send; with exactly 40
            // numbers, at batch 3, 40 <= 40 leads to saving without an empty request.
            if (numberSize <= (maxSize - ONE_TIME_COUNT)) {

                saveData();

                return;
            } else {

                for (int i = (maxSize - ONE_TIME_COUNT); i < numbersList.size(); i++) {
                    phoneNumbersBuilders.append(numbersList.get(i) + ",");
                }
            }
        }

        // A full batch: the list reaches at least the end of this window.
        if (numbersList.size() >= maxSize) {
            for (int i = (maxSize - ONE_TIME_COUNT); i < maxSize; i++) {
                phoneNumbersBuilders.append(numbersList.get(i) + ",");
            }
        }
        String numbers = phoneNumbersBuilders.toString();
        // Drops the trailing comma; the builder is non-empty here because each branch that reaches
        // this point appends at least one number.
        numbers = numbers.substring(0, numbers.length() - 1);

        LogUtil.i("jing", "------------numbers" + numbers);

        // Stops the chain while the activity is closing, so no new request starts after onDestroy
        // has cancelled the last one.
        if (isFinishing()) {
            return;
        }

        netRequest(numbers);
    }

    /**
     * Final step of the chain: gathers every contact from the map, sorts, persists and displays
     * them.
     */
    private void saveData() {
        List<MemberInfo> saveList = new ArrayList<MemberInfo>();
        if (phoneNumberMap.size() > 0) {
            for (Map.Entry<String, MemberInfo> entity : phoneNumberMap.entrySet()) {
                MemberInfo value = entity.getValue();
                saveList.add(value);
            }
        }

        List<MemberInfo> memberInfos = new ArrayList<>();
        // Only a non-empty result replaces the cache, so an empty run leaves the previous JSON in
        // place.
        if (saveList.size() > 0) {
            //根据a-z进行排序源数据
            memberInfos = setDataSortLetter(saveList);

            //使用Gson将集合转化为字符串
            String listJson = GsonUtils.getDefaultGson().toJson(memberInfos);
            SharePrefManager.getInstance(this).putString(LIST_JSON, listJson);
        }

        showEmptyOrData(memberInfos);
    }

    /**
     * Same gathering and sorting as saveData but without persisting; an empty map leaves the
     * display unchanged.
     */
    private void showOneTimeData() {
        List<MemberInfo> saveList = new ArrayList<MemberInfo>();
        if (phoneNumberMap.size() > 0) {
            for (Map.Entry<String, MemberInfo> entity : phoneNumberMap.entrySet()) {
                MemberInfo value = entity.getValue();
                saveList.add(value);
            }
        }

        if (saveList.size() > 0) {
            //根据a-z进行排序源数据
            List<MemberInfo> memberInfos = setDataSortLetter(saveList);

            showEmptyOrData(memberInfos);
        }
    }

    /**
     * Sets each entry's sortLetters from the pinyin initial of the first character of its trimmed
     * phoneName: the uppercase letter when it matches A–Z, otherwise "#". It sets nameSpell to the
     * full spelling, then sorts the given list in place and returns that same list.
     */
    private List<MemberInfo> setDataSortLetter(List<MemberInfo> memberInfo) {
        for (int i = 0; i < memberInfo.size(); i++) {
            MemberInfo data = memberInfo.get(i);
            String phoneName = data.phoneName.trim();
            String sortString = PinyinUtils.initialWordGroup(phoneName.substring(0, 1));
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                data.sortLetters = sortString.toUpperCase();
            } else {
                data.sortLetters = "#";
            }

            data.nameSpell = PinyinUtils.getFullSpell(phoneName);
        }

        //sort list by sortLetters and nameSpell
        sortPhoneContact(memberInfo);
        return memberInfo;
    }

    /**
     * Puts entries whose sortLetters is alphabetic before the rest. Alphabetic ones compare by
     * nameSpell ignoring case; the rest, such as "#", compare by phoneName ignoring case. The list
     * is sorted in place.
     */
    public static void sortPhoneContact(List<MemberInfo> list) {
        Collections.sort(list, new Comparator<MemberInfo>() {
            @Override
            public int compare(MemberInfo contact, MemberInfo t1) {
                if (contact.sortLetters.matches("[a-zA-Z]+") && !t1.sortLetters.matches("[a-zA-Z]+")) {
                    return -1;
                } else if (contact.sortLetters.matches("[a-zA-Z]+") && t1.sortLetters.matches("[a-zA-Z]+")) {
                    return contact.nameSpell.compareToIgnoreCase(t1.nameSpell);
                } else if (!contact.sortLetters.matches("[a-zA-Z]+") && t1.sortLetters.matches("[a-zA-Z]+")) {
                    return 1;
                } else {
                    return contact.phoneName.compareToIgnoreCase(t1.phoneName);
                }
            }
        });
    }


    /**
     * Reads every phone row from the contacts provider. It keeps, as a notRegister MemberInfo,
     * each row whose normalized number passes StringUtil.isMobileNO and differs from the logged-in
     * account's phone.
     */
    public Map<String, MemberInfo> getPhoneNumberFromMobile(Context context) {
        Map<String, MemberInfo> map = null;
        Cursor cursor = null;
        try {
            map = new HashMap<>();

            ContentResolver contentResolver = context.getContentResolver();
            cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);

            while (cursor.moveToNext()) {

                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                // Normalization example: "+86 139-1234-5678" loses its whitespace, then the "+86"
                // prefix, then the dashes, giving "13912345678".
                String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll("\\s*", "");
                // The prefix is removed before filterUnNumber, which would otherwise keep the
                // digits 86 at the front.
                if (number.startsWith("+86")) {
                    number = number.substring(3);
                }
                number = filterUnNumber(number);

                if (StringUtil.isMobileNO(number) && !number.equals(AccountHelper.getInstance(context).getAccount().getPhone())) {
                    MemberInfo memberInfo = new MemberInfo();
                    memberInfo.phone = number;
                    memberInfo.phoneName = name;
                    memberInfo.state = MemberInfo.ContactStatus.notRegister;

                    map.put(number, memberInfo);
                }

            }

        } catch (Exception e) {
            // Any exception during the scan, including a denied READ_CONTACTS permission, ends it;
            // rows read before it stay in the map, and a reminder dialog about the permission is
            // shown.
            e.printStackTrace();

            WuageSecurityManager.getInstance().showRemindDialog(this, Manifest.permission.READ_CONTACTS, null);
        } finally {
            // The cursor stays null if the query itself threw; otherwise it is closed here whether
            // the scan finished or failed.
            if (cursor != null) {
                cursor.close();
            }
        }

        return map;
    }

    /**
     * Removes every character other than 0–9, so "(010) 12-34" becomes "0101234".
     */
    public static String filterUnNumber(String str) {// 过滤掉所有的非数字
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        return p.matcher(str).replaceAll("").trim();
    }

    /**
     * Also resets the search source, so filterData works on exactly what is displayed.
     */
    private void showEmptyOrData(List<MemberInfo> data) {
        memberInfoList = data;

        dialogHelper.dismissProgressDialog();
        if (data.size() > 0) {
            emptyView.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);

            refreshAdapter(data);
        } else {
            showEmptyView(R.string.no_contact);
        }
    }

    /**
     * The adapter is created with the first non-empty data and reused afterwards with a new list
     * and a full refresh.
     */
    private void refreshAdapter(List<MemberInfo> list) {
        if (adapter == null) {
            adapter = new PhoneContactsAdapter(this, list);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //隐藏软键盘
        hideKeyBoard();
        // Returning false leaves the touch unconsumed, so the list still scrolls after the
        // keyboard is hidden.
        return false;
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyBoard() {
        // 隐藏键盘，若已经显示
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private class TextWatcher implements android.text.TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Filters on every text change, including when the box is cleared.
            filterData(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * @param filterStr 根据输入框中的值来过滤数据并更新列表
     */
    private void filterData(String filterStr) {
        // An empty query uses memberInfoList itself, not a copy, so the sort below reorders the
        // displayed list in place.
        List<MemberInfo> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = memberInfoList;
        } else {
            // The query is uppercased before every comparison. A row matches if the name contains
            // it, the name's spelling without spaces starts with it, the name's initials start
            // with it, or the phone starts with it. Otherwise the nick is checked by the same
            // rules, without the phone test.
            filterStr = filterStr.toUpperCase();
            filterDateList.clear();
            for (MemberInfo sortModel : memberInfoList) {
                String name = sortModel.phoneName;
                String phone = sortModel.phone;
                String nick = sortModel.nick;
                if (name.indexOf(filterStr.toString()) != -1
                        || PinyinUtils.getFullSpell(name).replace(" ", "").startsWith(filterStr.replace(" ", ""))
                        || PinyinUtils.initialWordGroup(name).startsWith(filterStr.toString())
                        || phone.startsWith(filterStr.toString())) {

                    filterDateList.add(sortModel);
                } else if (!TextUtils.isEmpty(nick)) {
                    if (nick.indexOf(filterStr.toString()) != -1
                            || PinyinUtils.getFullSpell(nick).replace(" ", "").startsWith(filterStr.replace(" ", ""))
                            || PinyinUtils.initialWordGroup(nick).startsWith(filterStr.toString())) {

                        filterDateList.add(sortModel);
                    }
                }


            }
        }

        // With no match, the "user not exist" text is shown, and the adapter still receives the
        // empty list below.
        if (filterDateList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyTv.setText(R.string.user_not_exist);
        } else {
            emptyView.setVisibility(View.GONE);
            sortPhoneContact(filterDateList);
        }

        adapter.updateListView(filterDateList, filterStr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels only the latest call; the isFinishing check in getNumbers keeps a reply that
        // arrives later from starting another request.
        if (memberInfoCall != null) {
            memberInfoCall.cancel();
        }
    }


    @Override
    protected void handleTitleBarEvent(int eventType) {

    }
}
