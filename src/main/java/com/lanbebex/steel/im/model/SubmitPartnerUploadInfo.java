package com.lanbebex.steel.im.model;

/**
 * 提交合作伙伴授权书的请求体；没有调用方构造它。
 */
public class SubmitPartnerUploadInfo {
}
