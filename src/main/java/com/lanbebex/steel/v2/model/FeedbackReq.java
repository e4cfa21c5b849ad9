package com.lanbebex.steel.v2.model;

import lombok.Data;
import lombok.ToString;

/**
 * 意见反馈请求
 */
@Data
@ToString
public class FeedbackReq {

    /**
     * 反馈内容
     */
    private String content;

    /**
     * 反馈类型
     */
    private int type;
}
