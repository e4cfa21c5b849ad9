/*
 * Builds a share-card URL for a member. A random four-digit suffix is appended to the member ID,
 * and the result is AES-encrypted with a fixed key through AESUtil. The ciphertext is
 * Base64-encoded in URL-safe form without padding or line breaks, then URL-encoded and appended to
 * NetConfig.SHARE_CARD_URL.
 */
package com.lanbebex.steel.im.utils;

import android.util.Base64;

import androidx.annotation.Nullable;

import com.lanbebex.imcore.util.crypto.AESUtil;
import com.lanbebex.steel.im.net.NetConfig;

import java.net.URLEncoder;

public class CardUtil {
    private static final String SKEY = "YOUR_16_BYTE_KEY";

    private static String Encrypt(String memberId) throws Exception {
        String sSrc = getRandom(memberId);
        byte[] raw = SKEY.getBytes("utf-8");
        byte[] encrypted = AESUtil.encrypt(sSrc.getBytes("utf-8"), raw);
        String temp = Base64.encodeToString(encrypted, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        return temp;
    }

    @Nullable
    public static String encodeCardUrl(String memberId){
        // Any exception during encryption or encoding is printed and null is returned, hence
        // @Nullable.
        String url = null;
        try {
            url = NetConfig.SHARE_CARD_URL + URLEncoder.encode(Encrypt(memberId), "UTF-8");
        }catch (Exception e){
            e.printStackTrace();
        }
        return url;
    }

    private static String getRandom(String memberId) {
        // Math.random() lies in [0,1), so the suffix spans 1000 to 9999; for example 0.5 gives
        // (4.5 + 1) * 1000 = 5500.
        String fourRandom = (int) ((Math.random() * 9 + 1) * 1000) + "";
        return memberId + fourRandom;
    }
}
