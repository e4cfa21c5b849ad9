package com.lanbebex.steel.im.model;

/**
 * 上传证件图片并识别的结果；调用方不读其中的字段。
 */
public class UploadImageAndAnalysisResult {
}
