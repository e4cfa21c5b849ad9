/*
 * Holds a user's type, source, account id and shape lists and maps, and can be read from JSON by
 * Gson. isEmpty decides whether a cached JSON string carries usable data: it parses the string and
 * looks only at the type (through getType) and the two shape maps. getType prefers lastType over
 * type, so a cache with only lastType set still counts as non-empty.
 */
package com.lanbebex.steel.im.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

/**
 * 用户身份和卖卖/买买类型
 */

public class IdentityAndShapeInfo {

    private String type;
    private String source;
    private String accountId;
    private List<String> shapes;
    private List<String> sellerShapes;
    private List<String> buyerShapes;

    /**
     * Maps from a key to a list of shape strings; isEmpty treats null and an empty map the same.
     */
    private Map<String, List<String>> sellerShapeMap;
    private Map<String, List<String>> buyerShapeMap;

    /**
     * Focus types have getters but no setters in this class, and default to 0.
     */
    private int sellerFocusType;
    private int buyerFocusType;

    public int getBuyerFocusType() { return buyerFocusType; }

    public int getSellerFocusType() { return sellerFocusType; }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }


    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Returns lastType when it is non-empty, otherwise type, which may be null.
     */
    public String getType() {
        if (!TextUtils.isEmpty(getLastType())) {
            return getLastType();
        }
        return type;
    }

    public List<String> getShapes() {
        return shapes;
    }

    public void setShapes(List<String> shapes) {
        this.shapes = shapes;
    }

    /**
     * No setter exists for lastType here; when set and non-empty it overrides type in getType.
     */
    private String lastType;


    private String getLastType() {
        return lastType;
    }

    public List<String> getSellerShapes() {
        return sellerShapes;
    }

    public void setSellerShapes(List<String> sellerShapes) {
        this.sellerShapes = sellerShapes;
    }

    public List<String> getBuyerShapes() {
        return buyerShapes;
    }

    public void setBuyerShapes(List<String> buyerShapes) {
        this.buyerShapes = buyerShapes;
    }



    public Map<String, List<String>> getSellerShapeMap() {
        return sellerShapeMap;
    }

    public void setSellerShapeMap(Map<String, List<String>> sellerShapeMap) {
        this.sellerShapeMap = sellerShapeMap;
    }

    public Map<String, List<String>> getBuyerShapeMap() {
        return buyerShapeMap;
    }

    public void setBuyerShapeMap(Map<String, List<String>> buyerShapeMap) {
        this.buyerShapeMap = buyerShapeMap;
    }

    /*
   * 缓存信息是否为空
   * return ：true 为空 false 不为空
   */
    public static boolean isEmpty(String identityAndShapeCache) {
        // Null or empty input counts as empty without any parsing.
        boolean isEmpty = true;
        //如果为空直接返回
        if (!TextUtils.isEmpty(identityAndShapeCache)) {
            // Gson throws JsonSyntaxException on malformed JSON, and that exception is not caught
            // here.
            IdentityAndShapeInfo identityAndShapeInfo = new Gson().fromJson(identityAndShapeCache, IdentityAndShapeInfo.class);
            // Empty only when parsing yields null, or when the type and both shape maps are all
            // empty; e.g. {"type":"","sellerShapeMap":{}} gives true, {"lastType":"x"} gives
            // false. The three shape lists are not consulted.
            if (identityAndShapeInfo == null
                    || (TextUtils.isEmpty(identityAndShapeInfo.getType())
                    && (identityAndShapeInfo.getBuyerShapeMap() == null || identityAndShapeInfo.getBuyerShapeMap().size() <= 0)
                    && (identityAndShapeInfo.getSellerShapeMap() == null || identityAndShapeInfo.getSellerShapeMap().size() <= 0))) {
                isEmpty = true;
            } else {
                //表示存在，并且不为空
                isEmpty = false;
            }
        }

        return isEmpty;
    }


}
