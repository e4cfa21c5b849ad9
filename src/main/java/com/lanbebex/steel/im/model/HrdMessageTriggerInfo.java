package com.lanbebex.steel.im.model;

/**
 * 需求触发上报的返回数据；聊天页不读其中的字段
 */
public class HrdMessageTriggerInfo {
}
