/*
 * Stand-in for the app's HTTP servers (api.example, cloud.im-service.example, cloud.imhub.example,
 * im-server.example and the other hosts the code names). Requests are told apart by path alone,
 * because the requests recorded behind the proxy carry no host; the answers come from State.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Routes every request to its handler and wraps the result in the envelope its caller reads:
 * ResultData {code 600, msg, data} for the v2 HttpService and the file upload, BaseModelIM
 * {status "1", success, msg, data} for the IM services, or a raw body.
 */
final class HttpApi {

    /**
     * Route kinds are compared with equals in dispatch and error. Every kind other than V2 gets
     * the status/success error shape, so a RAW handler that throws answers like an IM route.
     */
    private static final String V2 = "v2";
    private static final String IM = "im";
    private static final String RAW = "raw";

    /**
     * A handler returns the data for the envelope: a JsonElement is used as is, null becomes JSON
     * null, and any other object goes through Gson, so a String becomes a JSON string. A RAW
     * handler must return a MockResponse, which dispatch casts. Throwing State.ApiError gives an
     * error envelope; any other exception gives a 500.
     */
    interface Handler {
        Object handle(Request r) throws Exception;
    }

    /**
     * A registered path with its envelope kind and handler; dispatch also matches a key ending in
     * "/" as a prefix.
     */
    private static final class Route {
        final String kind;
        final Handler handler;

        Route(String kind, Handler handler) {
            this.kind = kind;
            this.handler = handler;
        }
    }

    /**
     * One request: its normalised path (without a leading "/im"), its parameters from the query,
     * a form, a JSON body or multipart text parts, and its file parts.
     */
    final class Request {
        /**
         * Request is an inner class, not a static one, because member() reads the enclosing
         * HttpApi's state.
         */
        final String method;
        final String path;
        final Headers headers;
        final Map<String, String> params = new HashMap<>();
        final List<Part> parts = new ArrayList<>();
        /**
         * json is set only when the body is a JSON object. body keeps the raw bytes, which the
         * /oss/ PUT stores as the file.
         */
        JsonObject json;
        byte[] body;

        Request(RecordedRequest recorded) {
            method = recorded.getMethod();
            headers = recorded.getHeaders();
            // The target of the request line: a path, or a whole URL when sent to the plain proxy.
            String[] line = recorded.getRequestLine().split(" ");
            String target = line.length > 1 ? line[1] : "/";
            HttpUrl url = HttpUrl.parse(target.startsWith("http") ? target : "https://stand-in" + target);
            // When HttpUrl cannot parse the target, the raw target, query included, becomes the
            // path and no query parameters are read.
            String p = url == null ? target : url.encodedPath();
            // Only a leading "/im/" is cut, and its last slash is kept: "/im/app/server/list"
            // becomes "/app/server/list", while "/im-org/..." and a bare "/im" stay unchanged.
            path = p.startsWith("/im/") ? p.substring(3) : p;
            if (url != null) {
                // Query parameters go in with put and body parameters with putIfAbsent, so a name
                // sent in both places keeps the query's value.
                for (String name : url.queryParameterNames()) {
                    params.put(name, url.queryParameter(name));
                }
            }
            // The body is read once into bytes, and the multipart, form and JSON readers all work
            // from this copy.
            body = recorded.getBody().readByteArray();
            // The lowercased type only chooses the reader; readParts gets the original header so
            // the boundary keeps its case.
            String type = headers.get("Content-Type") == null ? "" : headers.get("Content-Type").toLowerCase(Locale.ROOT);
            if (type.startsWith("multipart/")) {
                readParts(body, headers.get("Content-Type"));
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                readForm(new String(body, StandardCharsets.UTF_8));
            } else if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    json = JsonParser.parseString(text).getAsJsonObject();
                    // Only top-level primitives become parameters, as strings (the number 5
                    // becomes "5"). Nested objects and arrays are reachable only through json,
                    // which is how evaluate/save reads them.
                    for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            params.putIfAbsent(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            }
        }

        /**
         * Splits on "&" and on the first "=" of each pair; a pair with no "=" or with an empty
         * name is dropped. For example, "a=1&b=x%20y&c" gives a=1 and b="x y".
         */
        private void readForm(String form) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.putIfAbsent(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }

