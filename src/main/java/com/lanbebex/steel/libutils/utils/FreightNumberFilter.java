/*
 * An InputFilter that keeps a field to a non-negative number below max with few decimals, and
 * shows a toast with mDescribeContent when it rejects an edit. Each edit arrives as src[start,end)
 * replacing dest[dstart,dend). Returning null accepts the edit, "" drops the typed text, and
 * returning dest's replaced slice keeps the old characters. The checks run in order: deletions and
 * a lone point, leading-zero rules, digit and point pattern checks, the limit on the resulting
 * value, then decimal length. Some steps use pointLen, while others use fixed counts of 6 integer
 * and 2 decimal digits.
 */
package com.lanbebex.steel.libutils.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FreightNumberFilter implements InputFilter {
    /**
     * Digits only; used to tell plain digit input from text containing a point.
     */
    Pattern pattern;
    Context context;

    /**
     * the max value (exclusive).
     */

    public double max = 1000000D;
    /**
     * input the max length behind the decimal point.
     */
    public int pointLen = 2;
    /**
     * the default toast content is "仅支持6位整数2位小数".
     */
    public String mDescribeContent = "仅支持6位整数2位小数";


    public FreightNumberFilter(Context context) {
        this.context = context;
        pattern = Pattern.compile("[0-9]*");
    }

    @Override
    public CharSequence filter(CharSequence src, int start, int end,
                               Spanned dest, int dstart, int dend) {
        String oldtext = dest.toString();
        System.out.println(oldtext);
        // 验证删除等按键
        if ("".equals(src.toString()) || ".".equals(src.toString())) {
            if ("".equals(src.toString())) {
                double dold = 0;
                try {
                    //删除之后
                    if (dstart < dest.length()) {
                        String pre = dest.subSequence(0, dstart).toString();
                        String af = dest.subSequence(dend, dest.length())
                                .toString();
                        //删除之后的字符串
                        String totalNum = pre + src.toString() + af;
                        dold = Double.parseDouble(totalNum);
                    }

                    if (dold >= max) {
                        showToast();

                        return dest.subSequence(dstart, dend) + src.toString();
                    }
                } catch (Exception e) {
                }
                return null;
            } else {
                // A single "." is kept unless a point stays beside it or more than pointLen
                // digits would follow it.
                String af = dest.subSequence(dend, dest.length()).toString();
                // Example: inserting "." into "12345" at index 2 leaves "345" after it, and 3 >
                // pointLen rejects it.
                if (dest.subSequence(0, dstart).toString().contains(".") || af.contains(".")
                        || af.length() > pointLen) {
                    showToast();
                    return "";
                }
                return null;
            }
        }

        //第二个是0的情况

        if (dest.toString().equals("0") && !src.equals(".") && dstart != 0) {
            showToast();
            return "";

        } else if (!src.equals(".") && dstart == 1 && dest.toString().startsWith("0")) {
            showToast();
            return "";

        } else if (src.equals("0") && dstart == 0 && dest.toString().startsWith("0")) {
            showToast();
            return "";
        } else if (src.equals("0") && dstart == 0 && dest.toString().contains(".")) {
            if (dest.toString().indexOf(".") != 0) {
                showToast();
                return "";
            }
        }
        Matcher m =null;

        m = pattern.matcher(src);
        // With a point already present, any src containing another point is refused, and non-digit
        // src passes through unchanged.
        if (oldtext.contains(".")) {
            if (src.toString().contains(".")) {
                showToast();
                return "";
            }
            if (!m.matches()) {
                return null;//不变更任何数值
            }
        } else {

            // Handles pasted text that holds a point while dest has none. It rejects more than 6
            // characters before the point or more than 2 after it. It then checks where the paste
            // lands, because dest characters after the insertion point become extra decimals.
            // Pasting "5.6" into "1234" at position 2 would leave "634" as decimals, so it is
            // refused.
            if (!m.matches() && !src.equals(".")) {
                int index = src.toString().indexOf(".");
                int len = src.length() - 1 - index;

                if (index > 6) {//整数位数超出范围，不输入
                    showToast();
                    return "";
                } else if (len > 2) {//小数位数超出范围，输入无效
                    showToast();
                    return "";

                }


                if (len > 1) {
                    if (dstart <= dest.length() - 1) {//小数位数超出范围，不输入
                        showToast();
                        return "";
                    }

                } else if (len > 0) {
                    if (dstart <= dest.length() - 2) {//小数位数超出范围，不输入
                        showToast();
                        return "";
                    }
                } else if (len == 0) {
                    if (dstart <= dest.length() - 3) {//小数位数超出范围，不输入
                        showToast();
                        return "";
                    }
                }

                String totalNum = dest.subSequence(0, dstart).toString() + src.toString()
                        + dest.subSequence(dend, dest.length()).toString();
                try {
                    if (Double.parseDouble(totalNum) >= max) {
                        showToast();
                        return "";
                    }
                } catch (NumberFormatException e) {
                }
                return null;//不变更任何数值
            }
        }


        // Computes the value the edit would produce; appending parses old + src, and an insertion
        // in the middle rebuilds the whole text. For example, "999999" + "0" gives 9999990 >= max,
        // so the old text is kept.
        if (!src.toString().equals("") && !src.toString().startsWith(".")) {

            double dold = 0;
            if (!TextUtils.isEmpty(oldtext))
                dold = Double.parseDouble(oldtext + src.toString());
            else
                dold = Double.parseDouble(src.toString());


            //加上的数据不合法的情况
            if (dstart < dest.length()) {
                String pre = dest.subSequence(0, dstart).toString();
                String af = dest.subSequence(dend, dest.length()).toString();

                String totalNum = pre + src.toString() + af;
                dold = Double.parseDouble(totalNum);
            }
            if (dold >= max) {
                showToast();

                return dest.subSequence(dstart, dend);
            } else if (dold == max && src.toString().equals(".")) {
                showToast();

                return dest.subSequence(dstart, dend);
            }
        }


        // With a point present, this limits decimals when the edit ends right of the point. Typing
        // "5" at the end of "12.34" gives 2 − 0 + 1 = 3 > pointLen, so it is dropped.
        if (oldtext.contains(".")) {
            //小数的情况
            int index = oldtext.indexOf(".");
            int len = oldtext.length() - 1 - index;
            int inputLen = dend - index;
            if (inputLen > 0) {
                //小数位数已超出的情况
                if (len > pointLen) {
                    CharSequence newText = dest.subSequence(dstart, dend);
                    showToast();
                    return newText;
                }
                //小数位数已满的情况
                if (dstart > index && len - (dend - dstart) + (end - start) > pointLen) {
                    dest.subSequence(dstart, dend);
                    showToast();
                    return "";
                }


            }
        }
        return null;

    }

    /**
     * Uses the current mDescribeContent, so a message set through setContext applies to later
     * rejections.
     */
    private void showToast() {
        ToastUtil.showToast(context, mDescribeContent);
    }

    /**
     * Despite its name, this replaces the toast message, not the context.
     */
    public void setContext(String content) {
        mDescribeContent = content;
    }


}
