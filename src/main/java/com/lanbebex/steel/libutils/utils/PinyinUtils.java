/*
 * Turns Chinese text into pinyin with the TinyPinyin Pinyin class. It offers capital initials, a
 * per-character pinyin array and full spellings. isContain builds on the initials and
 * full-spelling methods so that a search keyword can match the original text, its full pinyin or
 * its initials.
 */
package com.lanbebex.steel.libutils.utils;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;

public class PinyinUtils {

    /**
     * @return String 类型
     * @brief 将输入的汉字字符串变为拼音的首字母的大写字符串，非汉字不变（“王麻子”->“WMZ”）
     */
    public static String initialWordGroup(String str) {
        StringBuffer sb = new StringBuffer();
        sb.setLength(0);
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char chs = chars[i];
            if (Pinyin.isChinese(chs)) {
                try {
                    // Only the first letter of each Chinese character's pinyin is kept. If that
                    // lookup throws, the character is left out of the result.
                    sb.append(Pinyin.toPinyin(chs).charAt(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                sb.append(chars[i]);
            }
        }
        // Non-Chinese characters are uppercased too, so "ab王" gives "ABW".
        return sb.toString().toUpperCase();
    }

    /**
     * @return String[] 类型
     * @brief 将输入的汉字字符串变为拼音的形式，返回一个单个字符拼音字符串的数组，非汉字不变（“王”->“wang”）
     */
    public static String[] getWordSellingArray(String chs) {
        // The array has one entry per char of the input, in the same order.
        String[] strArray = new String[chs.length()];
        char[] chars = chs.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char chs_tmp = chars[i];
            strArray[i] = Pinyin.toPinyin(chs_tmp);
        }
        return strArray;
    }

    /**
     * 输入字符串，替换成全拼形式
     */
    public static String getFullSpell(String src, String separator) {
        StringBuilder sb = new StringBuilder();
        // Null or empty input gives "".
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        for (int i = 0; i < src.length(); i++) {
            char text = src.charAt(i);
            String result = Pinyin.toPinyin(text);
            // If a character's pinyin equals the character itself, it is treated as non-Chinese
            // and gets no separator after it. So "王a" with "-" gives 王's pinyin, then "-", then
            // "a".
            if (String.valueOf(text).equals(result)) {
                // 非汉字，不添加分隔符
                sb.append(text);
            } else {
                sb.append(result + separator);
            }
        }
        return sb.toString();
    }

    /**
     * 汉字转换为汉语拼音
     *
     * @param cnStr 汉字字符串
     * @return String 拼音字符串
     */
    public static String getFullSpell(String cnStr) {
        String s = "";
        if (TextUtils.isEmpty(cnStr)) {
            return "";
        }
        try {
            // Syllables are joined with single spaces. If the call throws, s stays "" and the
            // method returns "".
            s = Pinyin.toPinyin(cnStr, " ");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s.toUpperCase();
    }

    /**
     * 检查parentStr里面是否包含keyword(搜索keyword,支持搜索3种類型：汉字、首字母、全拼)
     *
     * @param parentStr
     * @param keyWord
     */
    public static boolean isContain(String parentStr, String keyWord) {
        // A null or empty parentStr never matches.
        if (TextUtils.isEmpty(parentStr)) return false;
        boolean isHave = false;
        //--- 匹配汉语
        if (parentStr.contains(keyWord)) {
            isHave = true;
        }
        //--- 匹配全拼
        if (!isHave) {
            String fullSpell = getFullSpell(parentStr);
            // The match is tried with the spaces and again without them. That way a keyword that
            // runs across syllables, such as "wangma" for "王麻", still matches. The keyword is
            // uppercased because getFullSpell returns uppercase.
            isHave = fullSpell.contains(keyWord.toUpperCase())
                    || fullSpell.replace(" ", "").contains(keyWord.toUpperCase());
        }
        //--- 匹配首字母
        if (!isHave) {
            // The last try matches the keyword against the initials, so "wmz" finds "王麻子".
            isHave = initialWordGroup(parentStr).contains(keyWord.toUpperCase());
        }
        return isHave;
    }


}
