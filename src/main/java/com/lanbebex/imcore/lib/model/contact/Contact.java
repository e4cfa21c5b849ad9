/*
 * Holds one contact's profile and converts it between three forms: a local database row, an
 * Android Parcel and Gson JSON. For the database, getContentValues writes columns and setUserinfo
 * (also used by the Cursor constructor) reads the same column names back. For the Parcel,
 * writeToParcel and the Parcel constructor must handle fields in exactly the same order. Display
 * helpers pick a name to show through a fallback chain, then derive and cache a pinyin spelling
 * and an initial letter from it. Equality and hashing use memberId alone, so contacts with the
 * same memberId are interchangeable in sets and maps.
 */
package com.lanbebex.imcore.lib.model.contact;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lanbebex.imcore.lib.presenter.contact.IContact;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.PinyinUtils;

import java.io.Serializable;

public class Contact implements Serializable, IContact, Cloneable, Parcelable {
    private static final String TAG = Contact.class.getSimpleName();
    /**
     * Returned by getPinyins and getShortPinyins; protected so subclasses can fill them. Being
     * transient, they are skipped by Java serialization and by Gson's default rules, and they are
     * never parceled or stored in the database.
     */
    protected transient String[] nameSpells;
    protected transient String[] shortNames;
    /**
     * Defaults to -1 and has no setter here, so only Gson or the Parcel constructor can change it.
     */
    private int vipLevel = -1;
    /**
     * Cached full spelling of the shown name; an empty value makes getNameSpell compute and store
     * it again.
     */
    private String nameSpell = "";
    /**
     * An explicit initial letter; while empty, getFirstChar derives one from the spelling on every
     * call.
     */
    private String firstChar = "";
    private int msgRecFlag = 0;
    /**
     * Starts at -1 rather than 0, so a value that was never supplied stays distinct from a real
     * zero.
     */
    private int quoteRemainCount = -1;
    private String quoteBan = "0";
    /**
     * Kept as a string flag; isBigBuyer compares it against BIG_BUYER_FLAG_TRUE.
     */
    private String bigBuyer;
    private int intData1;
    private String stringData1;
    private String stringData2;
    private String stringData3;
    private String identityName;
    private String businessType;
    private String companyProduct;
    private int memberType;
    private int identity;
    private String identityStatus;
    /**
     * Gson fills this from either an "avatarUrl" or an "avatar" key and writes it back as
     * "avatarUrl".
     */
    @SerializedName(value = "avatarUrl", alternate = "avatar")
    private String avatarUrl;
    private int wuageBusiness = 0;
    private String loginName;
    private String deptName;
    private int sex;
    private String address;
    private String phone;
    private boolean isService;
    /**
     * Accepts "nickName", "nick" or "nickname" from JSON.
     */
    @SerializedName(value = "nickName", alternate = {"nick", "nickname"})
    private String nickName;
    private String selfDesc;
    private int type;
    private int friendshipType;
    /**
     * Accepts "remarksName" or "remarkName"; when non-empty, this takes first place in the shown
     * name.
     */
    @SerializedName(value = "remarksName", alternate = "remarkName")
    private String remarksName;
    private String mainIndustry;
    private String memberId;
    private String companyType;
    private String companyName;
    private String companyDesc;
    private String mainPaoductsName;
    private String addressDetail;
    private String entType;
    private String identityType;
    private String mainMemberId;
    private boolean buyerProtection;
    private boolean isQualityPartner;
    private int partnerYear;
    private int sellerPartnerLevel;
    private int steelPartner;
    private int pinpaiPartner;
    /**
     * Transient, and neither parceled nor stored in the database, so a contact rebuilt from either
     * source reports 0 here.
     */
    private transient int online;
    private int id;
    /**
     * Parceled but given no database column.
     */
    protected long groupId;
    private int digitalLeader;
    private int tpYear;//交易年限

    public Contact() {
    }

