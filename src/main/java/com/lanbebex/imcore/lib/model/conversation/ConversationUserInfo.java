/*
 * Plain holder for one conversation participant's identity and display fields, with no logic.
 */
package com.lanbebex.imcore.lib.model.conversation;

public class ConversationUserInfo {
    public int wuageBusiness;
    public String memberId;
    public String displayName;
    public String remarkName;
    public String nick;
    public String avatar;
    public String companyName;
    public int userGroup;
}
