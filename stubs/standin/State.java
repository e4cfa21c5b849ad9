/*
 * Stand-in for the state behind the app's servers (accounts and tokens, SMS codes, the company with
 * its departments and staff, friends and friend applications, conversations and messages, uploaded
 * files, per-member settings). It is read from the seed file at start and changed only by what the
 * clients send; nothing is answered from fixed replies.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * All data of the stand-in server. Every public method runs under the lock of this object. Pushes
 * to IM connections go through the Pusher, which only queues them, so no socket write happens
 * under the lock.
 */
final class State {

    /**
     * Push types of the IM long link (imcore/protocol/message/MessageTypes).
     */
    static final int PUSH_NEW_MESSAGE = 11;
    static final int PUSH_RELATIONSHIP = 20;
    static final int PUSH_READ = 22;

    /**
     * opType of a relationship push (IContactRelationChangeListener.EContactStatusNotifyType).
     */
    static final int OP_RECEIVED = 1;
    static final int OP_AGREED = 2;
    static final int OP_REJECTED = 3;
    static final int OP_DELETED = 4;
    static final int OP_AGREED_FROM_OTHER = 5;
    static final int OP_DELETED_FROM_OTHER = 6;

    private static final long SMS_CODE_MILLIS = 5 * 60 * 1000L;
    private static final long REFRESH_TOKEN_MILLIS = 30L * 24 * 3600 * 1000;

    interface Pusher {
        void push(String memberId, int type, String json);
    }

    /**
     * A failure answered to the client: code 700 = token expired, 401 = not logged in, 4 =
     * sensitive words, others as HTTP-like codes.
     */
    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Account {
        long sysno;
        String memberId;
        String loginName;
        String password;
        String mobile;
        String name;
        String nickName;
        String avatar;
        String positionName;
        String deptCode;
        long companySysno;
        int administrator;
        int sex;
        boolean service;
        int userGroup;
        long createTime;
        long lastLoginTime;
        int replySwitch;
        String replyContent;
        long applyReadTime;
        final Map<String, JsonObject> configs = new LinkedHashMap<>();
    }

    static final class Dept {
        long sysno;
        long companySysno;
        long parentSysno;
        String deptCode;
        String deptName;
    }

    static final class Company {
        long sysno;
        JsonObject info;
        final List<Dept> depts = new ArrayList<>();
    }

    static final class Token {
        String access;
        String refresh;
        Account account;
        long accessExpiry;
        long refreshExpiry;
    }

    private static final class Friend {
        boolean active;
        String remark;
        long changed;
    }

    private static final class Apply {
        String from;
        String to;
        String text;
        int status;
        long dateline;
    }

    private static final class ConvState {
        boolean top;
        long topTime;
        long clearTime;
        long lastReadTime;
    }

    static final class StoredFile {
        int id;
        String name;
        String contentType;
        Path path;
        String owner;
    }

    private static final class SmsCode {
        String code;
        int type;
        long expiry;
    }

    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final Path dataDir;
    private final long accessTokenMillis;
    private Pusher pusher;

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<Long, Company> companies = new LinkedHashMap<>();
    private final Map<String, Token> byAccess = new HashMap<>();
    private final Map<String, Token> byRefresh = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, Map<String, Friend>> friends = new HashMap<>();
    private final List<Apply> applies = new ArrayList<>();
    private final Map<String, List<JsonObject>> messages = new HashMap<>();
    private final Map<String, Map<String, ConvState>> convStates = new HashMap<>();
    private final Map<Integer, StoredFile> files = new HashMap<>();
    private final Map<String, String> autoReplyDays = new HashMap<>();
    private final Map<String, JsonObject> knowledge = new HashMap<>();
    /**
     * rater>target>day -> the rating given (EvaluateQueryModel.VoBean).
     */
    private final Map<String, JsonObject> evaluations = new HashMap<>();
    /**
     * memberId -> the bound Alipay account (AlipayBindedModel).
     */
    private final Map<String, JsonObject> alipayBindings = new HashMap<>();
    private KeyPair alipaySignKey;
    private final long startTime = System.currentTimeMillis();
    private long nextSysno;
    private long nextMessageId = 1000;
    private long lastTimestamp;
    private int nextFileId = 1;

    State(JsonObject seed, Path dataDir, long accessTokenMillis) {
        this.seed = seed;
        this.dataDir = dataDir;
        this.accessTokenMillis = accessTokenMillis;
        load();
    }

    /**
     * Back to the seed: accounts, tokens, codes, friends, applications, messages, files and
     * ratings added since are dropped (the tests start each from the seed).
     */
    synchronized void reset() {
        accounts.clear();
        companies.clear();
        byAccess.clear();
        byRefresh.clear();
        smsCodes.clear();
        friends.clear();
        applies.clear();
        messages.clear();
        convStates.clear();
        files.clear();
        autoReplyDays.clear();
        knowledge.clear();
        evaluations.clear();
        alipayBindings.clear();
        nextSysno = 0;
        load();
    }

