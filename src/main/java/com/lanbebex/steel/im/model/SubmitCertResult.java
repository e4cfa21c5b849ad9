package com.lanbebex.steel.im.model;

/**
 * 提交认证资料（分开上传或三证合一）的结果；调用方不读其中的字段。
 */
public class SubmitCertResult {
}
