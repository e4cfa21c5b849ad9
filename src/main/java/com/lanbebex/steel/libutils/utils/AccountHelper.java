/*
 * Keeps the logged-in user's identity in one process-wide instance. The user id and login key are
 * held in memory and mirrored to shared preferences. The full profile is an Account that is read
 * from and written to the WXContacts content URI. Cached preference values are trusted only when
 * the stored account version equals Account.VERSION, and only saveAccount writes that version, so
 * before the first save getUserId and getAppLoginKey return null. getAccount builds the Account
 * lazily from the user id and fills it through updateUserInfo. Separately, doAction holds
 * callbacks on background threads until sdkInited is signalled.
 */
package com.lanbebex.steel.libutils.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanbebex.steel.libutils.data.SPConstants;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.db.ContactsConstract;

import java.io.Serializable;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 账号管理
 * <p/>
 */
public class AccountHelper {
    /**
     * Preference key under which setAppLoginKey stores the login key and getAppLoginKey reads it.
     * Because it is not final, reassigning it changes where both of them look.
     */
    public static String APP_LOGINKEY = "app_loginkey";
    public static String USER_AVATAR = "path_avatar";
    /**
     * Preference key holding the Account.VERSION that was current when saveAccount last ran.
     * isLatestVersion compares against it.
     */
    private static final String KEY_ACCOUNT_VERSION = "account_version";
    private final String TAG = "AccountHelper";

    /**
     * Created once by getInstance and kept for the life of the process, together with the Context
     * given on that first call.
     */
    private static AccountHelper mInstance;
    /**
     * Set by sdkInited and read by doAction threads under reentrantLock while they wait on
     * condition.
     */
    private static volatile boolean isSdkInited = false;

    /**
     * Lock and condition pair shared by sdkInited and doAction: waiting threads block on condition
     * until isSdkInited becomes true.
     */
    private static ReentrantLock reentrantLock = new ReentrantLock();
    private static Condition condition = reentrantLock.newCondition();


    /**
     * Cached profile. It stays null until getAccount, updateUserInfo or saveAccount fills it.
     */
    private Account account;
    /**
     * In-memory copies of preference values. Null means not loaded yet, so the getters fall back
     * to reading preferences.
     */
    private String mAppLoginKey;
    private String userId;

    private SharePrefManager sharePrefManager;
    private Context context;

    /**
     * Keeps the given context as it is, so the Context passed to the first getInstance call is
     * used for all later preference and provider access.
     */
    private AccountHelper(Context context) {
        this.context = context;
        sharePrefManager = SharePrefManager.getInstance(context);
    }