    private void load() {
        long now = startTime;
        for (JsonElement c : array(seed, "companies")) {
            JsonObject o = c.getAsJsonObject().deepCopy();
            Company company = new Company();
            company.sysno = o.get("sysno").getAsLong();
            JsonArray depts = o.has("departments") ? o.remove("departments").getAsJsonArray() : new JsonArray();
            company.info = o;
            addDepts(company, depts, 0);
            companies.put(company.sysno, company);
        }
        for (JsonElement a : array(seed, "accounts")) {
            JsonObject o = a.getAsJsonObject();
            Account account = new Account();
            account.sysno = o.get("sysno").getAsLong();
            account.memberId = o.has("memberId") ? o.get("memberId").getAsString() : String.valueOf(account.sysno);
            account.loginName = str(o, "loginName");
            account.password = str(o, "password");
            account.mobile = str(o, "mobile");
            account.name = str(o, "name");
            account.nickName = str(o, "nickName");
            account.avatar = str(o, "avatar");
            account.positionName = str(o, "positionName");
            account.deptCode = str(o, "deptCode");
            account.companySysno = o.has("companySysno") ? o.get("companySysno").getAsLong() : 0;
            account.administrator = o.has("administrator") ? o.get("administrator").getAsInt() : 0;
            account.sex = o.has("sex") ? o.get("sex").getAsInt() : 0;
            account.service = o.has("service") && o.get("service").getAsBoolean();
            account.userGroup = o.has("userGroup") ? o.get("userGroup").getAsInt() : account.service ? 1 : 0;
            account.createTime = now;
            addAccount(account);
            nextSysno = Math.max(nextSysno, account.sysno + 1);
        }
        for (JsonElement pair : array(seed, "friends")) {
            JsonArray p = pair.getAsJsonArray();
            setFriends(p.get(0).getAsString(), p.get(1).getAsString(), true, now);
        }
        JsonObject replies = seed.has("autoReply") ? seed.getAsJsonObject("autoReply") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : replies.entrySet()) {
            Account account = accounts.get(e.getKey());
            if (account != null) {
                account.replySwitch = e.getValue().getAsJsonObject().get("replyswitch").getAsInt();
                account.replyContent = str(e.getValue().getAsJsonObject(), "content");
            }
        }
        for (JsonElement k : array(seed, "knowledge")) {
            knowledge.put(k.getAsJsonObject().get("serviceId").getAsString(), k.getAsJsonObject());
        }
    }

    private void addDepts(Company company, JsonArray depts, long parent) {
        for (JsonElement d : depts) {
            JsonObject o = d.getAsJsonObject();
            Dept dept = new Dept();
            dept.sysno = o.get("sysno").getAsLong();
            dept.companySysno = company.sysno;
            dept.parentSysno = parent;
            dept.deptCode = str(o, "deptCode");
            dept.deptName = str(o, "deptName");
            company.depts.add(dept);
            if (o.has("children")) {
                addDepts(company, o.getAsJsonArray("children"), dept.sysno);
            }
        }
    }

    private void addAccount(Account account) {
        accounts.put(account.memberId, account);
        for (JsonElement c : array(seed, "memberConfigs")) {
            JsonObject config = c.getAsJsonObject().deepCopy();
            account.configs.put(config.get("configCode").getAsString(), config);
        }
    }

    synchronized void setPusher(Pusher pusher) {
        this.pusher = pusher;
    }

    /* ------------------------------------------------------------------ accounts and tokens */

    /**
     * Sends a verification code by "SMS": the code is printed and appended to sms.log in the
     * data folder instead of being texted. Type 3 (register) needs an unused number, the others a
     * registered one.
     */
    synchronized String sendSmsCode(String mobile, int type) throws ApiError {
        if (isEmpty(mobile)) {
            throw new ApiError(400, "请输入手机号");
        }
        boolean registered = byMobile(mobile) != null;
        if (type == 3 && registered) {
            throw new ApiError(409, "该手机号已注册");
        }
        if (type != 3 && !registered) {
            throw new ApiError(404, "该手机号未注册");
        }
        SmsCode sms = new SmsCode();
        sms.code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        sms.type = type;
        sms.expiry = System.currentTimeMillis() + SMS_CODE_MILLIS;
        smsCodes.put(mobile, sms);
        sms(mobile, "【钢贸通讯】验证码 " + sms.code + "，5分钟内有效（类型" + type + "）");
        return "验证码已发送";
    }

    synchronized boolean isRegistered(String mobile) {
        return byMobile(mobile) != null;
    }

    /**
     * The code last sent to this number, or null.
     */
    synchronized String lastSmsCode(String mobile) {
        SmsCode sms = smsCodes.get(mobile);
        return sms == null ? null : sms.code;
    }

    synchronized void checkSmsCode(String mobile, String code) throws ApiError {
        SmsCode sms = smsCodes.get(mobile);
        if (sms == null || isEmpty(code) || !sms.code.equals(code)) {
            throw new ApiError(400, "验证码错误");
        }
        if (sms.expiry < System.currentTimeMillis()) {
            throw new ApiError(400, "验证码已过期");
        }
    }

    private void useSmsCode(String mobile, String code) throws ApiError {
        checkSmsCode(mobile, code);
        smsCodes.remove(mobile);
    }

    synchronized Token register(String mobile, String code, String password, String confirm) throws ApiError {
        if (isEmpty(password)) {
            throw new ApiError(400, "请设置密码");
        }
        if (confirm != null && !confirm.equals(password)) {
            throw new ApiError(400, "两次输入的密码不一致");
        }
        if (byMobile(mobile) != null) {
            throw new ApiError(409, "该手机号已注册");
        }
        useSmsCode(mobile, code);
        Account account = new Account();
        account.sysno = nextSysno++;
        account.memberId = String.valueOf(account.sysno);
        account.loginName = mobile;
        account.mobile = mobile;
        account.password = password;
        account.createTime = System.currentTimeMillis();
        addAccount(account);
        log("注册 " + mobile + " memberId=" + account.memberId);
        return newToken(account);
    }

    synchronized String resetPassword(String mobile, String code, String password, String confirm) throws ApiError {
        if (isEmpty(password)) {
            throw new ApiError(400, "请设置密码");
        }
        if (confirm != null && !confirm.equals(password)) {
            throw new ApiError(400, "两次输入的密码不一致");
        }
        Account account = byMobile(mobile);
        if (account == null) {
            throw new ApiError(404, "该手机号未注册");
        }
        useSmsCode(mobile, code);
        account.password = password;
        return "密码修改成功";
    }

    synchronized Token passwordLogin(String phoneOrAccount, String password) throws ApiError {
        Account account = byMobile(phoneOrAccount);
        if (account == null) {
            account = byLoginName(phoneOrAccount);
        }
        if (account == null || account.password == null || !account.password.equals(password)) {
            throw new ApiError(400, "账号或密码错误");
        }
        return newToken(account);
    }

    synchronized Token codeLogin(String phone, String code) throws ApiError {
        Account account = byMobile(phone);
        if (account == null) {
            throw new ApiError(404, "该手机号未注册");
        }
        useSmsCode(phone, code);
        return newToken(account);
    }

    /**
     * Trades a live refresh token of the account named by loginName for a new token pair; the old
     * access token expires (a call sent with it before the refresh answers 700, which the app
     * refreshes in turn), the refresh token stays good until it expires (calls that find their
     * token expired at once each refresh with it).
     */
    synchronized Token refresh(String refreshToken, String loginName) throws ApiError {
        Token old = refreshToken == null ? null : byRefresh.get(refreshToken);
        if (old == null || old.refreshExpiry < System.currentTimeMillis()
                || !(old.account.loginName.equals(loginName) || old.account.memberId.equals(loginName))) {
            throw new ApiError(401, "登录已失效，请重新登录");
        }
        old.accessExpiry = 0;
        log("刷新token " + old.account.loginName);
        return newToken(old.account);
    }

    synchronized void logout(String accessToken) {
        Token token = byAccess.remove(accessToken);
        if (token != null) {
            byRefresh.remove(token.refresh);
        }
    }

    private Token newToken(Account account) {
        long now = System.currentTimeMillis();
        Token token = new Token();
        token.access = randomHex(16);
        token.refresh = randomHex(16);
        token.account = account;
        token.accessExpiry = now + accessTokenMillis;
        token.refreshExpiry = now + REFRESH_TOKEN_MILLIS;
        byAccess.put(token.access, token);
        byRefresh.put(token.refresh, token);
        account.lastLoginTime = now;
        return token;
    }

    /**
     * The account of an access token ("Bearer " may lead it). 401 when unknown, 700 when expired.
     */
    synchronized Account byToken(String key) throws ApiError {
        if (isEmpty(key)) {
            throw new ApiError(401, "请先登录");
        }
        if (key.startsWith("Bearer ")) {
            key = key.substring(7).trim();
        }
        Token token = byAccess.get(key);
        if (token == null) {
            throw new ApiError(401, "登录已失效，请重新登录");
        }
        if (token.accessExpiry < System.currentTimeMillis()) {
            log("token已过期 " + token.account.loginName);
            throw new ApiError(700, "token已过期");
        }
        return token.account;
    }

    /**
     * The account an IM login key names: its login name (the app's LONGIN_NAME) or a live access
     * token.
     */
    synchronized Account byLoginKey(String key) {
        if (isEmpty(key)) {
            return null;
        }
        Account account = byLoginName(key);
        if (account != null) {
            return account;
        }
        try {
            return byToken(key);
        } catch (ApiError e) {
            return null;
        }
    }

    synchronized Account member(String memberId) throws ApiError {
        Account account = memberId == null ? null : accounts.get(memberId);
        if (account == null && memberId != null && memberId.matches("\\d+")) {
            for (Account a : accounts.values()) {
                if (a.sysno == Long.parseLong(memberId)) {
                    account = a;
                }
            }
        }
        if (account == null) {
            throw new ApiError(404, "用户不存在");
        }
        return account;
    }

    private Account byMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (a.mobile != null && a.mobile.equals(mobile)) {
                return a;
            }
        }
        return null;
    }

    private Account byLoginName(String loginName) {
        for (Account a : accounts.values()) {
            if (a.loginName != null && a.loginName.equals(loginName)) {
                return a;
            }
        }
        return null;
    }

    synchronized void updateNickname(Account account, String nickname) throws ApiError {
        if (isEmpty(nickname)) {
            throw new ApiError(400, "昵称不能为空");
        }
        account.nickName = nickname;
    }

    synchronized void updateAvatar(Account account, String avatar) throws ApiError {
        if (isEmpty(avatar)) {
            throw new ApiError(400, "头像地址不能为空");
        }
        account.avatar = avatar;
    }

    /* ------------------------------------------------------------------ company */

    Company company(Account account) {
        return companies.get(account.companySysno);
    }

    private Dept dept(Company company, String deptCode) {
        if (company != null) {
            for (Dept d : company.depts) {
                if (d.deptCode.equals(deptCode)) {
                    return d;
                }
            }
        }
        return null;
    }

    /**
     * LoginUserInfoRep of the account: AccountInfo, its companies (CompanyInfo) and the SsoUser.
     */
    synchronized JsonObject userInfo(Account account) {
        JsonObject rep = new JsonObject();
        JsonObject info = new JsonObject();
        info.addProperty("sysno", account.sysno);
        info.addProperty("memberId", account.memberId);
        info.addProperty("loginName", account.loginName);
        info.addProperty("nickName", account.nickName);
        info.addProperty("name", account.name);
        info.addProperty("mobile", account.mobile);
        info.addProperty("avatar", account.avatar);
        rep.add("account", info);
        JsonArray list = new JsonArray();
        Company company = company(account);
        if (company != null) {
            JsonObject c = company.info.deepCopy();
            c.remove("shopUrl");
            c.remove("manageSite");
            c.addProperty("adminName", adminName(company));
            list.add(c);
        }
        rep.add("companyList", list);
        JsonObject sso = new JsonObject();
        sso.addProperty("userId", account.sysno);
        sso.addProperty("userSysNo", account.sysno);
        sso.addProperty("administrator", account.administrator);
        sso.addProperty("appId", "im");
        sso.addProperty("avatar", account.avatar);
        sso.addProperty("createDate", date(account.createTime));
        sso.addProperty("lastLoginDate", date(account.lastLoginTime));
        sso.addProperty("mobileNumber", account.mobile);
        sso.addProperty("nickName", account.nickName);
        Dept dept = dept(company, account.deptCode);
        sso.addProperty("deptName", dept == null ? null : dept.deptName);
        sso.addProperty("positionName", account.positionName);
        sso.addProperty("userName", account.name);
        sso.addProperty("isApproved", company != null);
        sso.addProperty("wexinBindStatus", false);
        rep.add("ssoUser", sso);
        return rep;
    }

    private String adminName(Company company) {
        for (Account a : accounts.values()) {
            if (a.companySysno == company.sysno && a.administrator == 1) {
                return a.name;
            }
        }
        return null;
    }

    /**
     * The departments under deptSysno; 0 means the top of the caller's company. Each carries its
     * own sub-departments in childList.
     */
    synchronized JsonArray childDepartments(Account account, long deptSysno) {
        JsonArray list = new JsonArray();
        Company company = company(account);
        if (company == null) {
            return list;
        }
        long parent = deptSysno;
        if (deptSysno == 0) {
            Dept root = dept(company, "10");
            parent = root == null ? 0 : root.sysno;
        }
        for (Dept d : company.depts) {
            if (d.parentSysno == parent && d.sysno != parent) {
                list.add(deptJson(company, d));
            }
        }
        return list;
    }

    private JsonObject deptJson(Company company, Dept d) {
        JsonObject o = new JsonObject();
        o.addProperty("sysno", d.sysno);
        o.addProperty("companySysno", d.companySysno);
        o.addProperty("parentSysno", d.parentSysno);
        o.addProperty("deptCode", d.deptCode);
        o.addProperty("deptName", d.deptName);
        o.addProperty("status", 1);
        o.addProperty("createDate", date(startTime));
        int count = 0;
        for (Account a : accounts.values()) {
            if (a.companySysno == company.sysno && a.deptCode != null && a.deptCode.startsWith(d.deptCode)) {
                count++;
            }
        }
        o.addProperty("staffCount", count);
        JsonArray children = new JsonArray();
        for (Dept c : company.depts) {
            if (c.parentSysno == d.sysno) {
                children.add(deptJson(company, c));
            }
        }
        o.add("childList", children);
        return o;
    }

    /**
     * PageRep of the staff in deptCode of the caller's company; with direct false the staff of its
     * sub-departments too.
     */
    synchronized JsonObject staffPage(Account account, String deptCode, boolean direct, int current, int size) {
        List<JsonObject> all = new ArrayList<>();
        Company company = company(account);
        if (company != null) {
            for (Account a : accounts.values()) {
                if (a.companySysno != company.sysno || a.deptCode == null) {
                    continue;
                }
                if (deptCode == null || (direct ? a.deptCode.equals(deptCode) : a.deptCode.startsWith(deptCode))) {
                    all.add(staffJson(account, a));
                }
            }
        }
        if (size <= 0) {
            size = 10;
        }
        if (current <= 0) {
            current = 1;
        }
        JsonArray list = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) {
            list.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("pageIndex", current);
        page.addProperty("pageSize", size);
        page.addProperty("total", all.size());
        page.addProperty("totalPage", (all.size() + size - 1) / size);
        return page;
    }

    /**
     * Staff of the caller's company whose name, nickname, login name or mobile holds the keywords.
     */
    synchronized JsonArray searchStaff(Account account, String keywords) {
        JsonArray list = new JsonArray();
        Company company = company(account);
        if (company == null || isEmpty(keywords)) {
            return list;
        }
        for (Account a : accounts.values()) {
            if (a.companySysno == company.sysno && matches(a, null, keywords)) {
                list.add(staffJson(account, a));
            }
        }
        return list;
    }

    /**
     * The caller's friends whose remark, name, nickname, login name or mobile holds the name.
     */
    synchronized JsonArray searchFriends(Account account, String name) {
        JsonArray list = new JsonArray();
        if (isEmpty(name)) {
            return list;
        }
        for (Map.Entry<String, Friend> e : friendsOf(account.memberId).entrySet()) {
            Account a = accounts.get(e.getKey());
            if (e.getValue().active && a != null && matches(a, e.getValue().remark, name)) {
                list.add(staffJson(account, a));
            }
        }
        return list;
    }

    private boolean matches(Account a, String remark, String key) {
        for (String s : new String[]{remark, a.name, a.nickName, a.loginName, a.mobile}) {
            if (s != null && s.contains(key)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject staffJson(Account viewer, Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("sysno", a.sysno);
        o.addProperty("accountSysno", a.sysno);
        o.addProperty("memberId", a.memberId);
        o.addProperty("loginName", a.loginName);
        o.addProperty("name", a.name);
        o.addProperty("nick", a.nickName);
        o.addProperty("nickName", a.nickName);
        o.addProperty("remarkName", remark(viewer, a));
        o.addProperty("displayName", displayName(viewer, a));
        o.addProperty("mobile", a.mobile);
        o.addProperty("avatar", a.avatar);
        o.addProperty("positionName", a.positionName);
        o.addProperty("deptCode", a.deptCode);
        Dept dept = dept(company(a), a.deptCode);
        o.addProperty("deptName", dept == null ? null : dept.deptName);
        o.addProperty("companySysno", a.companySysno);
        return o;
    }

    synchronized String manageSite(Account account) throws ApiError {
        Company company = company(account);
        if (company == null || account.administrator != 1) {
            throw new ApiError(403, "您不是企业管理员");
        }
        return str(company.info, "manageSite");
    }

    synchronized String shopUrl(String memberId) throws ApiError {
        Company company = company(member(memberId));
        return company == null ? null : str(company.info, "shopUrl");
    }

    /* ------------------------------------------------------------------ people */

    private String remark(Account viewer, Account a) {
        Friend f = friendsOf(viewer.memberId).get(a.memberId);
        return f == null || isEmpty(f.remark) ? null : f.remark;
    }

    private String displayName(Account viewer, Account a) {
        String remark = viewer == null ? null : remark(viewer, a);
        if (remark != null) {
            return remark;
        }
        return !isEmpty(a.nickName) ? a.nickName : !isEmpty(a.name) ? a.name : a.loginName;
    }

    /**
     * Contact of a member as the viewer sees it (remark and friendship are the viewer's).
     */
    synchronized JsonObject contact(Account viewer, String memberId) throws ApiError {
        Account a = member(memberId);
        JsonObject o = new JsonObject();
        o.addProperty("memberId", a.memberId);
        o.addProperty("loginName", a.loginName);
        o.addProperty("nickName", a.nickName);
        o.addProperty("avatarUrl", a.avatar);
        o.addProperty("displayName", displayName(viewer, a));
        o.addProperty("remarksName", remark(viewer, a));
        o.addProperty("phone", a.mobile);
        o.addProperty("sex", a.sex);
        o.addProperty("isService", a.service);
        o.addProperty("friendshipType", isFriend(viewer.memberId, a.memberId) ? 1 : 0);
        Company company = company(a);
        if (company != null) {
            o.addProperty("companyName", str(company.info, "companyName"));
            o.addProperty("companyType", str(company.info, "companyTypeName"));
            o.addProperty("businessType", str(company.info, "businessType"));
            o.addProperty("companyProduct", str(company.info, "mainProducts"));
            o.addProperty("addressDetail", str(company.info, "addressDetail"));
            // the same under the names of the older profile page (UserProfileActivity)
            o.addProperty("entType", str(company.info, "companyTypeName"));
            o.addProperty("mainIndustry", str(company.info, "businessType"));
            o.addProperty("mainPaoductsName", str(company.info, "mainProducts"));
            o.addProperty("address", str(company.info, "addressDetail"));
            Dept dept = dept(company, a.deptCode);
            o.addProperty("deptName", dept == null ? null : dept.deptName);
            o.addProperty("identityName", a.positionName);
        }
        return o;
    }

    /**
     * AccountHelper.Account of the caller (getProfile.jsonp).
     */
    synchronized JsonObject profile(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("memberId", a.memberId);
        o.addProperty("loginName", a.loginName);
        o.addProperty("nickName", a.nickName);
        o.addProperty("phone", a.mobile);
        o.addProperty("avatarUrl", a.avatar);
        o.addProperty("sex", a.sex);
        Company company = company(a);
        if (company != null) {
            o.addProperty("companyName", str(company.info, "companyName"));
            o.addProperty("address", str(company.info, "addressDetail"));
            o.addProperty("mainPaoductsName", str(company.info, "mainProducts"));
        }
        return o;
    }

    /**
     * IdentityAndShapeInfo of the caller (/app/industry/shape): a member of a company sells its
     * main products under the company's business type; a member without one has no identity.
     */
    synchronized JsonObject identityAndShape(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("accountId", a.memberId);
        Company company = company(a);
        if (company != null) {
            JsonArray products = new JsonArray();
            for (String product : str(company.info, "mainProducts").split("、")) {
                products.add(product);
            }
            JsonObject shapes = new JsonObject();
            shapes.add(str(company.info, "businessType"), products);
            o.addProperty("type", "seller");
            o.add("sellerShapeMap", shapes);
        }
        return o;
    }

    /**
     * ConversationUserInfo of each listed member that exists.
     */
    synchronized JsonArray conversationUsers(Account viewer, String memberIds) {
        JsonArray list = new JsonArray();
        for (String id : split(memberIds)) {
            Account a = accounts.get(id);
            if (a == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("memberId", a.memberId);
            o.addProperty("displayName", displayName(viewer, a));
            o.addProperty("remarkName", remark(viewer, a));
            o.addProperty("nick", !isEmpty(a.nickName) ? a.nickName : a.name);
            o.addProperty("avatar", a.avatar);
            Company company = company(a);
            o.addProperty("companyName", company == null ? null : str(company.info, "companyName"));
            o.addProperty("wuageBusiness", 0);
            o.addProperty("userGroup", a.userGroup);
            list.add(o);
        }
        return list;
    }

    /**
     * MemberInfo of each registered number among phones ("a,b,").
     */
    synchronized JsonArray membersByPhones(Account viewer, String phones) {
        JsonArray list = new JsonArray();
        for (String phone : split(phones)) {
            Account a = byMobile(phone);
            if (a == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("memberId", a.memberId);
            o.addProperty("nick", displayName(viewer, a));
            o.addProperty("avatar", a.avatar);
            o.addProperty("phone", a.mobile);
            boolean friend = viewer != null && isFriend(viewer.memberId, a.memberId);
            o.addProperty("state", friend ? "alreadyFriend" : "alreadyRegister");
            list.add(o);
        }
        return list;
    }

    /**
     * MemberIdPhone of the listed members that are the caller's friends or colleagues.
     */
    synchronized JsonArray mobiles(Account viewer, String memberIds) {
        JsonArray list = new JsonArray();
        for (String id : split(memberIds)) {
            Account a = accounts.get(id);
            if (a == null || !(isFriend(viewer.memberId, id) || (a.companySysno != 0 && a.companySysno == viewer.companySysno))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("memberId", a.memberId);
            o.addProperty("mobile", a.mobile);
            list.add(o);
        }
        return list;
    }

    /**
     * The members the caller exchanged messages with, latest first (ContactRep).
     */
    synchronized JsonArray recentContacts(Account account) {
        List<JsonObject> models = conversationModels(account);
        JsonArray list = new JsonArray();
        for (JsonObject m : models) {
            Account a = accounts.get(m.get("memberId").getAsString());
            if (a != null && list.size() < 20) {
                JsonObject o = staffJson(account, a);
                o.addProperty("companyName", str(m, "companyName"));
                o.addProperty("lastTime", m.get("messageTime").getAsLong());
                list.add(o);
            }
        }
        return list;
    }

    /**
     * An SMS invitation to a number that is not registered yet: the text is printed like the codes.
     */
    synchronized String invite(Account account, String mobile) throws ApiError {
        if (isEmpty(mobile)) {
            throw new ApiError(400, "请输入手机号");
        }
        if (byMobile(mobile) != null) {
            throw new ApiError(409, "对方已注册");
        }
        sms(mobile, "【钢贸通讯】" + displayName(null, account) + " 邀请您加入钢贸通讯，下载地址 https://m.shop.example/app/");
        return "邀请已发送";
    }

    /* ------------------------------------------------------------------ friends */

    private Map<String, Friend> friendsOf(String memberId) {
        return friends.computeIfAbsent(memberId, k -> new HashMap<>());
    }

    private boolean isFriend(String a, String b) {
        Friend f = friendsOf(a).get(b);
        return f != null && f.active;
    }

    private void setFriends(String a, String b, boolean active, long time) {
        for (String[] pair : new String[][]{{a, b}, {b, a}}) {
            Friend f = friendsOf(pair[0]).computeIfAbsent(pair[1], k -> new Friend());
            f.active = active;
            f.changed = time;
            if (!active) {
                f.remark = null;
            }
        }
    }

    /**
     * Applies to be the friend of memberId; the target gets relationship push 1.
     */
    synchronized String applyFriend(Account from, String memberId, String text) throws ApiError {
        Account to = member(memberId);
        if (to.memberId.equals(from.memberId)) {
            throw new ApiError(400, "不能添加自己为好友");
        }
        if (isFriend(from.memberId, to.memberId)) {
            throw new ApiError(409, "你们已经是好友了");
        }
        long now = now();
        Apply apply = null;
        for (Apply a : applies) {
            if (a.from.equals(from.memberId) && a.to.equals(to.memberId)) {
                apply = a;
            }
        }
        if (apply == null) {
            apply = new Apply();
            apply.from = from.memberId;
            apply.to = to.memberId;
            applies.add(apply);
        }
        apply.text = text;
        apply.status = 0;
        apply.dateline = now;
        relationship(to.memberId, OP_RECEIVED, from.memberId, text, now);
        return "申请已发送";
    }

    /**
     * Accepts or refuses the application of memberId to the caller. The applicant gets push 2 or 3,
     * the caller's own connections push 5 on acceptance.
     */
    synchronized String handleApply(Account to, String memberId, boolean agree) throws ApiError {
        Apply apply = null;
        for (Apply a : applies) {
            if (a.from.equals(memberId) && a.to.equals(to.memberId)) {
                apply = a;
            }
        }
        if (apply == null) {
            throw new ApiError(404, "好友申请不存在");
        }
        long now = now();
        apply.status = agree ? 1 : 2;
        apply.dateline = now;
        if (agree) {
            setFriends(memberId, to.memberId, true, now);
            relationship(memberId, OP_AGREED, to.memberId, apply.text, now);
            relationship(to.memberId, OP_AGREED_FROM_OTHER, memberId, apply.text, now);
        } else {
            relationship(memberId, OP_REJECTED, to.memberId, apply.text, now);
        }
        return agree ? "已添加" : "已拒绝";
    }

    synchronized String deleteFriend(Account account, String memberId) throws ApiError {
        Account other = member(memberId);
        if (!isFriend(account.memberId, other.memberId)) {
            throw new ApiError(404, "对方不是你的好友");
        }
        long now = now();
        setFriends(account.memberId, other.memberId, false, now);
        for (Apply a : applies) {
            if ((a.from.equals(account.memberId) && a.to.equals(other.memberId))
                    || (a.to.equals(account.memberId) && a.from.equals(other.memberId))) {
                a.status = 3;
            }
        }
        relationship(other.memberId, OP_DELETED, account.memberId, null, now);
        relationship(account.memberId, OP_DELETED_FROM_OTHER, other.memberId, null, now);
        return "删除成功";
    }

    synchronized String updateRemark(Account account, String memberId, String remark) throws ApiError {
        Account other = member(memberId);
        Friend f = friendsOf(account.memberId).computeIfAbsent(other.memberId, k -> new Friend());
        f.remark = remark;
        f.changed = now();
        return "修改成功";
    }

    /**
     * FriendListInfo: the friendships changed after lastTime (0 = every current friend), with
     * status 0 friend / 1 deleted.
     */
    synchronized JsonObject friendList(Account account, long lastTime) {
        JsonArray list = new JsonArray();
        long newest = lastTime;
        for (Map.Entry<String, Friend> e : friendsOf(account.memberId).entrySet()) {
            Friend f = e.getValue();
            Account a = accounts.get(e.getKey());
            if (a == null || f.changed <= lastTime || (lastTime == 0 && !f.active)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("memberId", a.memberId);
            o.addProperty("avatar", a.avatar);
            o.addProperty("displayName", displayName(account, a));
            o.addProperty("nickname", !isEmpty(a.nickName) ? a.nickName : a.name);
            o.addProperty("remarkName", f.remark);
            o.addProperty("status", f.active ? 0 : 1);
            list.add(o);
            newest = Math.max(newest, f.changed);
        }
        JsonObject info = new JsonObject();
        info.addProperty("lastTime", Math.max(newest, now()));
        info.add("list", list);
        return info;
    }

    /**
     * ApplyFriendList: the applications to the caller after lastTime, latest first, with the time
     * the caller last read the list.
     */
    synchronized JsonObject applyList(Account account, long lastTime) throws ApiError {
        List<Apply> mine = new ArrayList<>();
        for (Apply a : applies) {
            if (a.to.equals(account.memberId) && a.dateline > lastTime) {
                mine.add(a);
            }
        }
        mine.sort((x, y) -> Long.compare(y.dateline, x.dateline));
        JsonArray list = new JsonArray();
        for (Apply a : mine) {
            JsonObject contact = contact(account, a.from);
            JsonObject o = new JsonObject();
            o.addProperty("memberId", a.from);
            o.addProperty("applyText", a.text);
            o.addProperty("applyStatus", a.status);
            o.addProperty("dateline", a.dateline);
            o.addProperty("avatar", str(contact, "avatarUrl"));
            o.addProperty("nick", str(contact, "nickName"));
            o.addProperty("displayName", str(contact, "displayName"));
            o.addProperty("companyName", str(contact, "companyName"));
            o.add("contact", contact);
            list.add(o);
        }
        JsonObject info = new JsonObject();
        info.addProperty("lastTime", now());
        info.addProperty("lastReadTime", account.applyReadTime);
        info.add("list", list);
        return info;
    }

    synchronized String readApplyList(Account account, long time) {
        account.applyReadTime = time > 0 ? time : now();
        return String.valueOf(account.applyReadTime);
    }

    private void relationship(String memberId, int opType, String other, String info, long time) {
        JsonObject o = new JsonObject();
        o.addProperty("opType", opType);
        o.addProperty("memberId", other);
        o.addProperty("info", info);
        o.addProperty("timestamp", time);
        push(memberId, PUSH_RELATIONSHIP, o);
    }

    /* ------------------------------------------------------------------ messages */

    static String conversationId(String a, String b) {
        return a.compareTo(b) < 0 ? a + ":" + b : b + ":" + a;
    }

    /**
     * The id in its one form, min:max, whatever order the client wrote it in.
     */
    private static String canonical(String conversationId) {
        String[] ids = conversationId == null ? new String[0] : conversationId.split(":");
        return ids.length == 2 ? conversationId(ids[0], ids[1]) : conversationId;
    }

    private static String otherOf(String conversationId, String memberId) {
        String[] ids = conversationId.split(":");
        if (ids.length != 2) {
            return null;
        }
        return ids[0].equals(memberId) ? ids[1] : ids[1].equals(memberId) ? ids[0] : null;
    }

    /**
     * Stores a message sent (type 9) by from: the server fills messageId, timestamp, fromId and
     * the conversation, and every connection of the other member gets it as push 11.
     */
    synchronized JsonObject send(Account from, JsonObject message) throws ApiError {
        String to = str(message, "toId");
        if (isEmpty(to) && message.has("conversationId")) {
            to = otherOf(message.get("conversationId").getAsString(), from.memberId);
        }
        if (isEmpty(to) || !accounts.containsKey(to)) {
            throw new ApiError(404, "接收方不存在");
        }
        JsonObject stored = message.deepCopy();
        stored.addProperty("fromId", from.memberId);
        stored.addProperty("toId", to);
        return store(stored);
    }

    private JsonObject store(JsonObject message) {
        String from = message.get("fromId").getAsString();
        String to = message.get("toId").getAsString();
        message.addProperty("conversationId", conversationId(from, to));
        message.addProperty("messageId", nextMessageId++);
        message.addProperty("timestamp", now());
        message.addProperty("read", 0);
        if (!message.has("clientMessageId")) {
            message.addProperty("clientMessageId", message.get("messageId").getAsLong());
        }
        messages.computeIfAbsent(message.get("conversationId").getAsString(), k -> new ArrayList<>()).add(message);
        // the push names the sender as the receiver sees it (the app's notification, banner and
        // new conversation row show it); each copy carries the other member's userGroup, which the
        // app takes for the conversation
        JsonObject pushed = message.deepCopy();
        pushed.addProperty("receiveDisplayName", displayName(accounts.get(to), accounts.get(from)));
        pushed.addProperty("userGroup", accounts.get(from).userGroup);
        push(to, PUSH_NEW_MESSAGE, pushed);
        JsonObject reply = message.deepCopy();
        reply.addProperty("userGroup", accounts.get(to).userGroup);
        return reply;
    }

    /**
     * A plain text message (subtype 0) from one member to another, sent by the server.
     */
    private JsonObject sendText(String from, String to, String text) {
        JsonObject content = new JsonObject();
        content.addProperty("content", text);
        JsonObject message = new JsonObject();
        message.addProperty("content", content.toString());
        message.addProperty("msgType", 0);
        message.addProperty("ackCode", 1);
        message.addProperty("fromId", from);
        message.addProperty("toId", to);
        return store(message);
    }

    /**
     * Type 15: the caller has read the conversation (every one when conversationId is empty).
     */
    synchronized void markRead(Account account, String conversationId) {
        long now = now();
        if (isEmpty(conversationId)) {
            for (String id : messages.keySet()) {
                if (otherOf(id, account.memberId) != null) {
                    conv(account, id).lastReadTime = now;
                }
            }
        } else {
            conv(account, conversationId).lastReadTime = now;
        }
    }

    /**
     * Type 21: the caller has read these messages of receiveMemberId; the sender gets push 22.
     */
    synchronized JsonObject readReceipt(Account account, JsonObject receipt) throws ApiError {
        String conversationId = str(receipt, "conversationId");
        if (isEmpty(conversationId) || otherOf(conversationId, account.memberId) == null) {
            throw new ApiError(400, "会话不存在");
        }
        List<Long> ids = new ArrayList<>();
        if (receipt.has("messageIds") && receipt.get("messageIds").isJsonArray()) {
            for (JsonElement e : receipt.getAsJsonArray("messageIds")) {
                ids.add(e.getAsLong());
            }
        }
        for (JsonObject m : messages.getOrDefault(canonical(conversationId), Collections.emptyList())) {
            if (ids.contains(m.get("messageId").getAsLong()) && account.memberId.equals(str(m, "toId"))) {
                m.addProperty("read", 1);
            }
        }
        String sender = str(receipt, "receiveMemberId");
        if (isEmpty(sender)) {
            sender = otherOf(conversationId, account.memberId);
        }
        push(sender, PUSH_READ, receipt);
        return receipt;
    }

    /**
     * One page of the history, ascending by time: the newest count messages, or with lastMsgId
     * the count messages before it. Messages before the caller cleared the conversation are gone.
     */
    synchronized JsonArray history(Account account, String conversationId, long lastMsgId, int count) throws ApiError {
        if (isEmpty(conversationId) || otherOf(conversationId, account.memberId) == null) {
            throw new ApiError(400, "会话不存在");
        }
        long clearTime = conv(account, conversationId).clearTime;
        List<JsonObject> visible = new ArrayList<>();
        for (JsonObject m : messages.getOrDefault(canonical(conversationId), Collections.emptyList())) {
            if (m.get("timestamp").getAsLong() > clearTime && (lastMsgId <= 0 || m.get("messageId").getAsLong() < lastMsgId)) {
                visible.add(m);
            }
        }
        if (count <= 0) {
            count = 20;
        }
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, visible.size() - count); i < visible.size(); i++) {
            page.add(visible.get(i).deepCopy());
        }
        return page;
    }

    /**
     * ConversationListInfo of the caller: pinned ones in topConversationList, the rest latest
     * first in conversationList.
     */
    synchronized JsonObject conversationList(Account account) {
        JsonArray top = new JsonArray();
        JsonArray rest = new JsonArray();
        List<JsonObject> models = conversationModels(account);
        List<JsonObject> pinned = new ArrayList<>();
        for (JsonObject m : models) {
            if (m.get("top").getAsBoolean()) {
                pinned.add(m);
            } else {
                rest.add(m);
            }
        }
        pinned.sort((x, y) -> Long.compare(y.get("toptime").getAsLong(), x.get("toptime").getAsLong()));
        pinned.forEach(top::add);
        JsonObject info = new JsonObject();
        info.add("topConversationList", top);
        info.add("conversationList", rest);
        return info;
    }

    private List<JsonObject> conversationModels(Account account) {
        List<JsonObject> models = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : messages.entrySet()) {
            String other = otherOf(e.getKey(), account.memberId);
            if (other == null) {
                continue;
            }
            ConvState state = conv(account, e.getKey());
            JsonObject last = null;
            int unread = 0;
            for (JsonObject m : e.getValue()) {
                long time = m.get("timestamp").getAsLong();
                if (time <= state.clearTime) {
                    continue;
                }
                last = m;
                if (account.memberId.equals(str(m, "toId")) && time > state.lastReadTime) {
                    unread++;
                }
            }
            if (last == null) {
                continue;
            }
            Account a = accounts.get(other);
            JsonObject o = new JsonObject();
            o.addProperty("conversationId", e.getKey());
            o.addProperty("memberId", other);
            o.addProperty("displayName", a == null ? other : displayName(account, a));
            o.addProperty("nick", a == null ? null : a.nickName);
            o.addProperty("avatar", a == null ? null : a.avatar);
            Company company = a == null ? null : company(a);
            o.addProperty("companyName", company == null ? null : str(company.info, "companyName"));
            o.addProperty("unreadNum", unread);
            o.addProperty("lastReadTime", state.lastReadTime);
            o.addProperty("messageTime", last.get("timestamp").getAsLong());
            o.addProperty("top", state.top);
            o.addProperty("toptime", state.topTime);
            o.addProperty("userGroup", a == null ? 0 : a.userGroup);
            o.addProperty("isGroup", false);
            o.addProperty("userSourceType", 0);
            o.addProperty("wuageBusiness", 0);
            o.add("lastMessage", last.deepCopy());
            o.addProperty("latestAuthorId", str(last, "fromId"));
            o.addProperty("content", str(last, "content"));
            models.add(o);
        }
        models.sort((x, y) -> Long.compare(y.get("messageTime").getAsLong(), x.get("messageTime").getAsLong()));
        return models;
    }

    private ConvState conv(Account account, String conversationId) {
        return convStates.computeIfAbsent(account.memberId, k -> new HashMap<>())
                .computeIfAbsent(canonical(conversationId), k -> new ConvState());
    }

    /**
     * Pins (status 1) or unpins a conversation of the caller; TopSettingInfo.
     */
    synchronized JsonObject setTop(Account account, String conversationId, int status) throws ApiError {
        if (isEmpty(conversationId) || otherOf(conversationId, account.memberId) == null) {
            throw new ApiError(400, "会话不存在");
        }
        ConvState state = conv(account, conversationId);
        state.top = status == 1;
        state.topTime = state.top ? now() : 0;
        JsonObject o = new JsonObject();
        o.addProperty("topTime", state.topTime);
        return o;
    }

    /**
     * Removes a conversation from the caller's list and history; DeleteConversationModel.
     */
    synchronized JsonObject clear(Account account, String conversationId) throws ApiError {
        if (isEmpty(conversationId) || otherOf(conversationId, account.memberId) == null) {
            throw new ApiError(400, "会话不存在");
        }
        ConvState state = conv(account, conversationId);
        state.clearTime = now();
        state.top = false;
        state.topTime = 0;
        JsonObject o = new JsonObject();
        o.addProperty("clearTime", String.valueOf(state.clearTime));
        return o;
    }

    /**
     * Whether the caller sent nothing to touid today (server day).
     */
    synchronized boolean noMessageToday(Account account, String touid) {
        String today = day(System.currentTimeMillis());
        for (JsonObject m : messages.getOrDefault(conversationId(account.memberId, touid), Collections.emptyList())) {
            if (account.memberId.equals(str(m, "fromId")) && today.equals(day(m.get("timestamp").getAsLong()))) {
                return false;
            }
        }
        return true;
    }

    /* ------------------------------------------------------------------ settings */

    synchronized JsonObject autoReply(Account account) {
        JsonObject o = new JsonObject();
        o.addProperty("memberId", account.memberId);
        o.addProperty("replyswitch", account.replySwitch);
        o.addProperty("content", account.replyContent);
        return o;
    }

    /**
     * updateType "replyswitch" (value 0/1) or "content"; a content with a sensitive word is
     * refused with status 4.
     */
    synchronized void updateAutoReply(Account account, String updateType, String value) throws ApiError {
        if ("replyswitch".equals(updateType)) {
            account.replySwitch = "0".equals(value) ? 0 : 1;
            if (account.replySwitch == 1 && isEmpty(account.replyContent)) {
                account.replyContent = str(seed, "defaultAutoReply");
            }
        } else if ("content".equals(updateType)) {
            if (isEmpty(value)) {
                throw new ApiError(400, "自动回复内容不能为空");
            }
            for (JsonElement w : array(seed, "sensitiveWords")) {
                if (value.contains(w.getAsString())) {
                    throw new ApiError(4, "自动回复内容包含敏感词“" + w.getAsString() + "”");
                }
            }
            account.replyContent = value;
        } else {
            throw new ApiError(400, "未知的设置项");
        }
    }

    /**
     * The daily auto-reply: when fromId has auto-reply on and has not answered toId today, the
     * server sends fromId's reply text to toId.
     */
    synchronized String doAutoReply(Account caller, String fromId) throws ApiError {
        Account from = member(fromId);
        if (from.replySwitch == 0 || isEmpty(from.replyContent)) {
            return "0";
        }
        String key = from.memberId + ">" + caller.memberId;
        String today = day(System.currentTimeMillis());
        if (today.equals(autoReplyDays.get(key))) {
            return "0";
        }
        autoReplyDays.put(key, today);
        sendText(from.memberId, caller.memberId, from.replyContent);
        return "1";
    }

    synchronized JsonArray configs(Account account) {
        JsonArray list = new JsonArray();
        account.configs.values().forEach(c -> list.add(c.deepCopy()));
        return list;
    }

    synchronized void saveConfig(Account account, String code, String value) throws ApiError {
        if (isEmpty(code)) {
            throw new ApiError(400, "配置项不能为空");
        }
        JsonObject config = account.configs.computeIfAbsent(code, k -> {
            JsonObject o = new JsonObject();
            o.addProperty("configCode", k);
            o.addProperty("configGroup", "");
            o.addProperty("status", 1);
            return o;
        });
        config.addProperty("configValue", value);
    }

    /* ------------------------------------------------------------------ chat rating */

    /**
     * EvaluateQueryModel of the caller's rating of a chat partner: display while the two have
     * talked today, vo the rating the caller gave today (absent before).
     */
    synchronized JsonObject evaluation(Account account, String targetId) {
        String today = day(System.currentTimeMillis());
        boolean talked = false;
        for (JsonObject m : messages.getOrDefault(conversationId(account.memberId, targetId), Collections.emptyList())) {
            talked |= today.equals(day(m.get("timestamp").getAsLong()));
        }
        JsonObject o = new JsonObject();
        o.addProperty("display", talked);
        JsonObject vo = evaluations.get(account.memberId + ">" + targetId + ">" + today);
        if (vo != null) {
            o.add("vo", vo.deepCopy());
        }
        return o;
    }

    /**
     * EvaluateSaveModel: evaluateType 1 (satisfied) or 2 (not, with at least one reason of
     * evaluateReasons); one rating per partner and day.
     */
    synchronized boolean saveEvaluation(Account account, JsonObject save) throws ApiError {
        String targetId = str(save, "targetId");
        int type = save.has("evaluateType") ? save.get("evaluateType").getAsInt() : 0;
        String key = account.memberId + ">" + targetId + ">" + day(System.currentTimeMillis());
        if (isEmpty(targetId) || (type != 1 && type != 2)) {
            throw new ApiError(400, "评价参数错误");
        }
        if (evaluations.containsKey(key)) {
            throw new ApiError(400, "今天已评价过");
        }
        JsonArray reasons = new JsonArray();
        for (JsonElement e : array(save, "reasonList")) {
            int code = e.getAsJsonObject().get("reasonId").getAsInt();
            for (JsonElement r : array(seed, "evaluateReasons")) {
                if (r.getAsJsonObject().get("reasonCode").getAsInt() == code) {
                    JsonObject reason = new JsonObject();
                    reason.addProperty("reasonDesc", str(r.getAsJsonObject(), "desc"));
                    reason.addProperty("reasonRemark", str(e.getAsJsonObject(), "reasonRemark"));
                    reasons.add(reason);
                }
            }
        }
        if (type == 2 && reasons.size() == 0) {
            throw new ApiError(400, "请选择不满意的原因");
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("type", type);
        vo.addProperty("gmtCreate", now());
        vo.add("reasonList", reasons);
        evaluations.put(key, vo);
        log("评价 " + account.memberId + " -> " + targetId + ": " + vo);
        return true;
    }

    /* ------------------------------------------------------------------ Alipay binding */

    /**
     * The member's bound Alipay account, or null when none is bound.
     */
    synchronized JsonObject alipayBinding(Account account) {
        JsonObject o = alipayBindings.get(account.memberId);
        return o == null ? null : o.deepCopy();
    }

    /**
     * The auth info that AuthTask.authV2 takes (app and partner ids from the seed, a new target
     * id), signed SHA256withRSA with a key made when first asked for.
     */
    synchronized String alipayAuthInfo(Account account) throws Exception {
        JsonObject alipay = seed.getAsJsonObject("alipay");
        String content = "apiname=com.alipay.account.auth&app_id=" + str(alipay, "appId") + "&app_name=mc"
                + "&auth_type=AUTHACCOUNT&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid="
                + str(alipay, "pid") + "&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2&target_id="
                + account.memberId + now();
        if (alipaySignKey == null) {
            // The signing key is made here and never registered with Alipay, so Alipay itself
            // could not verify this sign; Alipay checks an RSA2 sign against the public key the
            // app has uploaded to it.
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            alipaySignKey = generator.generateKeyPair();
        }
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(alipaySignKey.getPrivate());
        signature.update(content.getBytes(StandardCharsets.UTF_8));
        String sign = Base64.getEncoder().encodeToString(signature.sign());
        return content + "&sign=" + URLEncoder.encode(sign, StandardCharsets.UTF_8);
    }

    /**
     * Binds the Alipay account of authCode to the member (as seller when role is "seller");
     * 3007 when the member has one bound already.
     */
    synchronized boolean bindAlipay(Account account, String role, String authCode) throws ApiError {
        if (isEmpty(authCode)) {
            throw new ApiError(400, "授权码为空");
        }
        if (alipayBindings.containsKey(account.memberId)) {
            throw new ApiError(3007, "已绑定支付宝账号");
        }
        JsonObject o = new JsonObject();
        o.addProperty("isSeller", "seller".equalsIgnoreCase(role));
        o.addProperty("nickName", account.nickName);
        // No call reaches Alipay here: the user id is built from the auth code's hash, so any
        // non-empty code binds, and the same code always gives the same id. With Alipay, a user id
        // comes only from exchanging a valid auth code through its OAuth token API.
        o.addProperty("alipayUserId", "2088" + String.format(Locale.ROOT, "%012d", Math.abs((long) authCode.hashCode())));
        o.addProperty("avatar", account.avatar);
        alipayBindings.put(account.memberId, o);
        log("绑定支付宝 " + account.memberId + " 身份" + role + ": " + o);
        return true;
    }

    /* ------------------------------------------------------------------ knowledge */

    synchronized JsonArray keywords(String serviceId) {
        JsonObject k = knowledge.get(serviceId);
        return k == null ? new JsonArray() : k.getAsJsonArray("keywords").deepCopy();
    }

    /**
     * HintMsgQuestion of every question whose keywords the text holds.
     */
    synchronized JsonArray questions(String text) {
        JsonArray list = new JsonArray();
        if (isEmpty(text)) {
            return list;
        }
        for (JsonObject k : knowledge.values()) {
            for (JsonElement q : k.getAsJsonArray("questions")) {
                JsonObject question = q.getAsJsonObject();
                for (JsonElement w : question.getAsJsonArray("keywords")) {
                    if (text.contains(w.getAsString())) {
                        JsonObject o = new JsonObject();
                        o.addProperty("questionId", question.get("questionId").getAsInt());
                        o.addProperty("questionContent", str(question, "questionContent"));
                        o.addProperty("answerId", question.get("answerId").getAsInt());
                        list.add(o);
                        break;
                    }
                }
            }
        }
        return list;
    }

    /**
     * A tapped hint question: the service account answers it in the chat.
     */
    synchronized String clickQuestion(Account account, int questionId, String serviceId) throws ApiError {
        JsonObject k = knowledge.get(serviceId);
        if (k != null) {
            for (JsonElement q : k.getAsJsonArray("questions")) {
                JsonObject question = q.getAsJsonObject();
                if (question.get("questionId").getAsInt() == questionId) {
                    sendText(serviceId, account.memberId, str(question, "answer"));
                    return "1";
                }
            }
        }
        throw new ApiError(404, "问题不存在");
    }

    /* ------------------------------------------------------------------ files */

    synchronized StoredFile saveFile(Account owner, String name, String contentType, byte[] bytes) throws IOException {
        StoredFile file = new StoredFile();
        file.id = nextFileId++;
        file.name = isEmpty(name) ? "file" + file.id : name.replaceAll("[\\\\/]", "_");
        file.contentType = isEmpty(contentType) ? "application/octet-stream" : contentType;
        file.owner = owner == null ? null : owner.memberId;
        Path folder = dataDir.resolve("files");
        Files.createDirectories(folder);
        file.path = folder.resolve(file.id + "-" + file.name);
        Files.write(file.path, bytes);
        files.put(file.id, file);
        return file;
    }

    synchronized StoredFile file(int id) {
        return files.get(id);
    }

    /* ------------------------------------------------------------------ helpers */

    private void push(String memberId, int type, JsonObject body) {
        if (pusher != null && memberId != null) {
            pusher.push(memberId, type, body.toString());
        }
    }

    private void sms(String mobile, String text) {
        String line = "短信 " + mobile + ": " + text;
        log(line);
        try {
            Files.write(dataDir.resolve("sms.log"), (line + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static void log(String line) {
        System.out.println("[stand-in] " + line);
    }

    /**
     * Server time in ms, strictly increasing so that messages keep their order.
     */
    private long now() {
        lastTimestamp = Math.max(lastTimestamp + 1, System.currentTimeMillis());
        return lastTimestamp;
    }

    JsonObject seed() {
        return seed;
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format(Locale.ROOT, "%02x", x));
        }
        return sb.toString();
    }

    static JsonArray array(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return null;
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static List<String> split(String ids) {
        List<String> list = new ArrayList<>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (!id.trim().isEmpty()) {
                    list.add(id.trim());
                }
            }
        }
        return list;
    }

    private static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(time));
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(time));
    }

    static JsonObject parse(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }
}