        /**
         * Each part runs from the end of its delimiter line to the next delimiter: headers up to
         * the blank line, then the bytes. A delimiter followed by "--" closes the body and ends
         * the scan. A part with no header end before the next delimiter also ends it, and the
         * parts already read are kept.
         */
        private void readParts(byte[] body, String contentType) {
            int b = contentType.indexOf("boundary=");
            if (b < 0) {
                return;
            }
            // From "multipart/form-data; boundary=\"xY9\"; charset=utf-8" this takes the 9
            // characters after "boundary=" up to the next ";", without quotes, giving xY9.
            String boundary = contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
            // ISO-8859-1 maps each character to one byte, so the delimiter bytes equal the
            // boundary as sent.
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                // Skips the two CRLF bytes that end the delimiter line.
                start += 2;
                int next = indexOf(body, delimiter, start);
                int split = indexOf(body, headerEnd, start);
                if (next < 0 || split < 0 || split > next) {
                    break;
                }
                Part part = new Part();
                for (String line : new String(body, start, split - start, StandardCharsets.UTF_8).split("\r\n")) {
                    String lower = line.toLowerCase(Locale.ROOT);
                    if (lower.startsWith("content-disposition:")) {
                        part.name = attribute(line, "name");
                        part.fileName = attribute(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        part.contentType = line.substring(13).trim();
                    }
                }
                // split + 4 skips the blank line, and next - 2 drops the CRLF in front of the next
                // delimiter, so the bytes are exactly the part's content.
                part.bytes = Arrays.copyOfRange(body, split + 4, next - 2);
                // A part without a filename is a form field: it joins params as UTF-8 text unless
                // the name is already there. Every part, field or file, stays in parts for the
                // upload handler.
                if (part.fileName == null && part.name != null) {
                    params.putIfAbsent(part.name, new String(part.bytes, StandardCharsets.UTF_8));
                }
                parts.add(part);
                pos = next;
            }
        }

        String param(String name) {
            return params.get(name);
        }

        /**
         * A missing or empty value gives 0 and spaces are trimmed; a value that is not a whole
         * number throws NumberFormatException, which dispatch turns into a 500.
         */
        long longParam(String name) {
            String v = params.get(name);
            return State.isEmpty(v) ? 0 : Long.parseLong(v.trim());
        }

        /**
         * The caller's account: the token of the Authorization header (the first, as a server
         * reads a header that comes twice), else the loginKey parameter.
         */
        State.Account member() throws State.ApiError {
            List<String> values = headers.values("Authorization");
            String key = values.isEmpty() ? null : values.get(0);
            if (State.isEmpty(key)) {
                key = params.get("loginKey");
            }
            // byToken maps the key, exactly as sent, to an account; its State.ApiError reaches
            // dispatch as an error envelope.
            return state.byToken(key);
        }
    }

    /**
     * A multipart part: name and fileName come from Content-Disposition, contentType from the
     * part's own header (null when absent), and bytes hold its content.
     */
    static final class Part {
        String name;
        String fileName;
        String contentType;
        byte[] bytes;
    }

    private final State state;
    private final String imAddress;
    /**
     * Filled only while the constructor runs and read afterwards by dispatch. Keys are exact paths
     * or, when they end in "/", prefixes.
     */
    private final Map<String, Route> routes = new HashMap<>();
    /**
     * OSS object name -> stored file id, for the objects put with a getosstoken token.
     */
    private final Map<String, Integer> ossObjects = new HashMap<>();
    /**
     * Turns handler results that are not JsonElements into JSON trees for the data field.
     */
    private final Gson gson = new Gson();

    /**
     * @param imAddress "host:port" of the IM socket, the one entry of the server list
     */
    HttpApi(State state, String imAddress) {
        // Each group only registers handlers. Order matters only when two groups register the same
        // path, because the later put wins.
        this.state = state;
        this.imAddress = imAddress;
        accountRoutes();
        companyRoutes();
        friendRoutes();
        imRoutes();
        fileRoutes();
        appRoutes();
        chatRoutes();
        legacyRoutes();
        alipayRoutes();
    }

    /**
     * v2, im and raw store a path with its kind; registering a path again replaces the earlier
     * route.
     */
    private void v2(String path, Handler handler) {
        routes.put(path, new Route(V2, handler));
    }

    private void im(String path, Handler handler) {
        routes.put(path, new Route(IM, handler));
    }

    private void raw(String path, Handler handler) {
        routes.put(path, new Route(RAW, handler));
    }

    /* ------------------------------------------------------------------ routes */

