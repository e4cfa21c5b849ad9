/*
 * Limits typed or pasted input to a decimal number with at most intPartLen integer digits,
 * pointLen decimal places and a value below max. The filter is an Android InputFilter. To accept
 * an edit it returns null. To cancel one it returns "" or the part of dest being replaced, and
 * each cancel shows mDescribeContent as a toast. Most checks run on insertions. Deletions are only
 * checked against max.
 */
package com.lanbebex.steel.libutils.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class  NumberFilter implements InputFilter {
    /**
     * The bound is exclusive: any resulting value greater than or equal to max is rejected.
     */
    public double max = 100000000;
    /**
     * Matches only digit strings, including an empty one. It separates plain digit insertions from
     * those that contain '.' or other characters.
     */
    Pattern p;
    Context context;
    //最多小数点后面多少位
    public int pointLen = 2;
    //整数位长度
    int intPartLen = 8;
    /**
     * The message does not follow intPartLen, pointLen or max by itself. Callers of the long
     * constructor pass a matching text.
     */
    public String mDescribeContent = "仅支持8位整数2位小数";

    public NumberFilter(Context mcontext) {
        context = mcontext;
        p = Pattern.compile("[0-9]*");

    }

    public NumberFilter(Context mcontext, double max, String content, int intPartLength, int pointLength) {
        context = mcontext;
        this.max = max;
        mDescribeContent = content;
        intPartLen = intPartLength;
        pointLen = pointLength;
        p = Pattern.compile("[0-9]*");
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String oldtext = dest.toString();
        System.out.println(oldtext);
        // Deletions skip these insertion checks.
        if (!"".equals(source.toString())) {
            // Blocks a leading zero followed by another digit. With dest "0", typing "5" at
            // position 1 is rejected, but "." is allowed and gives "0.". With dest "0.5",
            // inserting "3" at position 1 (which would give "03.5") is also rejected.
            if (dest.toString().equals("0") && !".".equals(source.toString())
                    && dstart != 0 ||
                    !".".equals(source.toString()) && (dstart == 1) &&
                            dest.toString().startsWith("0") ||
                    source.equals("0") && (dstart == 0) &&
                            dest.toString().startsWith("0")) {
                showToast();
                return "";
            }

            // Stops a zero being put in front of a number that already has a decimal point, such
            // as "5.2" becoming "05.2".
            if (source.equals("0") && (dstart == 0) &&
                    dest.toString().contains(".") &&
                    dest.toString().indexOf(".") != 0) {
                showToast();
                return "";
            }
            Matcher m = p.matcher(source);
            // Once dest has a point, every insertion must be plain digits; a second '.' or any
            // other character is refused.
            if (oldtext.contains(".")) {
                if (source.toString().contains(".")) {
                    showToast();
                    return "";
                }
                if (!m.matches()) {
                    showToast();
                    return "";
                }
            } else {
                // dest has no point yet and source is not plain digits, for example "." or a
                // pasted "12.34". Here index is where the point sits in source, and len counts the
                // characters after it.
                if (!m.matches()) {
                    int index = source.toString().indexOf(".");
                    int len = (source.length() - 1) - index;
                    // With intPartLen 8, typing "." at dstart 9 is refused, because 9 > 8. At
                    // dstart 8 it is allowed, which leaves 8 integer digits.
                    if (index >= 0 && dstart + index > intPartLen) {
                        showToast();
                        return "";
                    } else if (len > pointLen) {
                        showToast();
                        return "";
                    } else if (len > 1) {
                        if (dend <= dest.length() - 1) {
                            showToast();
                            return "";
                        }
                    } else if (len > 0) {
                        if (dend <= dest.length() - 2) {
                            showToast();
                            return "";
                        }
                    } else if (len == 0) {
                        // For a bare "." (len 0), at most two existing characters may follow the
                        // edit. With dest "1234", inserting "." at 1 gives 1 <= 4 - 3, so it is
                        // refused, since "1.234" would have three decimals.
                        if (dend <= dest.length() - 3) {
                            showToast();
                            return "";
                        }
                    }
                    // The full resulting text is parsed and compared with max. If it does not
                    // parse, the exception is ignored and the edit is accepted.
                    try {
                        if (Double.parseDouble(dest.subSequence(0, dstart) + source.toString()
                                + dest.subSequence(dend, dest.length())) >= max) {
                            showToast();
                            return "";
                        }
                    } catch (NumberFormatException e) {

                    }
                    return null;
                }
            }
            if (source.toString().equals("") || source.toString().startsWith(".")) {

            } else {
                // The candidate value is normally the old text plus source. When the edit is not
                // at the end, it is rebuilt from the text before dstart, source and the text after
                // dend.
                double dold;
                if (!TextUtils.isEmpty(oldtext)) {
                    dold = Double.parseDouble(oldtext + source.toString());
                } else {
                    dold = Double.parseDouble(source.toString());
                }
                if (dstart < dest.length()) {
                    String pre = dest.subSequence(0, dstart).toString();
                    String af = dest.subSequence(dend, dest.length()).toString();
                    dold = Double.parseDouble(pre + source.toString() + af);
                }
                // Returning the replaced slice of dest leaves the text as it was. With max
                // 100000000, typing a ninth digit onto "99999999" gives 999999999, so it is
                // cancelled.
                if (dold >= max) {
                    showToast();
                    return (dest.subSequence(dstart, dend));
                } else if (dold == max) {
                    if (source.toString().equals(".")) {
                        showToast();
                        return (dest.subSequence(dstart, dend));
                    }
                }
            }

            // This limits decimal places once a point exists. index is the point's position and
            // len is the current decimal count. inputLen > 0 means the edit ends after the point.
            if (oldtext.contains(".")) {
                int index = oldtext.indexOf(".");
                int len = (oldtext.length() - 1) - index;
                int inputLen = dend - index;
                if (inputLen > 0) {
                    if (len > pointLen) {
                        CharSequence newText = dest.subSequence(dstart, dend);
                        showToast();
                        return newText;
                    }
                    if (dstart > index) {
                        // New decimal count = existing decimals − removed characters + inserted
                        // characters. For "1.23", inserting "4" at 4 gives 2 − 0 + 1 = 3 > 2, so
                        // it is refused.
                        if (len - (dend - dstart) + (end - start) > pointLen) {
                            CharSequence newText = dest.subSequence(dstart, dend);
                            showToast();
                            return "";
                        }
                    }
                }
            }
            return null;

        }
        // This is a deletion. The remaining text is parsed, and if it is still >= max (for example
        // after max was lowered) the removed slice is returned to undo the delete. If the
        // remainder does not parse, as with "" or ".", the exception is swallowed and the delete
        // goes through.
        if (
                "".equals(source.toString())) {
            double dold = 0;
            try {
                if (dstart < dest.length()) {
                    String pre = dest.subSequence(0, dstart).toString();
                    String af = dest.subSequence(dend, dest.length()).toString();
                    dold = Double.parseDouble(pre + source.toString() + af);
                }
                if (dold >= max) {
                    showToast();
                    return (dest.subSequence(dstart, dend) + source.toString());
                }
            } catch (Exception e) {

            }
        }
        return null;
    }

    private void showToast() {
        ToastUtil.showToast(context, mDescribeContent);
    }

    /**
     * This only affects later filter calls. Text already in the field is not checked again.
     */
    public void setMaxNumber(double maxZS) {
        max = maxZS;
    }

    /**
     * 设置描述文字
     *
     * @param content
     */
    public void setContext(String content) {
        mDescribeContent = content;
    }
}
