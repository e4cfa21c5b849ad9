package com.lanbebex.steel.start;

import com.google.gson.JsonObject;
import com.lanbebex.steel.photoalbum.StandInFiles;
import com.lanbebex.steel.testutil.ImPeer;
import com.lanbebex.steel.testutil.StandIn;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * "sendfile ACCOUNT:PASSWORD FILE": another member sends the app's member a file, as its own app
 * does: it logs in at the stand-in server, uploads the file to the server's file store and sends a
 * file message (subtype 5, whose content is the file body: content, name, size, suffix, url) over
 * the IM socket.
 */
final class PeerFile {

    private PeerFile() {
    }

    static void send(String rest, String toId) throws IOException {
        int space = rest.indexOf(' ');
        int colon = rest.indexOf(':');
        if (space < 0 || colon < 0 || colon > space) {
            throw new IllegalArgumentException("sendfile ACCOUNT:PASSWORD FILE");
        }
        File file = new File(rest.substring(space + 1).trim());
        if (!file.isFile()) {
            throw new IllegalArgumentException("no such file: " + file);
        }
        String account = rest.substring(0, colon);
        StandIn.Member member = new StandIn.Member();
        member.accessToken = login(account, rest.substring(colon + 1, space));
        String name = file.getName();
        String type = URLConnection.guessContentTypeFromName(name);
        String url = StandInFiles.upload(member, name, type == null ? "application/octet-stream" : type,
                Files.readAllBytes(file.toPath()));

        JsonObject body = new JsonObject();
        body.addProperty("content", name);
        body.addProperty("name", name);
        body.addProperty("size", file.length());
        body.addProperty("suffix", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
        body.addProperty("url", url);
        try (ImPeer peer = new ImPeer(member.accessToken)) {
            peer.send(toId, 5, body);
        }
        System.out.println(account + " sent " + name + " (" + file.length() + " bytes, " + url + ")");
    }

    /**
     * Signs a member in at the stand-in with its password, as a member's own app or the H5 login
     * page's form does, and gives the access token (the login key).
     */
    static String login(String account, String password) throws IOException {
        JsonObject tokens = StandIn.call("https://api.example/im-org/v1/account/pwdLogin", RequestBody.create(
                MediaType.parse("application/json"), "{\"phoneOrAccount\":\"" + account + "\",\"password\":\""
                        + password + "\"}"), null);
        if (tokens.get("code").getAsInt() != 600) {
            throw new IllegalArgumentException("login of " + account + ": " + tokens.get("msg"));
        }
        return tokens.getAsJsonObject("data").get("access_token").getAsString();
    }
}
