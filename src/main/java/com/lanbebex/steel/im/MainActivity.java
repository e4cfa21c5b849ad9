package com.lanbebex.steel.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.amap.api.location.AMapLocationClient;
import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.conversation.ConversationManager;
import com.lanbebex.imcore.conversation.IConversationUnreadChangeListener;
import com.lanbebex.imcore.lib.presenter.contact.ContactManager;
import com.lanbebex.steel.FragmentBridgeController;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.chat.Utils.MessageTipUtils;
import com.lanbebex.steel.im.utils.SdkHelper;
import com.lanbebex.steel.im.utils.notification.NotificationHandler;
import com.lanbebex.steel.im.utils.notification.NotificationHelper;
import com.lanbebex.steel.libutils.BaseFragmentActivity;
import com.lanbebex.steel.libutils.CheckUpdateLisenter;
import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.v2.ContactFragment;
import com.lanbebex.steel.v2.ConversationFragment;
import com.lanbebex.steel.v2.MineFragment;
import com.lanbebex.steel.v2.WorkbenchFragment;
import com.lanbebex.steel.v2.utils.VersionUtils;

/**
 * 首页：消息、通讯录、工作台、我的四个标签。登录、启动页、通知和删除好友都用普通 intent 打开它，
 * 清单里的 singleTask 让它只有一个实例
 */
public class MainActivity extends BaseFragmentActivity implements FragmentBridgeController, View.OnClickListener {

    /**
     * 标签序号。MessageTipUtils 把 3 当作消息标签，在消息标签时不显示新消息提示条
     */
    public static final int TAB_CONTACT = 1;
    public static final int TAB_WORKBENCH = 2;
    public static final int TAB_MESSAGE = 3;
    public static final int TAB_MINE = 4;

    private static final String KEY_CURRENT_TAB = "current_tab";

    private int currentTab;
    private View messageTab;
    private View contactTab;
    private View workbenchTab;
    private View mineTab;
    private TextView messageUnreadTv;
    private TextView contactUnreadTv;

    private ConversationManager conversationManager;
    private ContactManager contactManager;
    private IConversationUnreadChangeListener unreadChangeListener;
    private ContactManager.IApplyListUnreadChangeListener applyListUnreadChangeListener;
    private AMapLocationClient locationClient;

    /**
     * 打开页面：needMain 为 true 时先回到首页，再在首页之上打开 intent
     */
    public static void startActivity(Context context, Intent intent, boolean needMain) {
        if (needMain) {
            openHomePage(context, intent);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 回到首页，next 不为空时在首页之上打开它
     */
    public static void openHomePage(Context context, Intent next) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (next == null) {
            context.startActivity(intent);
        } else {
            context.startActivities(new Intent[]{intent, next});
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        switchTab(savedInstanceState == null ? TAB_MESSAGE : savedInstanceState.getInt(KEY_CURRENT_TAB, TAB_MESSAGE));

        initSdk();
        initUnreadListener();
        // 通知消息入口：通知模式（是否显示详情）
        NotificationHandler.NewMessageDeal(getApplicationContext(), NotificationHelper.getNeedDetailShow());
        // 服务端要求升级（状态 2222）时检查新版本
        WuageBaseApplication application = (WuageBaseApplication) getApplication();
        application.setCheckUpdateLisenter(new CheckUpdateLisenter() {
            @Override
            public void checkUpdate(boolean isManual) {
                VersionUtils.getInstance(MainActivity.this).checkApp();
            }
        });
        application.startWuageService();
        VersionUtils.getInstance(this).checkApp();
        startLocation();
    }

    private void initView() {
        messageTab = findViewById(R.id.main_tab_message);
        contactTab = findViewById(R.id.main_tab_contact);
        workbenchTab = findViewById(R.id.main_tab_workbench);
        mineTab = findViewById(R.id.main_tab_mine);
        messageUnreadTv = (TextView) findViewById(R.id.main_tab_message_unread);
        contactUnreadTv = (TextView) findViewById(R.id.main_tab_contact_unread);
        messageTab.setOnClickListener(this);
        contactTab.setOnClickListener(this);
        workbenchTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
    }

    /**
     * 统计、分享、阿里账号、百度 OCPC
     */
    private void initSdk() {
        Context appContext = getApplicationContext();
        SdkHelper.initUM(appContext);
        SdkHelper.initUMShare(appContext);
        SdkHelper.initAliAccountSdk(appContext);
        SdkHelper.initOCPC(appContext);
    }

    /**
     * 高德定位，结果由 ImApplication 记下
     */
    private void startLocation() {
        try {
            locationClient = new AMapLocationClient(getApplicationContext());
            locationClient.setLocationListener((ImApplication) getApplication());
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 消息未读数、新朋友未读数的角标
     */
    private void initUnreadListener() {
        conversationManager = IMAccount.getInstance().getConversationManager();
        contactManager = IMAccount.getInstance().getContactManager();
        unreadChangeListener = new IConversationUnreadChangeListener() {
            @Override
            public void onUnreadChange() {
                setUnread(messageUnreadTv, conversationManager.getAllUnReadCount());
            }
        };
        conversationManager.addTotalUnreadChangeListener(unreadChangeListener);
        applyListUnreadChangeListener = new ContactManager.IApplyListUnreadChangeListener() {
            @Override
            public void unreadChanged(final int count) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setUnread(contactUnreadTv, count);
                    }
                });
            }
        };
        contactManager.regApplyListChangeListener(applyListUnreadChangeListener);
    }