    /**
     * Marks the SDK as ready and wakes every thread waiting in doAction. Threads that start later
     * see the flag and skip waiting.
     */
    public static void sdkInited() {
        try {
            reentrantLock.lock();
            isSdkInited = true;
            condition.signalAll();
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Reads the role from the default preference store, not from the sharePrefManager field, under
     * a key built from the user id. Returns "buyer" when nothing is stored.
     */
    public String getRole() {
        SharePrefManager manager = SharePrefManager.getDefaultInstance(context);
        return manager
                .getString(SPConstants.localUserRoleKey(getUserId()), "buyer");
    }

    /**
     * Writes under the same per-user key that getRole reads, so the role belongs to whichever user
     * id getUserId returns at that moment.
     */
    public void setRole(String role) {
        SharePrefManager manager = SharePrefManager.getDefaultInstance(context);
        manager.putString(SPConstants.localUserRoleKey(getUserId()), role);
    }

    /**
     * 买家
     *
     * @return
     */
    public boolean isBuyer() {
        // Null-safe comparison. Any role other than exactly "buyer" counts as not a buyer.
        return TextUtils.equals(getRole(), "buyer");
    }


    /**
     * Serializable profile snapshot for one member. Its fields map to the provider columns written
     * by getContentValues and read back by setUserinfo.
     */
    public static class Account implements Serializable {
        private String loginName;
        private String nickName;
        private String memberId;
        private String phone;
        private String avatarUrl;
        private String companyName;
        private String address;
        private String mainIndustry;
        private String entType;
        private String mainPaoductsName;
        private String companyDesc;
        private String selfDesc;
        private int sex;
        private int wuageBusiness;

        /**
         * Stored by saveAccount. Changing this value makes isLatestVersion false for data saved
         * under the old value, so the cached user id and login key are ignored until the next
         * save.
         */
        public static final int VERSION = 1;
        private boolean isTemp;
        private String identityStatus;
        /**
         * Kept as a string flag. isBigBuyer treats only BIG_BUYER_FLAG_TRUE as true, so null or
         * any other text means false.
         */
        private String bigBuyer;
        public static final String BIG_BUYER_FLAG_TRUE = "1";
        public static final String BIG_BUYER_FLAG_FALSE = "0";

        private int memberType;

        private boolean isPartner;
        /**
         * Only memberType 1 counts as the main account. The default, 0, does not.
         */
        public boolean isMainAccount() {
            return memberType == 1;
        }

        public void setMemberType(int memberType) {
            this.memberType = memberType;
        }

        private boolean isQualityPartner;
        private int sellerPartnerLeve;
        private int tpYear;
        private boolean buyerProtection;
        private int pinpaiPartner;
        private int steelPartner;

        public int getSteelPartner() {
            return steelPartner;
        }

        public void setSteelPartner(int steelPartner) {
            this.steelPartner = steelPartner;
        }

        public int getPinpaiPartner() {
            return pinpaiPartner;
        }

        public void setPinpaiPartner(int pinpaiPartner) {
            this.pinpaiPartner = pinpaiPartner;
        }
        public Account(String userId) {
            this.memberId = userId;
        }

        /**
         * Builds the provider row. Booleans become 1 or 0 ints and the other fields go in as they
         * are, nulls included. company_is_partner is written from isPartner, but setUserinfo
         * derives isPartner from the pinpai and steel partner columns, so that column is not read
         * back.
         */
        public ContentValues getContentValues() {
            ContentValues values = new ContentValues();
            values.put("displayname", loginName);
            values.put("sex", sex);
            values.put("region", address);
            values.put("company_name", companyName);
            values.put("company_industry", mainIndustry);
            values.put("company_type", entType);
            values.put("company_prod", mainPaoductsName);
            values.put("company_desc", companyDesc);
            values.put("phone", phone);
            values.put("headpath", avatarUrl);
            values.put("wuageBusiness", wuageBusiness);
            values.put("user_id", memberId);
            values.put("nickname", nickName);
            values.put("self_desc", selfDesc);
            values.put("member_type", memberType);
            values.put("identify_status", identityStatus);
            values.put("is_temp", isTemp ? 1 : 0);
            values.put("big_buyer", bigBuyer);
            values.put("company_is_partner", isPartner ? 1 : 0);
            values.put("company_is_quality_partner", isQualityPartner ? 1 : 0);
            values.put("company_seller_partner_level", sellerPartnerLeve);
            values.put("company_tp_year", tpYear);
            values.put("company_buyer_protection", buyerProtection ? 1 : 0);
            values.put("company_is_pinpai_partner", pinpaiPartner);
            values.put("company_is_steel_partner", steelPartner);
            return values;
        }

        public boolean isPartner() {
            return isPartner;
        }

        public boolean isQualityPartner() {
            return isQualityPartner;
        }

        public int getSellerPartnerLeve() {
            return sellerPartnerLeve;
        }

        public int getTpYear() {
            return tpYear;
        }

        public boolean isBuyerProtection() {
            return buyerProtection;
        }

        /**
         * Copies the cursor's current row into this object and returns this. The cursor must
         * already sit on a row and contain every listed column. A null cursor leaves all fields
         * unchanged.
         */
        public Account setUserinfo(Cursor cursor) {
            if (cursor != null) {
                nickName = cursor.getString(cursor.getColumnIndex("nickname"));
                loginName = cursor.getString(cursor.getColumnIndex("displayname"));
                memberId = cursor.getString(cursor.getColumnIndex("user_id"));
                mainIndustry = cursor.getString(cursor.getColumnIndex("company_industry"));
                companyName = cursor.getString(cursor.getColumnIndex("company_name"));
                entType = cursor.getString(cursor.getColumnIndex("company_type"));
                mainPaoductsName = cursor.getString(cursor.getColumnIndex("company_prod"));
                identityStatus = cursor.getString(cursor.getColumnIndex("identify_status"));
                companyDesc = cursor.getString(cursor.getColumnIndex("company_desc"));
                wuageBusiness = cursor.getInt(cursor.getColumnIndex("wuageBusiness"));
                avatarUrl = cursor.getString(cursor.getColumnIndex("headpath"));
                selfDesc = cursor.getString(cursor.getColumnIndex("self_desc"));
                sex = cursor.getInt(cursor.getColumnIndex("sex"));
                address = cursor.getString(cursor.getColumnIndex("region"));
                phone = cursor.getString(cursor.getColumnIndex("phone"));
                // Integer flags become booleans through > 0, so 1 gives true and 0 or a negative
                // value gives false.
                isTemp = cursor.getInt(cursor.getColumnIndex("is_temp")) > 0;
                memberType = cursor.getInt(cursor.getColumnIndex("member_type"));
                bigBuyer = cursor.getString(cursor.getColumnIndex("big_buyer"));
                // isPartner is derived: it is true when either the pinpai or the steel partner
                // column is positive. For example, values 0 and 1 give true.
                isPartner = cursor.getInt(cursor.getColumnIndex("company_is_pinpai_partner")) > 0 || cursor.getInt(cursor.getColumnIndex("company_is_steel_partner")) > 0;
                isQualityPartner = cursor.getInt(cursor.getColumnIndex("company_is_quality_partner")) > 0;
                buyerProtection = cursor.getInt(cursor.getColumnIndex("company_buyer_protection")) > 0;
                sellerPartnerLeve = cursor.getInt(cursor.getColumnIndex("company_seller_partner_level"));
                tpYear = cursor.getInt(cursor.getColumnIndex("company_tp_year"));
                pinpaiPartner = cursor.getInt(cursor.getColumnIndex("company_is_pinpai_partner"));
                steelPartner = cursor.getInt(cursor.getColumnIndex("company_is_steel_partner"));
            }
            return this;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getSex() {
            return sex;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public int getWuageBusiness() {
            return wuageBusiness;
        }

        public void setWuageBusiness(int wuageBusiness) {
            this.wuageBusiness = wuageBusiness;
        }

        public boolean isTemp() {
            return isTemp;
        }

        public void setTemp(boolean temp) {
            isTemp = temp;
        }

        public void setSelfDesc(String selfDesc) {
            this.selfDesc = selfDesc;
        }

        private String internalGetShowName() {
            return "";
        }


        /**
         * An id counts as a child account when it contains ':'.
         */
        private boolean isChildAccount() {
            return !TextUtils.isEmpty(memberId) && memberId.indexOf(":") != -1;
        }

        /**
         * Returns the part after the first ':'; for example, "a:b:c" gives "b:c". Null, empty or
         * colon-free ids come back unchanged.
         */
        private String getChildAccountId(String userid) {
            if (TextUtils.isEmpty(userid))
                return userid;
            int i = userid.indexOf(":");
            if (i == -1)
                return userid;
            return userid.substring(i + 1);
        }


        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Same test as isChildAccount.
         */
        private boolean isChildCount() {
            return !TextUtils.isEmpty(memberId) && memberId.indexOf(":") != -1;
        }

        /**
         * Same logic as getChildAccountId.
         */
        private String getChildCountId(String userid) {
            if (TextUtils.isEmpty(userid))
                return userid;
            int i = userid.indexOf(":");
            if (i == -1)
                return userid;
            return userid.substring(i + 1);
        }

        public String getNickName() {
            return nickName;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getShowName() {
            return internalGetShowName();
        }

        /**
         * getLid and getId both return memberId; there is no separate id field.
         */
        public String getLid() {
            return this.memberId;
        }

        public String getId() {
            return this.memberId;
        }


        public String getIcon() {
            return avatarUrl;
        }

        public String getBigBuyerFlag() {
            return bigBuyer;
        }

        public boolean isBigBuyer() {
            return TextUtils.equals(bigBuyer, BIG_BUYER_FLAG_TRUE);
        }

        public String getIdentityStatus() {
            return identityStatus;
        }

        public void setIdentityStatus(String identityStatus) {
            this.identityStatus = identityStatus;
        }

        public String getCompanyName() {
            return companyName;
        }
    }

    /**
     * Double-checked creation. The context from the first call is kept, and context arguments on
     * later calls are ignored.
     */
    public static AccountHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AccountHelper.class) {
                if (mInstance == null) {
                    mInstance = new AccountHelper(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Updates memory and preferences together, so getAppLoginKey returns the new key immediately.
     * It does not write the account version, so after a restart the stored key is read back only
     * if saveAccount has stored the current version.
     */
    public void setAppLoginKey(String appLoginKey) {
        this.mAppLoginKey = appLoginKey;
        sharePrefManager.putString(APP_LOGINKEY, mAppLoginKey);
    }

    public String getAppLoginKey() {
        // Loads from preferences only when the stored version matches. Otherwise the field stays
        // null, and every call repeats the check.
        if (mAppLoginKey == null) {
            boolean isLatestVersion = isLatestVersion();
            if (isLatestVersion) {
                this.mAppLoginKey = sharePrefManager.getString(APP_LOGINKEY, null);
            }
        }
        return mAppLoginKey;
    }

    /**
     * After a successful load, a missing preference gives "" rather than null. So null here means
     * the version check failed; the caller gets null and a warning is logged.
     */
    public String getUserId() {
        if (userId == null) {
            boolean isLatestVersion = isLatestVersion();
            if (isLatestVersion) {
                userId = sharePrefManager.getString("im_id", "");
            }
        }
        if (userId == null) {
            LogUtil.w(TAG, "getUserId null");
        }
        return userId;
    }

    /**
     * Writes memory and preferences together. Like setAppLoginKey, it leaves the account version
     * and the cached account unchanged.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        sharePrefManager.putString("im_id", userId);
    }

    /**
     * 是否有userid和loginkey
     *
     * @return
     */
    public boolean hasLoginUserInfo() {
        // Both values go through their lazy getters, so this may read preferences. Null or empty
        // in either value means no login.
        if (TextUtils.isEmpty(getUserId()) || TextUtils.isEmpty(getAppLoginKey())) {
            return false;
        }
        return true;
    }

    public void updateUserInfo() {
        // Uses the userId field directly rather than getUserId, so the id must already be loaded.
        // getAccount ensures this by calling getUserId first.
        Cursor cursor = DataBaseUtils.doContentResolverQueryWrapper(context,
                ContactsConstract.WXContacts.CONTENT_URI, userId, null,
                "user_id=? ",
                new String[]{userId}, null);
        if (cursor != null) {
            // Only the first matching row is used. With no rows, the account is left as it was.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                // Creates the account here only when updateUserInfo is called before getAccount
                // has built one.
                if (account == null) {
                    if (!TextUtils.isEmpty(getUserId())) {
                        account = new Account(getUserId());
                    }
                }

                if (account != null) {
                    account.setUserinfo(cursor);
                }
            }
        }

        // The cursor is closed whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }

    }


    /**
     * 当前登录用户
     *
     * @return
     */
    public Account getAccount() {
        // Returns the cached object once it is built, so later provider changes appear only after
        // updateUserInfo or saveAccount.
        if (account != null) {
            return account;
        }
        if (!TextUtils.isEmpty(getUserId())) {
            // The account is assigned before updateUserInfo runs, so that method fills this
            // instance instead of creating another. If no row exists, the returned Account holds
            // only its member id.
            account = new Account(getUserId());
            updateUserInfo();
            return account;
        } else
            return null;
    }

    /**
     * 把用户信息缓存到本地
     */
    public void saveAccount(Account account) {
        // Replaces the cache, writes the row keyed by member id, then stores the version so the
        // cached user id and login key can be read after a restart. account must not be null,
        // since its member id and values are read.
        this.account = account;
        DataBaseUtils
                .replaceValue(context, ContactsConstract.WXContacts.CONTENT_URI, account.getMemberId(),
                        account.getContentValues(), false);
        sharePrefManager.putInt(KEY_ACCOUNT_VERSION, Account.VERSION);
    }

    /**
     * True only when the stored version equals Account.VERSION. The default of -1, used when
     * nothing was saved, never matches.
     */
    private boolean isLatestVersion() {
        int version = sharePrefManager.getInt(KEY_ACCOUNT_VERSION, -1);
        if (version == Account.VERSION) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Callback that doAction runs once the SDK is initialised.
     */
    public interface AliAcountFunc {
        void action();
    }

    /**
     * Starts a new thread on each call. That thread waits under the lock until sdkInited has run,
     * then calls action outside the lock, so action always runs on the background thread, not the
     * caller's.
     */
    public static void doAction(@NonNull final AliAcountFunc aliAcountFunc) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                reentrantLock.lock();
                try {
                    // The loop skips waiting when sdkInited has already run and guards against
                    // spurious wakeups. An interrupt is only logged and the wait resumes, so the
                    // thread leaves only once the flag is set.
                    while (!isSdkInited) {
                        try {
                            condition.await();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } finally {
                    reentrantLock.unlock();
                }

                if (aliAcountFunc != null) aliAcountFunc.action();
            }
        }).start();
    }
}
