package com.lanbebex.steel.im.mine;

/**
 * 与 com.lanbebex.steel.account.ProtocolActivity 同一个页面（登录模块里的叫法），
 * 同样取 protocol_title、protocol_url。
 */
public class ProtocolActivity extends com.lanbebex.steel.account.ProtocolActivity {
}
