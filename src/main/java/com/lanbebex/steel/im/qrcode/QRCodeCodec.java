package com.lanbebex.steel.im.qrcode;

import android.net.Uri;
import android.text.TextUtils;

/**
 * The card's QR code: the download invitation link with the memberId added. Another scanner
 * opens the download page, this app's scanner opens the member's profile.
 */
public class QRCodeCodec {
    private static final String MEMBER_CARD_URL = "https://m.shop.example/app/";
    private static final String PARAM_MEMBER_ID = "memberId";

    public static String encodeMemberId(String memberId) {
        return Uri.parse(MEMBER_CARD_URL).buildUpon()
                .appendQueryParameter(PARAM_MEMBER_ID, memberId)
                .build().toString();
    }

    /**
     * The member id of a card code made by encodeMemberId, or null for any other text.
     */
    public static String decodeMemberId(String qrCode) {
        if (TextUtils.isEmpty(qrCode)) {
            return null;
        }
        Uri uri = Uri.parse(qrCode);
        Uri cardUri = Uri.parse(MEMBER_CARD_URL);
        if (!cardUri.getScheme().equalsIgnoreCase(uri.getScheme())
                || !cardUri.getHost().equalsIgnoreCase(uri.getHost())
                || !cardUri.getPath().equals(uri.getPath())) {
            return null;
        }
        String memberId = uri.getQueryParameter(PARAM_MEMBER_ID);
        return TextUtils.isEmpty(memberId) ? null : memberId;
    }
}