    /**
     * 角标：0 不显示，超过 99 显示 99+
     */
    private void setUnread(TextView unreadTv, int count) {
        if (count <= 0) {
            unreadTv.setVisibility(View.GONE);
        } else {
            unreadTv.setText(count > 99 ? "99+" : String.valueOf(count));
            unreadTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        int unreadCount = conversationManager.getAllUnReadCount();
        setUnread(messageUnreadTv, unreadCount);
        setUnread(contactUnreadTv, contactManager.getApplyListUnreadCount());
        conversationManager.notifyConversationChanged();
        // 不在消息标签时提示有未读消息，点击回到消息标签
        if (unreadCount > 0) {
            MessageTipUtils.showUnReadMessageTip(new MessageTipUtils.UnReadMessageClickListener() {
                @Override
                public void unreadMessageClick() {
                    switchTab(TAB_MESSAGE);
                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CURRENT_TAB, currentTab);
    }

    @Override
    protected void onDestroy() {
        conversationManager.removeTotalUnreadChangeListener(unreadChangeListener);
        contactManager.unregApplyListChangeListener(applyListUnreadChangeListener);
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == messageTab) {
            switchTab(TAB_MESSAGE);
        } else if (v == contactTab) {
            switchTab(TAB_CONTACT);
        } else if (v == workbenchTab) {
            switchTab(TAB_WORKBENCH);
        } else if (v == mineTab) {
            switchTab(TAB_MINE);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * 切换标签：每个标签的 fragment 只建一次，隐藏的 fragment 停在 STARTED，显示时重新 resume
     */
    public void switchTab(int tab) {
        currentTab = tab;
        messageTab.setSelected(tab == TAB_MESSAGE);
        contactTab.setSelected(tab == TAB_CONTACT);
        workbenchTab.setSelected(tab == TAB_WORKBENCH);
        mineTab.setSelected(tab == TAB_MINE);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int id : new int[]{TAB_MESSAGE, TAB_CONTACT, TAB_WORKBENCH, TAB_MINE}) {
            Fragment fragment = fragmentManager.findFragmentByTag(tabTag(id));
            if (id == tab) {
                if (fragment == null) {
                    fragment = newTabFragment(id);
                    transaction.add(R.id.main_container, fragment, tabTag(id));
                } else {
                    transaction.show(fragment);
                }
                transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
            } else if (fragment != null) {
                transaction.hide(fragment);
                transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }

    private static String tabTag(int tab) {
        return "tab_" + tab;
    }

    private Fragment newTabFragment(int tab) {
        switch (tab) {
            case TAB_CONTACT:
                return new ContactFragment();
            case TAB_WORKBENCH:
                return new WorkbenchFragment();
            case TAB_MINE:
                return new MineFragment();
            default:
                return new ConversationFragment();
        }
    }

    /**
     * target 为标签名：message、contact、workbench、mine
     */
    @Override
    public void switchFragment(String target) {
        if ("contact".equals(target)) {
            switchTab(TAB_CONTACT);
        } else if ("workbench".equals(target)) {
            switchTab(TAB_WORKBENCH);
        } else if ("mine".equals(target)) {
            switchTab(TAB_MINE);
        } else if ("message".equals(target)) {
            switchTab(TAB_MESSAGE);
        }
    }

    /**
     * 打开首页的 intent 里带的数据
     */
    @Override
    public Object getActivityData(String key) {
        Bundle extras = getIntent().getExtras();
        return extras == null ? null : extras.get(key);
    }
}
