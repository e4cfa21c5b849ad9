package com.lanbebex.steel.im.utils;

import android.content.Context;

import com.lanbebex.steel.libutils.utils.DensityUtil;

/**
 * Size conversions for the IM screens.
 */
public class IMUITools {

    /**
     * dp to px, rounded to the nearest pixel. E.g. 46dp at density 3 gives 138px.
     */
    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }
}
