package com.lanbebex.steel.im.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lanbebex.steel.R;

import java.util.Locale;

/**
 * 文件类型图标和可在线预览的文件类型
 */
public class FileTypeUitls {

    /**
     * 文件详情页的大图标
     */
    public static int getFileResource(Context context, String suffix) {
        return getIconBySuffix(suffix);
    }

    /**
     * 聊天文件卡片的小图标
     */
    public static int getThumbAttachFileResource(Context context, String suffix) {
        return getIconBySuffix(suffix);
    }

    /**
     * Suffixes that open in the preview page instead of the download page. Callers match them
     * exactly, so the list holds lower case only.
     */
    public static String[] getFileSupportList(Context context) {
        return context.getResources().getStringArray(R.array.chat_file_preview_support);
    }

    /**
     * The suffix is matched without case and without a leading dot. Unknown or empty suffixes
     * get the generic icon.
     */
    private static int getIconBySuffix(String suffix) {
        if (TextUtils.isEmpty(suffix)) {
            return R.drawable.file_icon_unknown;
        }
        String type = suffix.toLowerCase(Locale.ROOT);
        if (type.startsWith(".")) {
            type = type.substring(1);
        }
        switch (type) {
            case "doc":
            case "docx":
            case "wps":
                return R.drawable.file_icon_doc;
            case "xls":
            case "xlsx":
            case "csv":
                return R.drawable.file_icon_xls;
            case "ppt":
            case "pptx":
                return R.drawable.file_icon_ppt;
            case "pdf":
                return R.drawable.file_icon_pdf;
            case "txt":
                return R.drawable.file_icon_txt;
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
                return R.drawable.file_icon_img;
            case "zip":
            case "rar":
            case "7z":
                return R.drawable.file_icon_zip;
            default:
                return R.drawable.file_icon_unknown;
        }
    }
}
