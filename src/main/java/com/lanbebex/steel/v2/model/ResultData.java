package com.lanbebex.steel.v2.model;

import lombok.Data;
import lombok.ToString;

/**
 * 接口返回的统一结构，code 600 为成功，700 为 token 过期
 */
@Data
@ToString
public class ResultData<T> {

    private int code;

    private String msg;

    private T data;
}
