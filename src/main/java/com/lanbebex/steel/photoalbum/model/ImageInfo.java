/*
 * Carries image details between components: a preview URL, an image type, the message source and a
 * size, held in plain getters and setters. A nested enum maps the integer type codes 0, 1 and 2 to
 * ORIGIN, NORMAL and GIF.
 */
package com.lanbebex.steel.photoalbum.model;

/**
 * 用于传递图片信息的model
 */

public class ImageInfo {

    private String magePreUrl;

    public String getMagePreUrl() {
        return magePreUrl;
    }

    public void setMagePreUrl(String magePreUrl) {
        this.magePreUrl = magePreUrl;
    }

    /**
     * 图片类型，0：原图，1：普通大图，2：gif图
     */
    private EImageType imageType;

    /**
     * 消息的来源
     */
    private String from;

    /**
     * 图片的大小
     */
    private int size;

    public EImageType getImageType() {
        return imageType;
    }

    public void setImageType(EImageType imageType) {
        this.imageType = imageType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * 定义图片类型的枚举
     */
    public enum EImageType {
        /** 原图 */
        ORIGIN(0),

        /** 普通大图 */
        NORMAL(1),

        /** gif图 */
        GIF(2);

        private int value;

        EImageType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Compares value with each constant's code in turn. Any value outside 0 to 2 falls back to
         * ORIGIN, so getImageType(5) and getImageType(0) both return ORIGIN, and an unknown code
         * cannot be told apart from 0.
         */
        public static EImageType getImageType(int value) {
            if ((ORIGIN.getValue()) == value) {
                return ORIGIN;
            } else if ((NORMAL.getValue()) == value) {
                return NORMAL;
            } else if ((GIF.getValue()) == value){
                return GIF;
            }else  {
                return ORIGIN;
            }
        }
    }
}