    private void accountRoutes() {
        v2("/im-org/v1/account/pwdLogin", r -> loginRep(state.passwordLogin(r.param("phoneOrAccount"), r.param("password"))));
        v2("/im-org/v1/account/phoneLogin", r -> loginRep(state.codeLogin(r.param("phone"), r.param("code"))));
        // Each send route passes its own fixed type to sendSmsCode; sendVerifyCode takes the type
        // from the "type" parameter, or 0 when it is absent.
        v2("/im-org/v1/account/sendLoginVerifyCode", r -> state.sendSmsCode(r.param("mobile"), 2));
        v2("/im-org/v1/account/sendFindPwdVerifyCode", r -> state.sendSmsCode(r.param("mobile"), 1));
        v2("/im-org/v1/account/sendRegisterVerifyCode", r -> state.sendSmsCode(r.param("mobile"), 3));
        v2("/im-org/v1/account/sendUpdatePwdVerifyCode", r -> state.sendSmsCode(r.param("mobile"), 4));
        v2("/im-org/v1/account/sendVerifyCode", r -> state.sendSmsCode(r.param("mobile"), (int) r.longParam("type")));
        // check is shared. checkFindPwdVerifyCode first requires a registered number, so an
        // unknown number gets 404 before any code is checked.
        Handler check = r -> {
            state.checkSmsCode(r.param("mobile"), r.param("code"));
            return "验证通过";
        };
        v2("/im-org/v1/account/checkVerifyCode", check);
        v2("/im-org/v1/account/checkFindPwdVerifyCode", r -> {
            if (!state.isRegistered(r.param("mobile"))) {
                throw new State.ApiError(404, "该手机号未注册");
            }
            return check.handle(r);
        });
        // register and resetPassword take the new password from "password", or from "pwd" when
        // "password" is absent.
        v2("/im-org/v1/account/register", r -> loginRep(state.register(r.param("mobile"), r.param("code"),
                password(r), r.param("confirmPassword"))));
        v2("/im-org/v1/account/resetPassword", r -> state.resetPassword(r.param("mobile"), r.param("code"),
                password(r), r.param("confirmPassword")));
        v2("/im-org/v1/account/refreshToken", r -> loginRep(state.refresh(r.param("refreshToken"), r.param("loginName"))));
        // These routes act on the account that member() finds, so each needs a live key.
        v2("/im-org/v1/company/userInfo", r -> state.userInfo(r.member()));
        v2("/im-org/v1/account/updateNickname", r -> {
            state.updateNickname(r.member(), r.param("nickname"));
            return "修改成功";
        });
        v2("/im-org/v1/account/updateAvatar", r -> {
            state.updateAvatar(r.member(), r.param("avatar"));
            return "修改成功";
        });
        // The IM-envelope versions of the two update routes. The avatar is read from "url" here,
        // and from "avatar" in the v2 route.
        im("/app/updatenickname", r -> {
            state.updateNickname(r.member(), r.param("nickname"));
            return "修改成功";
        });
        im("/app/updateavatar", r -> {
            state.updateAvatar(r.member(), r.param("url"));
            return "修改成功";
        });
        // the caller's own Account (login), or with memberId the Contact of that member (HttpChannel)
        im("/app/getProfile.jsonp", r -> State.isEmpty(r.param("memberId")) ? state.profile(r.member())
                : state.contact(r.member(), r.param("memberId")));
        im("/app/industry/shape", r -> state.identityAndShape(r.member()));
        // freeLogin builds its own MockResponse, so it is registered as a raw route.
        raw("/freewap", this::freeLogin);
        raw("/applogout", r -> {
            // Takes the first Authorization value, or the loginKey parameter when there is none,
            // and strips a "Bearer " prefix from either.
            String key = r.headers.get("Authorization");
            state.logout(State.isEmpty(key) ? bearer(r.param("loginKey")) : bearer(key));
            // Answers with a bare JSON object, outside any envelope.
            JsonObject o = new JsonObject();
            o.addProperty("logOut", true);
            o.addProperty("loginKey", "");
            return json(o);
        });
    }