    /**
     * Expects the cursor to be positioned on a row whose projection contains every column that
     * setUserinfo reads.
     */
    public Contact(Cursor cursor) {
        setUserinfo(cursor);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field in only one of the two methods shifts every later value. nameSpells, shortNames and
     * online are not restored.
     */
    protected Contact(Parcel in) {
        vipLevel = in.readInt();
        nameSpell = in.readString();
        selfDesc = in.readString();
        groupId = in.readLong();
        firstChar = in.readString();
        msgRecFlag = in.readInt();
        type = in.readInt();
        quoteRemainCount = in.readInt();
        quoteBan = in.readString();
        identityType = in.readString();
        mainMemberId = in.readString();
        friendshipType = in.readInt();
        id = in.readInt();
        // Booleans travel as one byte, and any non-zero byte reads back as true.
        isService = in.readByte() != 0;
        avatarUrl = in.readString();
        loginName = in.readString();
        sex = in.readInt();
        wuageBusiness = in.readInt();
        displayName = in.readString();
        memberId = in.readString();
        address = in.readString();
        entType = in.readString();
        phone = in.readString();
        nickName = in.readString();
        identityStatus = in.readString();
        companyName = in.readString();
        companyType = in.readString();
        addressDetail = in.readString();
        deptName = in.readString();
        mainIndustry = in.readString();
        mainPaoductsName = in.readString();
        companyDesc = in.readString();
        stringData1 = in.readString();
        stringData2 = in.readString();
        stringData3 = in.readString();
        identityName = in.readString();
        businessType = in.readString();
        companyProduct = in.readString();
        memberType = in.readInt();
        remarksName = in.readString();
        identity = in.readInt();
        steelPartner = in.readInt();
        pinpaiPartner = in.readInt();
        digitalLeader = in.readInt();
        sellerPartnerLevel = in.readInt();
        tpYear = in.readInt();
        partnerYear = in.readInt();
        isQualityPartner = in.readByte() != 0;
        buyerProtection = in.readByte() != 0;
        bigBuyer = in.readString();
        intData1 = in.readInt();
    }

    /**
     * Required by Parcelable; the framework uses it to rebuild single contacts and arrays of them.
     */
    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    /**
     * Sets only memberId, which is enough to build a key for equals, hashCode or collection
     * lookups.
     */
    public Contact(String userId) {
        this.memberId = userId;
    }

    public String getIdentityName() {
        return identityName;
    }

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getCompanyProduct() {
        return companyProduct;
    }

    public void setCompanyProduct(String companyProduct) {
        this.companyProduct = companyProduct;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getDigitalLeader() {
        return digitalLeader;
    }

    public void setDigitalLeader(int digitalLeader) {
        this.digitalLeader = digitalLeader;
    }

    public int getSteelPartner() {
        return steelPartner;
    }

    public int getPinpaiPartner() {
        return pinpaiPartner;
    }

    public int getSellerPartnerLevel() {
        return sellerPartnerLevel;
    }

    public void setSteelPartner(int steelPartner) {
        this.steelPartner = steelPartner;
    }

    public void setPinpaiPartner(int pinpaiPartner) {
        this.pinpaiPartner = pinpaiPartner;
    }

    public void setSellerPartnerLevel(int sellerPartnerLevel) {
        this.sellerPartnerLevel = sellerPartnerLevel;
    }

    public int getPartnerYear() {
        return partnerYear;
    }

    public void setPartnerYear(int partnerYear) {
        this.partnerYear = partnerYear;
    }

    public int getQuoteRemainCount() {
        return quoteRemainCount;
    }

    public void setQuoteRemainCount(int quoteRemainCount) {
        this.quoteRemainCount = quoteRemainCount;
    }

    public String getMainMemberId() {
        return mainMemberId;
    }

    public void setMainMemberId(String mainMemberId) {
        this.mainMemberId = mainMemberId;
    }

    public int getTpYear() {
        return tpYear;
    }

    public void setTpYear(int tpYear) {
        this.tpYear = tpYear;
    }

    public String getRemarksName() {
        return remarksName;
    }

    public void setRemarksName(String remarksName) {
        this.remarksName = remarksName;
    }

    public boolean isService() {
        return isService;
    }

    public void setService(boolean service) {
        isService = service;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getWuageBusiness() {
        return wuageBusiness;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getEntType() {
        return entType;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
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

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getMainIndustry() {
        return mainIndustry;
    }

    public void setMainIndustry(String mainIndustry) {
        this.mainIndustry = mainIndustry;
    }

    public String getMainPaoductsName() {
        return mainPaoductsName;
    }

    public void setMainPaoductsName(String mainPaoductsName) {
        this.mainPaoductsName = mainPaoductsName;
    }

    public String getCompanyDesc() {
        return companyDesc;
    }

    public void setCompanyDesc(String companyDesc) {
        this.companyDesc = companyDesc;
    }

    public String getStringData1() {
        return stringData1;
    }

    public void setStringData1(String stringData1) {
        this.stringData1 = stringData1;
    }

    public String getStringData2() {
        return stringData2;
    }

    public void setStringData2(String stringData2) {
        this.stringData2 = stringData2;
    }

    public String getStringData3() {
        return stringData3;
    }

    public void setStringData3(String stringData3) {
        this.stringData3 = stringData3;
    }

    public int getIntData1() {
        return intData1;
    }

    public void setIntData1(int intData1) {
        this.intData1 = intData1;
    }

    public String getBigBuyerFlag() {
        return bigBuyer;
    }

    /**
     * Null-safe because the constant is the receiver: a null or "0" flag gives false, and only "1"
     * gives true.
     */
    public boolean isBigBuyer() {
        return BIG_BUYER_FLAG_TRUE.equals(bigBuyer);
    }

    /**
     * Several column names differ from field names: loginName goes to "displayname", address to
     * "region", entType to "company_type", mainPaoductsName to "company_prod" and avatarUrl to
     * "headpath". Fields such as type, groupId, displayName, deptName, companyType and vipLevel
     * have no column, so a contact built from a row keeps defaults for them.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("displayname", this.loginName);
        contentValues.put("sex", this.sex);
        contentValues.put("region", this.address);
        contentValues.put("company_name", this.companyName);
        contentValues.put("company_type", this.entType);
        contentValues.put("company_prod", this.mainPaoductsName);
        contentValues.put("company_desc", this.companyDesc);
        contentValues.put("friendship_type", this.friendshipType);
        contentValues.put("phone", this.phone);
        contentValues.put("member_type", this.memberType);
        contentValues.put("string_data1", this.stringData1);
        contentValues.put("string_data2", this.stringData2);
        contentValues.put("string_data3", this.stringData3);
        contentValues.put("identity_name", this.identityName);
        contentValues.put("business_type", this.businessType);
        contentValues.put("company_product", this.companyProduct);
        contentValues.put("int_data1", this.intData1);
        contentValues.put("headpath", this.avatarUrl);
        contentValues.put("wuageBusiness", this.wuageBusiness);
        contentValues.put("user_id", this.memberId);
        contentValues.put("nickname", this.nickName);
        contentValues.put("self_desc", this.selfDesc);
        contentValues.put("company_industry", this.mainIndustry);
        // The "type" column holds identity, not the type field; setUserinfo reads it back into
        // identity.
        contentValues.put("type", this.identity);
        contentValues.put("identify_status", this.identityStatus);
        contentValues.put("identity_type", this.identityType);
        contentValues.put("main_member_id", this.mainMemberId);
        // Booleans are stored as 1 or 0 and are read back by setUserinfo with "> 0".
        contentValues.put("is_service", isService ? 1 : 0);
        contentValues.put("remarks_name", this.remarksName);
        // 伙伴
        contentValues.put("company_is_steel_partner", steelPartner);
        // 品牌商
        contentValues.put("company_is_pinpai_partner", pinpaiPartner);
        // 品质商家
        contentValues.put("company_is_quality_partner", isQualityPartner ? 1 : 0);
        // 合作商家
        contentValues.put("company_seller_partner_level", sellerPartnerLevel);
        // 合作商家年数
        contentValues.put("company_seller_partner_year", partnerYear);
        //交易年限
        contentValues.put("company_tp_year", this.tpYear);
        // 买家保障
        contentValues.put("company_buyer_protection", buyerProtection ? 1 : 0);
        // Stored as the raw string flag, so the value "1" survives a round trip unchanged.
        contentValues.put("big_buyer", this.bigBuyer);
        return contentValues;
    }

    /**
     * A null cursor leaves the object untouched. Otherwise every column below is read from the
     * current row, overwriting the fields. Returns this so the call can be chained after
     * construction.
     */
    public Contact setUserinfo(Cursor cursor) {
        if (cursor != null) {
            nickName = cursor.getString(cursor.getColumnIndex("nickname"));
            loginName = cursor.getString(cursor.getColumnIndex("displayname"));
            memberId = cursor.getString(cursor.getColumnIndex("user_id"));
            mainIndustry = cursor.getString(cursor.getColumnIndex("company_industry"));
            companyName = cursor.getString(cursor.getColumnIndex("company_name"));
            entType = cursor.getString(cursor.getColumnIndex("company_type"));
            mainPaoductsName = cursor.getString(cursor.getColumnIndex("company_prod"));
            identity = cursor.getInt(cursor.getColumnIndex("type"));
            identityStatus = cursor.getString(cursor.getColumnIndex("identify_status"));
            identityType = cursor.getString(cursor.getColumnIndex("identity_type"));
            mainMemberId = cursor.getString(cursor.getColumnIndex("main_member_id"));
            companyDesc = cursor.getString(cursor.getColumnIndex("company_desc"));
            avatarUrl = cursor.getString(cursor.getColumnIndex("headpath"));
            wuageBusiness = cursor.getInt(cursor.getColumnIndex("wuageBusiness"));
            selfDesc = cursor.getString(cursor.getColumnIndex("self_desc"));
            sex = cursor.getInt(cursor.getColumnIndex("sex"));
            address = cursor.getString(cursor.getColumnIndex("region"));
            phone = cursor.getString(cursor.getColumnIndex("phone"));
            // Any positive stored value counts as true, which matches the 1 written by
            // getContentValues.
            isService = cursor.getInt(cursor.getColumnIndex("is_service")) > 0;
            memberType = cursor.getInt(cursor.getColumnIndex("member_type"));
            friendshipType = cursor.getInt(cursor.getColumnIndex("friendship_type"));
            remarksName = cursor.getString(cursor.getColumnIndex("remarks_name"));
            // 伙伴
            steelPartner = cursor.getInt(cursor.getColumnIndex("company_is_steel_partner"));
            // 品牌商
            pinpaiPartner = cursor.getInt(cursor.getColumnIndex("company_is_pinpai_partner"));
            // 品质商家
            isQualityPartner = cursor.getInt(cursor.getColumnIndex("company_is_quality_partner")) > 0;
            // 买家保障
            buyerProtection = cursor.getInt(cursor.getColumnIndex("company_buyer_protection")) > 0;
            // 合作商家
            sellerPartnerLevel = cursor.getInt(cursor.getColumnIndex("company_seller_partner_level"));
            // 合作商家年数
            partnerYear = cursor.getInt(cursor.getColumnIndex("company_seller_partner_year"));
            // 交易年限
            tpYear = cursor.getInt(cursor.getColumnIndex("company_tp_year"));
            bigBuyer = cursor.getString(cursor.getColumnIndex("big_buyer"));
            stringData1 = cursor.getString(cursor.getColumnIndex("string_data1"));
            stringData2 = cursor.getString(cursor.getColumnIndex("string_data2"));
            stringData3 = cursor.getString(cursor.getColumnIndex("string_data3"));
            identityName = cursor.getString(cursor.getColumnIndex("identity_name"));
            businessType = cursor.getString(cursor.getColumnIndex("business_type"));
            companyProduct = cursor.getString(cursor.getColumnIndex("company_product"));
            intData1 = cursor.getInt(cursor.getColumnIndex("int_data1"));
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

    public void setWuageBusiness(int wuageBusiness) {
        this.wuageBusiness = wuageBusiness;
    }

    public void setNameSpell(String nameSpell) {
        this.nameSpell = nameSpell;
    }

    /**
     * Computes the spelling only when the cache is empty and a shown name exists, then keeps it.
     * Later name changes do not refresh it unless setNameSpell("") clears it first. If every name
     * field is empty, this stays "".
     */
    public String getNameSpell() {
        String showName = getShowName();
        if (TextUtils.isEmpty(nameSpell)) {
            if (!TextUtils.isEmpty(showName)) {
                nameSpell = PinyinUtils.getFullSpell(showName);
            }
        }
        return nameSpell;
    }

    public void setSelfDesc(String selfDesc) {
        this.selfDesc = selfDesc;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    /**
     * Uses the first non-empty value in the order remarksName, nickName, loginName, phone,
     * displayName, then memberId. TextUtils.isEmpty treats null and "" alike. For example,
     * remarksName "" with nickName null and loginName "abc" yields "abc". memberId is returned
     * even when it is null.
     */
    private String internalGetShowName() {
        if (!TextUtils.isEmpty(remarksName)) {
            return remarksName;
        }
        if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        }
        if (!TextUtils.isEmpty(loginName)) {
            return loginName;
        }
        if (!TextUtils.isEmpty(phone)) {
            return phone;
        }
        if (!TextUtils.isEmpty(displayName)) {
            return displayName;
        } else {
            return memberId;
        }
    }

    /**
     * True when memberId is non-empty and contains a colon.
     */
    private boolean isChildAccount() {
        return !TextUtils.isEmpty(memberId)
                && memberId.indexOf(":") != -1;
    }

    /**
     * Returns the text after the first colon, so "a:b:c" gives "b:c". Input that is empty or has
     * no colon comes back unchanged.
     */
    private String getChildAccountId(String userid) {
        if (TextUtils.isEmpty(userid)) {
            return userid;
        }
        int index = userid.indexOf(":");
        if (index == -1) {
            return userid;
        } else {
            return userid.substring(index + 1);
        }
    }

    @Override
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
     * Same test as isChildAccount: a non-empty memberId containing a colon.
     */
    private boolean isChildCount() {
        return !TextUtils.isEmpty(memberId)
                && memberId.indexOf(":") != -1;
    }

    /**
     * Same logic as getChildAccountId: "a:b" gives "b", and input without a colon is returned as
     * is.
     */
    private String getChildCountId(String userid) {
        if (TextUtils.isEmpty(userid)) {
            return userid;
        }
        int index = userid.indexOf(":");
        if (index == -1) {
            return userid;
        } else {
            return userid.substring(index + 1);
        }
    }

    public String getNickName() {
        return nickName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void generateSpell() {

    }

    public int getOnlineStatus() {
        return online;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String[] getShortPinyins() {
        return shortNames;
    }

    @Override
    public String[] getPinyins() {
        return nameSpells;
    }

    @Override
    public String getMemberId() {
        return memberId;
    }

    @Override
    public String getAppKey() {
        // Returns the same AccountHelper constant for every contact, whatever its data.
        return AccountHelper.APP_LOGINKEY;
    }

    /**
     * Makes a shallow copy through Object.clone, so the pinyin arrays are shared with the
     * original. Because the class implements Cloneable, the catch branch is not reached in normal
     * use.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (Contact) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String getAvatarPath() {
        return avatarUrl;
    }

    @Override
    public String getSignatures() {
        return selfDesc;
    }

    @Override
    public long getGroupId() {
        return groupId;
    }

    @Override
    public String getShowName() {
        return internalGetShowName();
    }

    public boolean isBlocked() {
        // Tests the type field, not the identity value that is stored under the "type" column.
        return type == 5;
    }


    @Override
    public String getLid() {
        return memberId;
    }


    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    /**
     * An explicit firstChar wins. Otherwise the first letter of getNameSpell is upper-cased, for
     * example "zhangsan" gives "Z", and an empty spelling gives "". The derived letter is not
     * cached.
     */
    public String getFirstChar() {
        if (!TextUtils.isEmpty(firstChar)) {
            return firstChar;
        }
        String fullName = getNameSpell();
        if (TextUtils.isEmpty(fullName)) {
            return "";
        }

        return fullName.substring(0, 1).toUpperCase();
    }

    @Override
    public int getMsgRecFlag() {
        return msgRecFlag;
    }

    public int getVipLevel() {
        return vipLevel;
    }


    public String getId() {
        return memberId;
    }

    public String getIcon() {
        return avatarUrl;
    }

    /**
     * Identity is checked first. Then any Contact, including subclasses, or any
     * FriendListInfo.FriendInfo with the same memberId counts as equal, and two null memberIds
     * also match because TextUtils.equals treats them as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (super.equals(obj)) {
            return true;
        } else if (obj instanceof Contact) {
            Contact contact2 = (Contact) obj;
            if (TextUtils.equals(memberId, contact2.getMemberId())) {
                return true;
            } else {
                return false;
            }
        } else if (obj instanceof FriendListInfo.FriendInfo) {
            FriendListInfo.FriendInfo friendInfo = (FriendListInfo.FriendInfo) obj;
            if (TextUtils.equals(memberId, friendInfo.getMemberId())) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals by hashing memberId only; a null memberId hashes to 0.
        return memberId == null ? 0 : memberId.hashCode();
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getFriendshipType() {
        return friendshipType;
    }

    public void setFriendshipType(int friendship_type) {
        this.friendshipType = friendship_type;
    }

    public boolean isIdentified() {
        // True only when identityStatus is "1"; a null status gives false.
        return TextUtils.equals(identityStatus, IDENTITY_STATUS_IDENTIFIED);
    }

    public String getQuoteBan() {
        return quoteBan;
    }

    public void setQuoteBan(String quoteBan) {
        this.quoteBan = quoteBan;
    }

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    /**
     * Parceled and used as the fifth choice for the shown name, but it has no database column.
     */
    private String displayName;

    /**
     * Flag and status values are strings and are compared by value, never by reference.
     */
    public static final String BIG_BUYER_FLAG_TRUE = "1";
    public static final String BIG_BUYER_FLAG_FALSE = "0";
    public static final String IDENTITY_STATUS_IDENTIFIED = "1";
    public static final String IDENTITY_STATUS_NOT_IDENTIFIED = "2";
    public static final String IDENTITY_STATUS_IDENTIFY_FAILURE = "3";
    public static final String IDENTITY_STATUS_IDENTIFYING = "4";

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(vipLevel);
        // Writes the raw cached field, so an uncomputed spelling arrives as "" and is derived
        // again on the other side.
        dest.writeString(nameSpell);
        dest.writeString(selfDesc);
        dest.writeLong(groupId);
        dest.writeString(firstChar);
        dest.writeInt(msgRecFlag);
        dest.writeInt(type);
        dest.writeInt(quoteRemainCount);
        dest.writeString(quoteBan);
        dest.writeString(identityType);
        dest.writeString(mainMemberId);
        dest.writeInt(friendshipType);
        dest.writeInt(id);
        dest.writeByte((byte) (isService ? 1 : 0));
        dest.writeString(avatarUrl);
        dest.writeString(loginName);
        dest.writeInt(sex);
        dest.writeInt(wuageBusiness);
        dest.writeString(displayName);
        dest.writeString(memberId);
        dest.writeString(address);
        dest.writeString(entType);
        dest.writeString(phone);
        dest.writeString(nickName);
        dest.writeString(identityStatus);
        dest.writeString(companyName);
        dest.writeString(companyType);
        dest.writeString(addressDetail);
        dest.writeString(deptName);
        dest.writeString(mainIndustry);
        dest.writeString(mainPaoductsName);
        dest.writeString(companyDesc);
        dest.writeString(stringData1);
        dest.writeString(stringData2);
        dest.writeString(stringData3);
        dest.writeString(identityName);
        dest.writeString(businessType);
        dest.writeString(companyProduct);
        dest.writeInt(memberType);
        dest.writeString(remarksName);
        dest.writeInt(identity);
        dest.writeInt(steelPartner);
        dest.writeInt(pinpaiPartner);
        dest.writeInt(digitalLeader);
        dest.writeInt(sellerPartnerLevel);
        dest.writeInt(tpYear);
        dest.writeInt(partnerYear);
        dest.writeByte((byte) (isQualityPartner ? 1 : 0));
        dest.writeByte((byte) (buyerProtection ? 1 : 0));
        dest.writeString(bigBuyer);
        dest.writeInt(intData1);
    }
}
