package com.lanbebex.steel.im.model;

/**
 * 需求触发上报的返回数据. The chat screen reads nothing from it.
 */
public class HrdMessageTriggerInfo {
}
