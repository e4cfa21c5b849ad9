package com.lanbebex.steel.libutils.db;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;

import com.lanbebex.steel.libutils.utils.DataEncryptUtils;

/**
 * Provider 返回的 cursor：加密列的字符串值读出时解密（DataEncryptUtils 按 uri 记录加密列）。
 */
public class IMCursor extends CursorWrapper {
    private final Uri mUri;

    public IMCursor(Cursor cursor, Uri uri) {
        super(cursor);
        this.mUri = uri;
    }

    @Override
    public String getString(int columnIndex) {
        String value = super.getString(columnIndex);
        if (value != null && DataEncryptUtils.shouldEncrypted(mUri, getColumnName(columnIndex))) {
            return DataEncryptUtils.dynamicDecodeString(value);
        }
        return value;
    }
}
