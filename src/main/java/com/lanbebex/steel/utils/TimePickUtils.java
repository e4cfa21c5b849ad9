/*
 * Configures and shows a picker for a date and hour, then hands the chosen value to a callback
 * with minutes and seconds set to zero. The earliest selectable time is the next whole hour. If
 * hasOverFive is on and the server clock reads 17:00 or later, the earliest time is midnight at
 * the start of the next day instead. The latest selectable time is about years years ahead. Set
 * the callback, formatter, years and showLabs before calling showPick, because the picker is
 * rebuilt on each call.
 */
package com.lanbebex.steel.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.lanbebex.imcore.IMAccount;
import com.lanbebex.steel.libview.pickerview.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器工具类
 */

public class TimePickUtils {
    Context context;
    /**
     * Used only by stringToDate to read the value passed to showPick; it defaults to the
     * "yyyy-MM-dd HH:mm" pattern.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private boolean hasOverFive = true;
    /**
     * The number of years added to the current year to get the upper limit of the range.
     */
    int years = 10;


    public void setYears(int years) {
        this.years = years;
    }

    /**
     * 日期格式化工具
     */
    public void setFormatter(SimpleDateFormat format) {
        this.formatter = format;
    }

    /**
     * The six flags map in order to year, month, day, hour, minute and second columns. The default
     * shows down to the hour.
     */
    public boolean[] showLabs = {true, true, true, true, false, false};

    public TimePickUtils(Context context) {
        this.context = context;
    }

    /**
     * 展示时间选择器
     *
     * @param date:当前值
     */
    public void showPick(String date) {

        TimePickerView p = initTimePicker();
        // An empty or unparsable date leaves the picker at its computed start time.
        if (!TextUtils.isEmpty(date)) {
            Calendar calendar = Calendar.getInstance();
            Date timeDate = stringToDate(date);
            if (timeDate != null) {
                calendar.setTime(timeDate);
                p.setDate(calendar);
            }

        }
        p.show();
    }


    public void setHasOverFive(boolean hasNext) {
        this.hasOverFive = hasNext;
    }

    /**
     * 时间字符串转化为date
     *
     * @param strTime：时间字符串yyyy-MM-dd HH:mm
     */
    public Date stringToDate(String strTime) {
        Date date = null;
        try {
            // Returns null when the text does not match the formatter; the caller then skips
            // setting the date.
            date = formatter.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }


    private TimePickerView initTimePicker() {
        //时间选择器
        Calendar curDate = Calendar.getInstance();
        Calendar comCur = Calendar.getInstance();
        Calendar dueTime = Calendar.getInstance();


        long time = comCur.getTimeInMillis();
        // One hour is added to the device time, and minutes are zeroed below. For example, 14:20
        // becomes 15:00.
        time = time + 60 * 60 * 1000;

        // The 17:00 cutoff is checked against the server time, not the device clock.
        long currentTIme = IMAccount.getInstance().getServerTime();
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTimeInMillis(currentTIme);
        comCur.setTimeInMillis(time);

        int day = curDate.get(Calendar.DATE);
        int curHour = comCur.get(Calendar.HOUR_OF_DAY);
        int timeHoue = currentDate.get(Calendar.HOUR_OF_DAY);


        // Example: at 18:30 server time, the start becomes 00:00 the next day, so nothing later
        // today can be picked.
        if (timeHoue >= 17 && hasOverFive) {
            currentTIme = currentTIme + 24 * 60 * 60 * 1000;
            currentDate.setTimeInMillis(currentTIme);
            comCur.set(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH)
                    ,
                    currentDate.get(Calendar.DAY_OF_MONTH),
                    0, 0);
        } else {
            comCur.set(comCur.get(Calendar.YEAR), comCur.get(Calendar.MONTH), comCur.get(Calendar.DATE), curHour, 0);
        }

        int curYear = curDate.get(Calendar.YEAR);


        dueTime.set(curYear + years,
                curDate.get(Calendar.MONTH), day > 2 ? day - 2 : day,
                curDate.get(Calendar.HOUR), 0);
        //时间选择器 ，自定义布局

        TimePickerView pvCustomTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // Seconds and minutes are cleared so the callback always receives a whole hour,
                // even when a minute column is shown.
                date.setMinutes(0);
                date.setSeconds(0);
                if (timeCallBack != null) {
                    timeCallBack.timeCallBack(date);
                }
            }
        })
                .setType(new boolean[]{showLabs[0], showLabs[1], showLabs[2], showLabs[3], showLabs[4], showLabs[5]})//分别对应年月日时分秒
                .setLabel("年", "月", "日", "时", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(comCur)
                .setRangDate(comCur, dueTime)
                .setDecorView(null)
                .setCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .build();
        return pvCustomTime;
    }

    /**
     * If this is null, the selection is discarded silently.
     */
    TimeCallBack timeCallBack;

    public void setTimeCallBack(TimeCallBack timeCallBack) {
        this.timeCallBack = timeCallBack;
    }

    public interface TimeCallBack {
        public void timeCallBack(Date date);
    }
}
