/*
 * Orders a conversation list in place so that pinned conversations come first and newer activity
 * sorts earlier within each group. A single shared comparator orders pinned conversations by
 * last-message time, or by pin time when either side lacks a last message. It orders unpinned
 * conversations by draft time or last-message time.
 */
package com.lanbebex.imcore.util;

import android.text.TextUtils;

import com.lanbebex.imcore.lib.model.conversation.ConversationDraft;
import com.lanbebex.imcore.lib.model.conversation.ConversationModel;
import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.imcore.lib.presenter.conversation.Conversation;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CompareUtils {

    private static final Comparator<Conversation> COMPARATOR = new Comparator<Conversation>() {

        @Override
        public int compare(Conversation o1, Conversation o2) {
            boolean o1IsTop = o1.isTop();
            boolean o2IsTop = o2.isTop();
            // Pinned status decides first: a pinned o1 against an unpinned o2 returns -1, so o1
            // sorts ahead.
            if (o1IsTop != o2IsTop) {
                return o1IsTop ? -1 : 1;
            }
            ConversationModel o1MemberInfo = o1.getConversationModel();
            ConversationModel o2MemberInfo = o2.getConversationModel();
            Message o1MsgInfo = o1MemberInfo.getLastMessage();
            Message o2MsgInfo = o2MemberInfo.getLastMessage();
            // Reaching here with o1 pinned means both are pinned, since the mixed cases returned
            // above.
            if (o1IsTop) {
                if (o1MsgInfo == null || o2MsgInfo == null) {
                    return compare(o2MemberInfo.getSetTopTime(), o1MemberInfo.getSetTopTime());
                }
                return compare(o2MemberInfo.getLatestMsgTime(), o1MemberInfo.getLatestMsgTime());
            }

            // A conversation with neither a non-empty draft nor a last message keeps time 0 and
            // sorts after all dated ones.
            long o1Time = 0, o2Time = 0;
            ConversationDraft o1Draft = o1MemberInfo.getConversationDraft();
            ConversationDraft o2Draft = o2MemberInfo.getConversationDraft();
            // A draft with text takes precedence over the last message, so a recent draft moves
            // the conversation up.
            if (o1Draft != null && !TextUtils.isEmpty(o1Draft.getContent())) {
                o1Time = o1Draft.getTime();
            } else if (o1MsgInfo != null) {
                o1Time = o1MsgInfo.getTimestamp();
            }

            if (o2Draft != null && !TextUtils.isEmpty(o2Draft.getContent())) {
                o2Time = o2Draft.getTime();
            } else if (o2MsgInfo != null) {
                o2Time = o2MsgInfo.getTimestamp();
            }
            // Arguments are swapped to get descending order: o1Time 100 and o2Time 200 give
            // compare(200, 100) = 1, placing o1 after o2.
            return compare(o2Time, o1Time);
        }

        // Compares two longs without subtraction, so large timestamp gaps cannot overflow the int
        // result.
        private int compare(long lhs, long rhs) {
            return lhs < rhs ? -1 : (lhs == rhs ? 0 : 1);
        }
    };

    /**
     * Sorts the given list in place; Collections.sort is stable, so conversations that compare
     * equal keep their previous order.
     */
    public static void sort(List<Conversation> conversationList) {
        Collections.sort(conversationList, COMPARATOR);
    }
}
