/*
 * A chat screen that reuses ChatActivity unchanged and adds no members.
 */
package com.lanbebex.steel.im.chat;

public class SystemMessageActivity extends ChatActivity {
}
