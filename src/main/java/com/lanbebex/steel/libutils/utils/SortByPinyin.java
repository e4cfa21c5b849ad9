/*
 * Sorts items by the pinyin of a string taken from each one, grouping them under a leading letter
 * A–Z, with '#' as the last group. createEntryList works out each item's leading character and
 * full pinyin, then sorts the entries. sort then walks the sorted entries and records where each
 * letter group starts. Result bundles the new list with the group letters and the maps from index
 * to letter and from letter to index.
 */
package com.lanbebex.steel.libutils.utils;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SortByPinyin {

    private static final char POUND_CHAR = '#';

    /**
     * The caller's list is not reordered; a new list is built. For "bob", "Alice" and "3d" the
     * list becomes Alice, bob, 3d. chars is "AB#", indexToCharMap is {0:"A", 1:"B", 2:"#"} and
     * charToIndexMap is {'A':0, 'B':1, '#':2}.
     */
    public static <T> Result<T> sort(List<T> list, ToString<T> toString) {
        ArrayList<Entry<T>> entryList = createEntryList(list, toString);

        ArrayList<T> sortedList = new ArrayList<>(entryList.size());
        StringBuilder chars = new StringBuilder();
        SparseArray<String> indexToCharMap = new SparseArray<>();
        SparseIntArray charToIndexMap = new SparseIntArray();

        // The starting value is a sentinel unlike '#' or A–Z, so the first entry always opens a
        // group.
        char c = 0xffff;
        int index = 0;
        for (Entry<T> e : entryList) {
            sortedList.add(e.v);
            // compareTo keeps entries that share a leading character next to each other, so each
            // character is recorded once, at the first index of its group.
            if (e.leadingChar != c) {
                c = e.leadingChar;
                String charStr = Character.toString(c);
                chars.append(c);
                indexToCharMap.put(index, charStr);
                charToIndexMap.put(c, index);
            }
            index++;
        }
        return new Result<>(sortedList, chars.toString().toCharArray(), indexToCharMap, charToIndexMap);
    }

    private static <T> ArrayList<Entry<T>> createEntryList(List<T> list, ToString<T> toString) {
        ArrayList<Entry<T>> entryList = new ArrayList<>();
        for (T v : list) {
            String str = toString.call(v);
            // Null or empty strings, digits and other characters that are neither letters nor
            // Chinese all go under '#'. For null or empty strings the full pinyin stays "".
            char leadingChar = POUND_CHAR;
            String fullPinyin = "";
            if (str != null && str.length() != 0) {
                char c = str.charAt(0);
                if ('a' <= c && c <= 'z') {
                    // Lowercase letters are shifted to uppercase, so 'b' − 32 = 'B'.
                    leadingChar = (char) (c - ('a' - 'A'));
                } else if ('A' <= c && c <= 'Z') {
                    leadingChar = c;
                } else if ('0' <= c && c <= '9') {
                    leadingChar = POUND_CHAR;
                } else if (Pinyin.isChinese(c)) {
                    leadingChar = Pinyin.toPinyin(c).charAt(0);
                }
                fullPinyin = PinyinUtils.getFullSpell(str);
            }
            entryList.add(new Entry<>(v, str, leadingChar, fullPinyin));
        }
        // Collections.sort is stable, so entries with the same leading character and pinyin keep
        // their input order.
        Collections.sort(entryList);
        return entryList;
    }

    private static class Entry<T> implements Comparable<Entry<T>> {
        final T v;
        final String str;
        final char leadingChar;
        final String fullPinyin;

        Entry(T v, String str, char leadingChar, String fullPinyin) {
            this.v = v;
            this.str = str;
            this.leadingChar = leadingChar;
            this.fullPinyin = fullPinyin;
        }

        /**
         * Entries with the same leading character are ordered by full pinyin. Otherwise '#' sorts
         * after everything, and letters compare by code difference, so 'A' against 'C' gives −2.
         */
        @Override
        public int compareTo(@NonNull Entry<T> o) {
            if (leadingChar == o.leadingChar) {
                return fullPinyin.compareTo(o.fullPinyin);
            }

            if (leadingChar == POUND_CHAR) {
                return 1;
            }

            if (o.leadingChar == POUND_CHAR) {
                return -1;
            }

            return leadingChar - o.leadingChar;
        }
    }

    /**
     * The getters return the stored list, array and maps themselves.
     */
    public static class Result<T> {
        /**
         * sort后的结果集
         */
        private final List<T> list;
        /**
         * sort后的结果集中，存在的首字母列表（自然排序）
         */
        private final char[] chars;
        /**
         * sort后的结果集中，下标对应的首字母（自然排序）
         */
        private final SparseArray<String> indexToCharMap;
        /**
         * sort后的结果集中，首字母对应的下标（自然排序）
         */
        private final SparseIntArray charToIndexMap;

        private Result(List<T> list, char[] chars, SparseArray<String> indexToCharMap, SparseIntArray charToIndexMap) {
            this.list = list;
            this.chars = chars;
            this.indexToCharMap = indexToCharMap;
            this.charToIndexMap = charToIndexMap;
        }

        public List<T> getList() {
            return list;
        }

        public char[] getChars() {
            return chars;
        }

        public SparseArray<String> getIndexToCharMap() {
            return indexToCharMap;
        }

        public SparseIntArray getCharToIndexMap() {
            return charToIndexMap;
        }
    }


    /**
     * Supplies the text each item is sorted by. A null result puts the item in the '#' group.
     */
    public interface ToString<T> {
        /**
         * 获取字符串
         *
         * @param v
         * @return
         */
        String call(T v);
    }
}
