package com.lanbebex.steel.photoalbum;

import com.google.gson.JsonObject;
import com.lanbebex.steel.testutil.StandIn;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Files that a member has put on the stand-in server (as a chat upload does), for the screens
 * that download them.
 */
public final class StandInFiles {

    private StandInFiles() {
    }

    /**
     * Uploads the bytes under the name and returns the file's address at the server.
     */
    public static String upload(StandIn.Member member, String name, String type, byte[] bytes) throws IOException {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse(type), bytes)).build();
        JsonObject reply = StandIn.call("https://im-server.example/im/app/file/upload", body, member.accessToken);
        return reply.getAsJsonObject("data").get("fileUrl").getAsString();
    }
}
