/*
 * Keeps a fixed list of custom-scheme addresses and reports whether a URL matches one of them once
 * query and fragment are stripped. A static initializer copies the array into a HashSet once, so
 * each lookup is a hash lookup, not a scan.
 */
package com.lanbebex.steel.common;

import android.net.Uri;

import java.util.Arrays;
import java.util.HashSet;

public class CustomSchemeUrls {
    private static final String[] URL_LIST = new String[]{
            /*新建直接需求*/
            "wuage://hrd/create_direct_demand",
            /*询价单信息*/
            "wuage://hrd/quoteseeksearchlist",
            /*关键词搜索映射*/
            "wuage://hrd/searchgoods",
            //信用页面
            "wuage://hrd/creditpay",
            //结算页面
            "wuage://hrd/payinfo",
            "wuage://hrd/quotedcompanies",
            "wuage://hrd/openurl",
            "wuage://hrd/sellerdetail",
            "wuage://hrd/quoteddetail",
            "wuage://hrd/auth",
            "wuage://hrd/demandsubmit",
            "wuage://hrd/chat",
            "wuage://hrd/orderinvoice",
            //还款页面
            "wuage://hrd/repaymentInfo",
            "wuage://hrd/quoteremind",
            "wuage://hrd/delaySuccess",
            "wuage://hrd/modify_company_display_name",
            "wuage://hrd/openbrowser",
            "wuage://hrd/lockOrder",
            "wuage://hrd/quoteequity","wuage://hrd/quoteequityhistory",
            "wuage://hrd/openrn",

            "wuage://action/supplier_details_map",
            "wuage://action/chat",
            "wuage://action/create_demand",
            "wuage://action/share",
            "wuage://action/partnerFlag",
            "wuage://action/about_zhima_credit",

            "wuageseller://hrd/buylist",
            "wuageseller://hrd/detail",
            "wuageseller://hrd/quoteddetail",
            "wuageseller://hrd/demandsubmit",
            /*商品详情*/
            "wuage://hrd/goodsdetail",
            };

    private static final HashSet<String> URL_SET = new HashSet<>();

    static {
        URL_SET.addAll(Arrays.asList(URL_LIST));
    }

    public static boolean isSupported(String url) {
        if (url == null) {
            return false;
        }

        try {
            Uri uri = Uri.parse(url);
            Uri uriRemovedQueryParams = new Uri.Builder()
                    .scheme(uri.getScheme())
                    .authority(uri.getAuthority())
                    .path(uri.getPath())
                    .build();
            String urlRemovedQueryParams = uriRemovedQueryParams.toString();
            return URL_SET.contains(urlRemovedQueryParams);
        } catch (Exception e) {
            return false;
        }
    }
}