    /**
     * The free login of the shop's web pages (WebUtils.loadUrlWithFreeLogin): its token is the
     * server time (ms, 13 digits) and the login key interleaved character by character, then the
     * rest of the key. A live key is sent on to the target page.
     */
    private MockResponse freeLogin(Request r) throws State.ApiError {
        String token = String.valueOf(r.param("token"));
        // digits is the length of the current time in ms. For example, with a 3-digit time "123"
        // and key "abcde" the token is "1a2b3cde": odd indexes give a, b and c, and index 6 onward
        // gives d and e, so the key is "abcde". The time characters are only skipped and never
        // compared.
        int digits = String.valueOf(System.currentTimeMillis()).length();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < token.length(); i++) {
            if (i % 2 == 1 || i >= 2 * digits) {
                key.append(token.charAt(i));
            }
        }
        // Called only for its check: an unknown key throws State.ApiError, and dispatch answers
        // with an error envelope instead of the redirect.
        state.byToken(key.toString());
        return new MockResponse().setResponseCode(302).setHeader("Location", r.param("targetUrl"));
    }

    private void companyRoutes() {
        // The department id is the last path segment, so ".../childList/15" gives 15. A trailing
        // slash leaves an empty segment, and parseLong then throws, which becomes a 500.
        v2("/im-org/v1/department/childList/", r -> state.childDepartments(r.member(), Long.parseLong(last(r.path))));
        v2("/im-org/v1/account/detail/", r -> {
            // member() runs only to require a logged-in caller; the account returned is the one
            // named by the last path segment.
            r.member();
            return state.userInfo(state.member(last(r.path)));
        });
        // departmentDirect is true unless it is sent as exactly "false"; current and size are 0
        // when absent.
        v2("/im-org/v1/staff/getCompanyStaffList", r -> state.staffPage(r.member(), r.param("deptCode"),
                !"false".equals(r.param("departmentDirect")), (int) r.longParam("current"), (int) r.longParam("size")));
        v2("/im-org/v1/company/staff/account/search", r -> state.searchStaff(r.member(), r.param("keywords")));
        v2("/im-org/v1/company/manageSite", r -> state.manageSite(r.member()));
        v2("/app/friend/search", r -> state.searchFriends(r.member(), r.param("name")));
        v2("/app/contacts/recent", r -> state.recentContacts(r.member()));
        v2("/app/user/info", r -> state.contact(r.member(), r.param("memberId")));
        // ids takes memberIds, or memberId when memberIds is absent, as one string passed to State
        // unchanged.
        im("/app/user/get", r -> state.conversationUsers(r.member(), ids(r)));
        im("/app/user/getShop", r -> {
            r.member();
            JsonObject o = new JsonObject();
            o.addProperty("shopUrl", state.shopUrl(r.param("memberId")));
            return o;
        });
    }

    private void friendRoutes() {
        im("/app/friend/list", r -> state.friendList(r.member(), r.longParam("lastTime")));
        im("/app/friendApply/list", r -> state.applyList(r.member(), r.longParam("lastTime")));
        im("/app/friendApply/add", r -> state.applyFriend(r.member(), r.param("memberId"), r.param("applyText")));
        // agree is true for "true" in any case or for "1"; any other value, or none, is a refusal.
        im("/app/friendApply/handle", r -> state.handleApply(r.member(), r.param("memberId"), isTrue(r.param("agree"))));
        im("/app/friendApply/read", r -> state.readApplyList(r.member(), r.longParam("lastReadTime")));
        im("/app/friend/del", r -> state.deleteFriend(r.member(), r.param("memberId")));
        im("/app/friend/updateDisplayName", r -> state.updateRemark(r.member(), r.param("memberId"), r.param("displayName")));
        im("/app/getmobiles", r -> state.mobiles(r.member(), ids(r)));
        im("/getMemberInfo", r -> state.membersByPhones(r.member(), r.param("phones")));
        // This lookup works without a login because optionalMember passes null instead of failing,
        // while /getMemberInfo needs a live key.
        im("/app/user/search/phones", r -> state.membersByPhones(optionalMember(r), r.param("phones")));
        im("/app/sms/send", r -> state.invite(r.member(), r.param("mobile")));
    }

    private void imRoutes() {
        // The server list always holds exactly one entry, the imAddress given to the constructor.
        im("/app/server/list", r -> {
            JsonArray list = new JsonArray();
            list.add(imAddress);
            return list;
        });
        im("/app/message/list", r -> state.history(r.member(), r.param("conversationId"),
                r.longParam("lastMsgId"), (int) r.longParam("count")));
        im("/app/conversation/list", r -> state.conversationList(r.member()));
        im("/app/conversation/top", r -> state.setTop(r.member(), r.param("conversationId"), (int) r.longParam("status")));
        im("/app/conversation/clear", r -> state.clear(r.member(), r.param("conversationId")));
        im("/app/unread/clear", r -> {
            state.markRead(r.member(), r.param("conversationId"));
            return "1";
        });
        im("/app/getimautoreply", r -> state.autoReply(r.member()));
        im("/app/updataimautoreply", r -> {
            state.updateAutoReply(r.member(), r.param("updateType"), r.param("value"));
            return "修改成功";
        });
        im("/app/doautoreply", r -> state.doAutoReply(r.member(), r.param("fromId")));
        im("/app/config/list", r -> state.configs(r.member()));
        im("/app/config/save", r -> {
            state.saveConfig(r.member(), r.param("configCode"), r.param("configValue"));
            return "保存成功";
        });
        // keywords and questionList need a login, but they look up only by their parameters, not
        // by the caller.
        im("/app/knowledge/keywords", r -> {
            r.member();
            return state.keywords(r.param("memberId"));
        });
        im("/app/knowledge/questionList", r -> {
            r.member();
            return state.questions(r.param("keywords"));
        });
        im("/app/message/click", r -> state.clickQuestion(r.member(), (int) r.longParam("questionId"), r.param("otherMemberId")));
        im("/app/message/daySendOne", r -> state.noMessageToday(r.member(), r.param("touid")));
        // The report is only logged, and nothing is stored.
        im("/app/message/report", r -> {
            State.Account account = r.member();
            State.log("举报 " + account.memberId + " -> " + r.param("accountId"));
            return "已收到举报";
        });
    }

    private void fileRoutes() {
        // Takes the first part that has a filename, or the first part when none has one. With
        // parts [field type, file a.png, file b.png], the loop takes type, then a.png replaces it
        // because type has no filename, and b.png does not. No parts gives 400. The stored name is
        // the filename, or the field name when there is none.
        Handler upload = r -> {
            State.Account account = r.member();
            Part file = null;
            for (Part p : r.parts) {
                if (file == null || (file.fileName == null && p.fileName != null)) {
                    file = p;
                }
            }
            if (file == null) {
                throw new State.ApiError(400, "请选择文件");
            }
            State.StoredFile stored = state.saveFile(account, file.fileName != null ? file.fileName : file.name,
                    file.contentType, file.bytes);
            JsonObject o = new JsonObject();
            o.addProperty("fileId", stored.id);
            o.addProperty("fileUrl", fileUrl(stored));
            return o;
        };
        v2("/app/file/upload", upload);
        im("/app/putSecurity", r -> {
            r.member();
            State.StoredFile file = state.file((int) r.longParam("fileId"));
            if (file == null) {
                throw new State.ApiError(404, "文件不存在");
            }
            return fileUrl(file);
        });
        // Resolves the URL to a stored file, reads its bytes from disk and saves them again as a
        // new file of the caller, then answers with the new URL.
        im("/app/copy", r -> {
            State.Account account = r.member();
            State.StoredFile file = fileOf(r.param("fileUrl"));
            return fileUrl(state.saveFile(account, file.name, file.contentType, Files.readAllBytes(file.path)));
        });
        // The preview URL points back at /app/preview/page/, and the "/im" prefix is cut again
        // when that page is requested.
        im("/app/preview/get", r -> {
            r.member();
            return "https://im-server.example/im/app/preview/page/" + fileOf(r.param("fileUrl")).id;
        });
        raw("/app/preview/page/", r -> {
            State.StoredFile file = state.file(Integer.parseInt(last(r.path)));
            if (file == null) {
                return notFound(r);
            }
            String url = fileUrl(file);
            String body = file.contentType.startsWith("image/") ? "<img src=\"" + url + "\" style=\"max-width:100%\"/>"
                    : file.contentType.startsWith("text/") ? "<pre>" + escape(new String(Files.readAllBytes(file.path), StandardCharsets.UTF_8)) + "</pre>"
                    : "<p><a href=\"" + url + "\">" + escape(file.name) + "</a></p>";
            return html(escape(file.name), body);
        });
        raw("/file/", r -> {
            // "/file/12/a%20b.png" splits into "", "file", "12" and "a%20b.png". Only the id is
            // used, and a missing or non-numeric id gives 404.
            String[] segments = r.path.split("/");
            State.StoredFile file = segments.length > 2 && segments[2].matches("\\d+") ? state.file(Integer.parseInt(segments[2])) : null;
            if (file == null) {
                return notFound(r);
            }
            return new MockResponse().setHeader("Content-Type", file.contentType)
                    .setBody(new Buffer().write(Files.readAllBytes(file.path)));
        });
        im("/app/getosstoken", r -> {
            State.Account account = r.member();
            // deepCopy leaves the seed's ossToken untouched while the per-call keys are added. The
            // key id "STS.<memberId>" is what the /oss/ PUT reads back; the secret and security
            // token are random and no route here reads them.
            JsonObject o = state.seed().getAsJsonObject("ossToken").deepCopy();
            o.addProperty("accessKeyId", "STS." + account.memberId);
            o.addProperty("accessKeySecret", Long.toHexString(Double.doubleToLongBits(Math.random())));
            o.addProperty("securityToken", Long.toHexString(System.nanoTime()));
            return o;
        });
        // OSS PutObject from OssService (https://<bucket>.im-server.example/im/oss/<object>),
        // signed with the access key id "STS.<memberId>" from getosstoken; a GET reads it back.
        raw("/oss/", r -> {
            // The object name is everything after "/oss/", slashes included, so "a/b/c.jpg" is one
            // key; the file is saved under its last segment.
            String object = r.path.substring("/oss/".length());
            if ("PUT".equals(r.method)) {
                String auth = r.headers.get("Authorization");
                // Only the member id between "OSS STS." and the first colon is read, so "OSS
                // STS.1001:sig" gives 1001. A header of any other shape, an unknown member or an
                // empty object name gives 403.
                int colon = auth == null ? -1 : auth.indexOf(':');
                State.Account account;
                try {
                    account = auth != null && auth.startsWith("OSS STS.") && colon > 0
                            ? state.member(auth.substring("OSS STS.".length(), colon)) : null;
                } catch (State.ApiError e) {
                    account = null;
                }
                if (account == null || object.isEmpty()) {
                    return new MockResponse().setResponseCode(403);
                }
                State.StoredFile stored = state.saveFile(account, last(object), r.headers.get("Content-Type"), r.body);
                // ossObjects is locked because requests can be served on several threads. A second
                // PUT of the same name points the name at the new file.
                synchronized (ossObjects) {
                    ossObjects.put(object, stored.id);
                }
                return new MockResponse().setHeader("ETag", "\"" + stored.id + "\"");
            }
            // Any method other than PUT reads the object back. A name that was not PUT since this
            // HttpApi was built gives 404, because ossObjects lives only in memory.
            Integer id;
            synchronized (ossObjects) {
                id = ossObjects.get(object);
            }
            State.StoredFile file = id == null ? null : state.file(id);
            if (file == null) {
                return notFound(r);
            }
            return new MockResponse().setHeader("Content-Type", file.contentType)
                    .setBody(new Buffer().write(Files.readAllBytes(file.path)));
        });
    }

    private void appRoutes() {
        // versions is returned as the seed holds it; the legacy upgrade route treats its first
        // entry as the latest.
        v2("/app/version/v1/query", r -> state.seed().get("versions"));
        // The type is a number, 0 when absent, and the page looks it up as a string key, so type 2
        // reads about["2"]. When State.str gives null the page answers 404.
        v2("/app/about/v1/query", r -> "https://api.example/im/app/about/v1/page?type=" + r.longParam("type"));
        raw("/app/about/v1/page", r -> {
            String text = State.str(state.seed().getAsJsonObject("about"), String.valueOf(r.longParam("type")));
            return text == null ? notFound(r) : html("", text);
        });
        v2("/feedback/v1/save", r -> {
            State.Account account = r.member();
            // Empty content is refused with 400; otherwise the feedback is only logged.
            if (State.isEmpty(r.param("content"))) {
                throw new State.ApiError(400, "请填写反馈内容");
            }
            State.log("意见反馈 " + account.memberId + " 类型" + r.param("type") + ": " + r.param("content"));
            return "感谢您的反馈";
        });
        im("/hrdapi/app/diamond/query", r -> state.seed().get("appConfig"));
        // the promotions of a page (PromotionConfigLoader), none for a page the seed doesn't name
        im("/hrdapi/app/promotion/query", r -> {
            // pageId is used as given, so a missing one looks up the key "null"; a page with no
            // entry gets an empty array rather than JSON null.
            JsonElement list = state.seed().getAsJsonObject("promotions").get(String.valueOf(r.param("pageId")));
            return list != null ? list : new JsonArray();
        });
        im("/seller/allManufactor", r -> state.seed().get("steelWorks"));
        raw("/commonweb/getAreaVersion", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("version", State.str(state.seed().getAsJsonObject("areas"), "version"));
            return json(o);
        });
        raw("/oss-common-area/areaFile_v4", r -> {
            // the file AreaHelper.parseData reads: [provinces, cities, districts]
            JsonObject areas = state.seed().getAsJsonObject("areas");
            // The three lists go in this order, each as the seed holds it; a missing one becomes
            // JSON null in its slot.
            JsonArray file = new JsonArray();
            file.add(areas.get("province"));
            file.add(areas.get("city"));
            file.add(areas.get("area"));
            return json(file);
        });
        // Client logs are only printed and are answered with a bare {code 200}.
        raw("/app/getLog", r -> {
            State.log("客户端日志 " + r.params);
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            return json(o);
        });
    }

    /**
     * What the older screens still ask: the guide's hidden test switch and its login A/B test, the
     * legacy update check (a BaseModel envelope).
     */
    private void legacyRoutes() {
        // Answers an empty object with no envelope.
        raw("/steel/envtestopen", r -> json(new JsonObject()));
        // the splash advert of appConfig and the promotion banners: plain pictures
        raw("/splash/", r -> picture(360, 640, 0x2E7BE6));
        raw("/promotion/", r -> picture(360, 80, 0xF39C12));
        im("/hrdapi/app/abtest/dpbl", r -> State.str(state.seed(), "loginAbTest"));
        raw("/aton/upGradeVersion", r -> {
            // For example, versionCode 120 against versionNumber 118 is newer, so with forceUpdate
            // false forceUpgrade is 2 and the link names its versionName. A missing versionNumber
            // counts as 0. forceUpdate is read only when the version is newer.
            JsonObject latest = state.seed().getAsJsonArray("versions").get(0).getAsJsonObject();
            boolean newer = Long.parseLong(State.str(latest, "versionCode")) > r.longParam("versionNumber");
            JsonObject info = new JsonObject();
            info.addProperty("androidIos", r.param("androidIos"));
            info.addProperty("versionName", State.str(latest, "versionName"));
            info.addProperty("versionNumber", Long.parseLong(State.str(latest, "versionCode")));
            // 1 forced, 2 optional, 0 none
            info.addProperty("forceUpgrade", !newer ? 0 : latest.get("forceUpdate").getAsBoolean() ? 1 : 2);
            info.addProperty("description", newer ? "发现新版本 " + State.str(latest, "versionName") : "当前已是最新版本");
            info.addProperty("downloadLink", newer ? "https://app.example/aton/apk/steel-" + State.str(latest, "versionName") + ".apk" : "");
            JsonObject o = new JsonObject();
            o.addProperty("successful", true);
            o.addProperty("code", "200");
            o.add("body", info);
            return json(o);
        });
        // the package that the legacy check offers: no real build here, a file of its size only
        raw("/aton/apk/", r -> new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                .setBody(new Buffer().write(new byte[64 * 1024])));
    }

    /**
     * The chat screen's rating (the GO host's /hrdapi/app/evaluate) and its business add-ons,
     * which the server only records.
     */
    private void chatRoutes() {
        im("/hrdapi/app/evaluate/query", r -> state.evaluation(r.member(), r.param("targetId")));
        im("/hrdapi/app/evaluate/reason", r -> state.seed().get("evaluateReasons"));
        // r.json is null unless the body was a JSON object, and it reaches saveEvaluation with its
        // nested fields.
        im("/hrdapi/app/evaluate/save", r -> state.saveEvaluation(r.member(), r.json));
        // These three add-on routes only log and answer fixed values.
        im("/app/message/trigger", r -> {
            State.log("需求触发 " + r.member().memberId + " -> " + r.param("receiveMemberId") + " 业务"
                    + r.param("businessCode") + ": " + r.param("businessData"));
            return new JsonObject();
        });
        im("/app/message/sendMessageToHrdUser", r -> {
            State.log("语音推单 " + r.member().memberId + " 来源" + r.param("requestSource"));
            return "1";
        });
        im("/app/expire/receive/add", r -> {
            State.log("定时消息 " + r.member().memberId + " -> " + r.param("receiveMemberId"));
            return "1";
        });
    }

    /**
     * The Alipay binding of the mine screen: the GO host's query and save, and the pay host's
     * auth info for AuthTask.
     */
    private void alipayRoutes() {
        im("/hrd/activity/queryAlipaybund", r -> state.alipayBinding(r.member()));
        im("/alipay/sign/account/auth", r -> state.alipayAuthInfo(r.member()));
        im("/hrd/activity/saveUserInfo", r -> state.bindAlipay(r.member(), r.param("role"), r.param("authCode")));
    }

    /* ------------------------------------------------------------------ dispatch */

    MockResponse dispatch(RecordedRequest recorded) {
        // The request is parsed before routing. A RuntimeException here, such as a "{" body that
        // is not JSON, answers 400 with an IM-shaped error, since no route is known yet.
        Request r;
        try {
            r = new Request(recorded);
        } catch (RuntimeException e) {
            return json(error(IM, 400, "请求格式错误")).setResponseCode(400);
        }
        // Exact paths win. Otherwise a key ending in "/" matches by prefix; the registered
        // prefixes do not nest, so at most one matches, and "/file/12/a.png" hits "/file/".
        Route route = routes.get(r.path);
        if (route == null) {
            for (Map.Entry<String, Route> e : routes.entrySet()) {
                if (e.getKey().endsWith("/") && r.path.startsWith(e.getKey())) {
                    route = e.getValue();
                }
            }
        }
        // The JVM property standin.verbose=true logs every request, whether or not a route was
        // found.
        if (Boolean.getBoolean("standin.verbose")) {
            State.log(r.method + " " + r.path + " " + r.params);
        }
        if (route == null) {
            return notFound(r);
        }
        try {
            Object result = route.handler.handle(r);
            // A RAW handler's MockResponse is sent without an envelope.
            if (RAW.equals(route.kind)) {
                return (MockResponse) result;
            }
            // An IM handler returning "1" gives
            // {"status":"1","success":true,"msg":...,"data":"1"}, and a V2 handler returning null
            // gives {"code":600,"msg":...,"data":null}.
            JsonElement data = result == null ? JsonNull.INSTANCE
                    : result instanceof JsonElement ? (JsonElement) result : gson.toJsonTree(result);
            JsonObject o = new JsonObject();
            if (V2.equals(route.kind)) {
                o.addProperty("code", 600);
            } else {
                o.addProperty("status", "1");
                o.addProperty("success", true);
            }
            o.addProperty("msg", "成功");
            o.add("data", data);
            return json(o);
        } catch (State.ApiError e) {
            return json(error(route.kind, e.code, e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            return json(error(route.kind, 500, "服务器异常")).setResponseCode(500);
        }
    }

    /**
     * V2 errors carry the code itself. Other kinds carry it as a status string, except 401 and
     * 700, which both become "2", and 700 also keeps "code". So 404 on an IM route gives status
     * "404" with success false, and 401 gives status "2" with no code.
     */
    private static JsonObject error(String kind, int code, String msg) {
        JsonObject o = new JsonObject();
        if (V2.equals(kind)) {
            o.addProperty("code", code);
        } else {
            o.addProperty("status", code == 401 || code == 700 ? "2" : String.valueOf(code));
            o.addProperty("success", false);
            if (code == 700) {
                o.addProperty("code", code);
            }
        }
        o.addProperty("msg", msg);
        return o;
    }

    /**
     * Unknown paths and missing files or pages all answer HTTP 404 with an IM-shaped error,
     * whatever envelope the caller expects.
     */
    private MockResponse notFound(Request r) {
        State.log("没有这个接口: " + r.method + " " + r.path);
        return json(error(IM, 404, "not found: " + r.path)).setResponseCode(404);
    }

    /* ------------------------------------------------------------------ helpers */

    private static MockResponse json(JsonElement o) {
        // MockResponse sends the string as UTF-8, which matches the charset in the header.
        return new MockResponse().setHeader("Content-Type", "application/json;charset=utf-8").setBody(o.toString());
    }

    /**
     * A PNG of one colour.
     */
    private static MockResponse picture(int width, int height, int rgb) throws IOException {
        // rgb is a packed 0xRRGGBB value. The image is drawn with java.awt and ImageIO on the JVM
        // that runs this server.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(rgb));
        g.fillRect(0, 0, width, height);
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray()));
    }

    /**
     * title and body go in as given, so callers escape any text that comes from files.
     */
    private static MockResponse html(String title, String body) {
        return new MockResponse().setHeader("Content-Type", "text/html;charset=utf-8")
                .setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                        + "</title></head><body>" + body + "</body></html>");
    }

    private static JsonObject loginRep(State.Token token) {
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token.access);
        o.addProperty("refresh_token", token.refresh);
        o.addProperty("token_type", "bearer");
        // expires_in is whole seconds left, by integer division: an expiry 7,200,900 ms ahead
        // gives 7200, and an expiry in the past gives a negative number.
        o.addProperty("expires_in", (token.accessExpiry - System.currentTimeMillis()) / 1000);
        return o;
    }

    private static String password(Request r) {
        return r.param("password") != null ? r.param("password") : r.param("pwd");
    }

    private static String ids(Request r) {
        return r.param("memberIds") != null ? r.param("memberIds") : r.param("memberId");
    }

    /**
     * Turns a missing or unknown key into null instead of an error, for routes that also answer
     * without a login.
     */
    private State.Account optionalMember(Request r) {
        try {
            return r.member();
        } catch (State.ApiError e) {
            return null;
        }
    }

    private static boolean isTrue(String v) {
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    /**
     * "Bearer abc " gives "abc"; a key without the prefix, or null, is returned unchanged.
     */
    private static String bearer(String key) {
        return key != null && key.startsWith("Bearer ") ? key.substring(7).trim() : key;
    }

    /**
     * "/a/b/15" gives "15", "/a/b/" gives "", and a string without "/" comes back whole.
     */
    private static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * URLEncoder encodes for forms and turns a space into "+", which a path reads literally, so
     * "+" becomes "%20": "my file.txt" gives "my%20file.txt". The /file/ route and fileOf read
     * back only the id.
     */
    private static String fileUrl(State.StoredFile file) {
        return "https://im-server.example/im/file/" + file.id + "/"
                + URLEncoder.encode(file.name, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private State.StoredFile fileOf(String url) throws State.ApiError {
        // A "file" segment followed by a number anywhere in the path resolves, so
        // "/im/file/12/a.png" and "/file/12" both give file 12. Anything else, including null or a
        // URL that does not parse, gives 404.
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        List<String> segments = parsed == null ? new ArrayList<>() : parsed.pathSegments();
        int i = segments.indexOf("file");
        State.StoredFile file = i >= 0 && i + 1 < segments.size() && segments.get(i + 1).matches("\\d+")
                ? state.file(Integer.parseInt(segments.get(i + 1))) : null;
        if (file == null) {
            throw new State.ApiError(404, "文件不存在");
        }
        return file;
    }

    /**
     * Escapes only &, < and >, which is enough for text placed between tags.
     */
    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Plain byte-by-byte search from index from, where a negative from counts as 0. It gives -1
     * when the pattern is absent or longer than the bytes that remain.
     */
    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * Matches "name=" at the start of a ";"-separated piece, so asking for name does not hit
     * filename=. For example, form-data; name="file"; filename="a.png" gives file for name and
     * a.png for filename, and null when the attribute is absent.
     */
    private static String attribute(String header, String name) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(name + "=")) {
                return p.substring(name.length() + 1).replace("\"", "");
            }
        }
        return null;
    }
}
