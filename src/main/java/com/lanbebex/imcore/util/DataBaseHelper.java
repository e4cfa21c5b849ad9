/*
 * Loads every stored message whose to_id equals the given id through a content resolver query,
 * turning each cursor row into a Message.
 */
package com.lanbebex.imcore.util;

import android.content.Context;
import android.database.Cursor;

import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.steel.libutils.db.MessagesConstract;
import com.lanbebex.steel.libutils.utils.DataBaseUtils;

import java.util.ArrayList;
import java.util.List;

public class DataBaseHelper {

    public static List<Message> queryFromMessageDb(Context context, String userId, String to_id) {
        // 按接收方ID查询消息
        String selection = " to_id =? ";

        // userId is handed to the query wrapper alongside the selection, and to_id fills the
        // single ? placeholder.
        Cursor c = DataBaseUtils.doContentResolverQueryWrapper(context,
                MessagesConstract.Messages.CONTENT_URI, userId, null,
                selection, new String[]{to_id}, null);
        List<Message> list = new ArrayList<>();
        // On an empty result moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty list is returned.
        c.moveToFirst();
        while (!c.isAfterLast()) {
            Message message = new Message(c);
            list.add(message);
            c.moveToNext();
        }
        c.close();
        return list;
    }
}
