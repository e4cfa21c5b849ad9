/*
 * Date-time picker with six wheels on the BasePickerView sheet, one per entry of FIELDS, kept
 * between a start and an end date. values holds the chosen field values and firstValues the value
 * at each wheel's index 0; setDate copies a Calendar into values and updateWheels(0) rebuilds
 * every wheel. Turning a wheel sets its value from the index and rebuilds only the wheels after
 * it, since their ranges depend on the earlier fields. On submit the six values become a Date for
 * the listener.
 */
package com.lanbebex.steel.libview.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanbebex.steel.libview.pickerview.adapter.WheelAdapter;
import com.lanbebex.steel.libview.pickerview.lib.WheelView;
import com.lanbebex.steel.libview.pickerview.listener.OnItemSelectedListener;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 时间选择器：年、月、日、时、分、秒各一个滚轮（type决定显示哪几个），只能选在起止时间之间。
 */
public class TimePickerView extends BasePickerView {

    /**
     * The order runs from year to second and every array here is indexed by it; updateWheels
     * relies on earlier fields coming first.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final WheelView[] wheels = new WheelView[FIELDS.length];
    /**
     * The chosen value of each field (MONTH from 0), and the first value each wheel lists.
     */
    private final int[] values = new int[FIELDS.length];
    private final int[] firstValues = new int[FIELDS.length];
    private final Calendar startDate;
    private final Calendar endDate;
    private final OnTimeSelectListener timeSelectListener;
    private final View.OnClickListener cancelListener;

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    TimePickerView(Builder builder) {
        // Button texts and colours are fixed here; the Builder offers no way to change them.
        super(builder.context, builder.decorView, "取消", 0xFF999999, "确定", 0xFF3377FF, 0xFFF5F5F5);
        timeSelectListener = builder.timeSelectListener;
        cancelListener = builder.cancelListener;
        // Null bounds fall back to fixed wide defaults; GregorianCalendar months are 0-based, so
        // 11 in the end default is the last month.
        startDate = builder.startDate != null ? builder.startDate : new GregorianCalendar(1900, 0, 1, 0, 0, 0);
        endDate = builder.endDate != null ? builder.endDate : new GregorianCalendar(2100, 11, 31, 23, 59, 59);
        for (int i = 0; i < FIELDS.length; i++) {
            // The index is copied into a final local so each listener refers to its own wheel.
            final int position = i;
            WheelView wheel = new WheelView(context);
            wheel.setCyclic(false);
            wheel.setTextSize(builder.contentSize);
            wheel.setDividerColor(builder.dividerColor);
            wheel.setLabel(builder.labels[i]);
            wheel.isCenterLabel(builder.isCenterLabel);
            // A hidden wheel still keeps and clamps its value, and that value still goes into the
            // Date on submit.
            wheel.setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // Index 0 holds firstValues, so index 3 on a month wheel that starts at 2 sets
                    // month 5.
                    values[position] = firstValues[position] + index;
                    updateWheels(position + 1);
                }
            });
            wheels[i] = wheel;
            wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // Without a date the picker opens at the current time, clamped into the range by
        // updateWheels.
        setDate(builder.date != null ? builder.date : Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = date.get(FIELDS[i]);
        }
        updateWheels(0);
    }

    /**
     * Refills the wheels from position on. Each lists the values its field may take while the
     * fields before it keep theirs (it starts at the start date's value only while every field
     * before it equals the start date's, and likewise ends at the end date's), and its value is
     * moved inside them.
     */
    private void updateWheels(int position) {
        for (int i = position; i < FIELDS.length; i++) {
            // For i = 0 the inner loop is empty, so both flags stay true and the year wheel always
            // runs from the start year to the end year.
            boolean atStart = true;
            boolean atEnd = true;
            for (int j = 0; j < i; j++) {
                atStart &= values[j] == startDate.get(FIELDS[j]);
                atEnd &= values[j] == endDate.get(FIELDS[j]);
            }
            // Free ranges start at 1 for the day and at 0 for every other field. Example: a start
            // date in March of year Y gives month min 2 while Y is the chosen year, and 0 for any
            // later year.
            int min = atStart ? startDate.get(FIELDS[i]) : FIELDS[i] == Calendar.DAY_OF_MONTH ? 1 : 0;
            int max = atEnd ? endDate.get(FIELDS[i]) : maximum(i);
            // The value is clamped once its range is known, so moving the year can pull month, day
            // and time into the new range.
            values[i] = Math.max(min, Math.min(max, values[i]));
            firstValues[i] = min;
            final int first = min;
            // max(0, ...) keeps the count from going negative when the start lies after the end.
            final int count = Math.max(0, max - min + 1);
            // Months are stored from 0 but shown from 1, so the MONTH wheel displays value + 1 and
            // indexOf takes it away again.
            final int shown = FIELDS[i] == Calendar.MONTH ? 1 : 0;
            wheels[i].setAdapter(new WheelAdapter<Integer>() {
                @Override
                public int getItemsCount() {
                    return count;
                }

                @Override
                public Integer getItem(int index) {
                    return first + index + shown;
                }

                @Override
                public int indexOf(Integer value) {
                    return value - first - shown;
                }
            });
            // A wheel's index is the value's offset from min.
            wheels[i].setCurrentItem(values[i] - min);
        }
    }

    /**
     * The largest value of a field whatever the fields before it are, but the day, which depends
     * on the chosen year and month.
     */
    private int maximum(int position) {
        if (FIELDS[position] == Calendar.DAY_OF_MONTH) {
            // values[0] and values[1] were clamped earlier in the same pass, so year 2024 with
            // month 1 gives 29 days.
            return new GregorianCalendar(values[0], values[1], 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        // For the other fields this is the calendar's fixed maximum, such as 11 for MONTH or 59
        // for MINUTE.
        return new GregorianCalendar().getMaximum(FIELDS[position]);
    }

    @Override
    public void onClick(View v) {
        if (v == btnSubmit) {
            if (timeSelectListener != null) {
                Calendar calendar = Calendar.getInstance();
                // clear() zeroes the milliseconds and other fields before the six values are set.
                calendar.clear();
                calendar.set(values[0], values[1], values[2], values[3], values[4], values[5]);
                timeSelectListener.onTimeSelect(calendar.getTime(), v);
            }
        } else if (v == btnCancel && cancelListener != null) {
            // The cancel listener is optional; both buttons dismiss afterwards.
            cancelListener.onClick(v);
        }
        dismiss();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        /**
         * Both arrays are read at indices 0 to 5 in the constructor, so they need six entries in
         * FIELDS order.
         */
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private boolean isCenterLabel = true;
        private int dividerColor = 0xFFD5D5D5;
        private int contentSize = 18;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private ViewGroup decorView;
        private View.OnClickListener cancelListener;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        /**
         * 分别对应年月日时分秒，true为显示
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /**
         * true：只有选中项带label；false：每一项都带label
         */
        public Builder isCenterLabel(boolean isCenterLabel) {
            this.isCenterLabel = isCenterLabel;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /**
         * @param contentSize 滚轮文字大小，单位sp
         */
        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /**
         * 可选的起止时间，null为不限
         */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * 选择器盖在其上的View，null时为Activity的内容区
         */
        public Builder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
        }

        public Builder setCancelClickListener(View.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
