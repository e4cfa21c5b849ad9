/*
 * Groups a top list of conversations apart from the regular list.
 */
package com.lanbebex.imcore.lib.model.conversation;

import java.util.ArrayList;

public class ConversationListInfo {
    public ArrayList<ConversationModel> topConversationList;
    public ArrayList<ConversationModel> conversationList;
}
