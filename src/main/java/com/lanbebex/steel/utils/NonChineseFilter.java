/*
 * Input filter that removes characters in the range U+4E00 to U+9FA5 from inserted text and keeps
 * every other character as typed.
 */
package com.lanbebex.steel.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NonChineseFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // An empty replacement is a deletion; null accepts it unchanged.
        if (start == end) {
            return null;
        }
        CharSequence result = source.subSequence(start, end);
        if (result != null) {
            // The pattern is compiled again on every keystroke.
            Pattern pat = Pattern.compile("[\\u4e00-\\u9fa5]");
            Matcher matcher = pat.matcher(result);
            result = matcher.replaceAll("");
        }
        return result;
    }

}
