/*
 * Reads and writes a user's contact record through a content provider. loadInfo builds an Account
 * from the query result, and updataPhoto writes an Account's values back.
 */
package com.lanbebex.steel.photoalbum.utils;

import android.content.Context;
import android.database.Cursor;

import com.lanbebex.steel.libutils.db.ContactsConstract;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.DataBaseUtils;

public class UserInfoDataUtils {
    public static AccountHelper.Account loadInfo(Context context, String userId) {
        Cursor c = null;
        AccountHelper.Account account = null;
        try {
            c = DataBaseUtils.doContentResolverQueryWrapper(context.getApplicationContext(), ContactsConstract.WXContacts.CONTENT_URI, userId, null, null, null, null);

            if (c != null) {
                // If several rows match, each one builds a new Account and the last one is
                // returned. With no rows, a null cursor or any exception, the result stays null.
                while (c.moveToNext()) {
                    account = new AccountHelper.Account(userId).setUserinfo(c);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {

            if (c != null) {
                c.close();
            }
        }

        return account;
    }

    public static void updataPhoto(Context context, String userId, AccountHelper.Account account,String OldUrl) {
        // Only rows whose headpath still equals OldUrl are updated. account must be non-null,
        // since its content values are read.
        DataBaseUtils.updateValue(context.getApplicationContext(),ContactsConstract.WXContacts.CONTENT_URI,userId, "headpath=?",new String[]{OldUrl},account.getContentValues());
    }

}
