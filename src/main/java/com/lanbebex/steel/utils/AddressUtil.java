/*
 * Turns a full Chinese province-level name into its short form: a fixed table covers names whose
 * short form is not a plain suffix cut, and other names lose a trailing 省, 市 or 自治区.
 */
package com.lanbebex.steel.utils;

import java.util.HashMap;

public class AddressUtil {

    private static final HashMap<String, String> provinceNameMap = new HashMap<>();

    static {
        provinceNameMap.put("内蒙古自治区", "内蒙古");
        provinceNameMap.put("广西壮族自治区", "广西");
        provinceNameMap.put("宁夏回族自治区", "宁夏");
        provinceNameMap.put("新疆维吾尔自治区", "新疆");
        provinceNameMap.put("澳门特别行政区", "澳门");
        provinceNameMap.put("香港特别行政区", "香港");
        provinceNameMap.put("西藏自治区", "西藏");
    }

    public static String getSimpleProvinceName(String provinceName) {
        if (provinceName == null) {
            return null;
        }

        String simpleName = provinceNameMap.get(provinceName);
        if (simpleName != null) {
            return simpleName;
        } else if (provinceName.endsWith("省") || provinceName.endsWith("市")) {
            // For example 河北省 becomes 河北 and 北京市 becomes 北京; names found in the table never reach
            // this branch.
            return provinceName.substring(0, provinceName.length() - 1);
        } else if (provinceName.endsWith("自治区")) {
            return provinceName.substring(0, provinceName.length() - 3);
        }
        return provinceName;
    }
}
