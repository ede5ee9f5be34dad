/*
 * Picks a year and month from two LoopView wheels in a bottom sheet that spans the full width and
 * 40% of the screen height. Builder-style setters fix the earliest year and month, the year bound
 * and the initially shown date, and show() then builds the wheels from these values. The year
 * wheel lists years from minYear up to but not including maxYear. The month wheel starts at
 * minMonth only while the first year is selected, and runs from 1 to 12 otherwise. The wheel
 * listeners keep yearPos and monthPos, and confirm turns those indexes back into a year and month
 * for the Callback.
 */
package com.sylara.xlh.business.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sylara.xlh.R;
import com.sylara.xlh.component.view.LoopView;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.TimeFormatUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateMonthPickerDialog implements View.OnClickListener {

    private Dialog dialog;
    private Context context;

    private List<String> yearList = new ArrayList<>();
    private List<String> monthList = new ArrayList<>();

    private int minYear = Calendar.getInstance().get(Calendar.YEAR);//最小的年份
    private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 50;//最大年份
    /**
     * Calendar.MONTH counts from 0, so 1 is added to get a month from 1 to 12.
     */
    private int minMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;//最小的月份


    /**
     * Indexes into yearList and monthList, not years or months; confirm adds them to minYear and
     * to minMonth or 1.
     */
    private int yearPos = 0;
    private int monthPos = 0;
    private int currentYear, currentMonth;
    private Callback callback;

    public DateMonthPickerDialog(Context context) {
        this.context = context;
    }

    /**
     * Set the minimum date could select
     *
     * @param year  year
     * @param month month from 1 - 12
     */
    public DateMonthPickerDialog setMinimalDate(int year, int month) {
        // The fields are assigned before validation, so a rejected year or month is already stored
        // when the exception is thrown.
        minYear = year;
        maxYear = maxYear + 50;
        minMonth = month;
        if (minYear <= 0) {
            throw new IllegalArgumentException("No such year [year = " + year + "]");
        }
        if (month > 12 || month <= 0) {
            throw new IllegalArgumentException("No such month [month = " + month + "]");
        }
        return this;
    }

    /**
     * Set the initial date can select
     */
    public DateMonthPickerDialog setCurrentDate(long time) {
        // Takes the first two "-" separated parts of the formatted time as year and month; if
        // there are fewer than three parts, the current date stays unchanged.
        String str = TimeFormatUtil.formatDate(time);
        LogUtil.d("mylog", "时间:" + str);
        String[] s = str.split("-");
        if (s.length >= 3) {
            currentYear =Integer.valueOf(s[0]);
            currentMonth=Integer.valueOf(s[1]);

            if (currentYear <= 0) {
                throw new IllegalArgumentException("No such year [year = " + currentYear + "]");
            }
            if (currentMonth > 12 || currentMonth <= 0) {
                throw new IllegalArgumentException("No such month [month = " + currentMonth + "]");
            }
        }
        return this;
    }

    /**
     * Set the initial date can select
     */
    public DateMonthPickerDialog setCurrentDate(int year, int month) {
        this.currentYear = year;
        this.currentMonth = month;
        if (currentYear <= 0) {
            throw new IllegalArgumentException("No such year [year = " + year + "]");
        }
        if (month > 12 || month <= 0) {
            throw new IllegalArgumentException("No such month [month = " + month + "]");
        }

        return this;
    }
    /**
     * Set max year can select
     */
    public DateMonthPickerDialog setMaxYear(int maxYear) {
        // The new bound is compared with minYear as it stands now, so calling setMinimalDate
        // afterwards can move minYear past it.
        if (maxYear < minYear) {
            throw new IllegalArgumentException("最大年份不能小于最小年份");
        }
        this.maxYear = maxYear;
        return this;
    }

    public DateMonthPickerDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void show() {
        // A new view and Dialog are built on each call, and the wheels are filled from the current
        // field values.
        View view = LayoutInflater.from(context).inflate(R.layout.date_month_picker, null);
        view.findViewById(R.id.tvConfirm).setOnClickListener(this);
        view.findViewById(R.id.tvCancel).setOnClickListener(this);
        LoopView picker_year = view.findViewById(R.id.picker_year);
        LoopView picker_month = view.findViewById(R.id.picker_month);
        initYearPickerViews(picker_year, picker_month);
        initMonthPickerViews(picker_month);

        picker_year.setLoopListener(new LoopView.LoopScrollListener() {

            // Changing the year rebuilds the month list, because the first year can have fewer
            // months than the others.
            @Override
            public void onItemSelect(int item) {
                yearPos = item;
                initMonthPickerViews(picker_month);
            }
        });
        picker_month.setLoopListener(new LoopView.LoopScrollListener() {

            @Override
            public void onItemSelect(int item) {
                monthPos = item;
            }
        });

        dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = getScreenWidth(context);
            // The sheet height is 40% of the screen height in pixels, truncated to an int.
            lp.height = (int) (getScreenHeight(context) * 0.4);
            window.setAttributes(lp);
        }
        dialog.show();
    }

    /**
     * initialize years
     */
    private void initYearPickerViews(final LoopView picker_year, final LoopView picker_month) {
        // Example: with maxYear = minYear + 50 the loop adds 50 entries, minYear through minYear +
        // 49, so maxYear itself is not listed.
        int yearCount = maxYear - minYear;
        yearList.clear();
        for (int i = 1; i <= yearCount; i++) {
            yearList.add(format2LenStr(minYear - 1 + i));
        }
        picker_year.setDataList(yearList);
        picker_year.setInitPosition(yearPos);
        for (int i = 0; i < yearList.size(); i++) {
            // String.valueOf matches the entries because years of 10 or more are never zero-padded
            // by format2LenStr.
            if (String.valueOf(currentYear).equals(yearList.get(i))) {
                picker_year.setInitPosition(i);
                yearPos = i;
                // When the initial year is later than minYear, the month list is rebuilt now that
                // yearPos points past index 0, so all 12 months are shown.
                if (currentYear > minYear) {//如果当前年份大于最小年份则月份从1月开始
                    initMonthPickerViews(picker_month);
                }
            }
        }
    }

    /**
     * initialize months
     */
    private void initMonthPickerViews(final LoopView picker_month) {
        monthList.clear();
        // Example: with minMonth 5 the first year lists "05" to "12", which is 8 entries, and
        // index 2 stands for month 7.
        if (yearPos == 0) {//若选中的是最小年份，则月份从最小月份开始
            for (int i = minMonth; i <= 12; i++) {
                monthList.add(format2LenStr(i));
            }
        } else {
            for (int i = 1; i <= 12; i++) {
                monthList.add(format2LenStr(i));
            }
        }
        picker_month.setDataList(monthList);
        // Keeps the old index inside the new list. Example: index 10 in a 12-month year becomes 7
        // when switching back to a first year that starts at month 5, which is still month 12.
        monthPos = Math.min(monthPos, monthList.size() - 1);
        picker_month.setInitPosition(monthPos);
        for (int i = 0; i < monthList.size(); i++) {
            // currentMonth is padded the same way as the entries, so month 3 matches "03".
            if (format2LenStr(currentMonth).equals(monthList.get(i))) {
                picker_month.setInitPosition(i);
                monthPos = i;
            }
        }
    }

    /**
     * Change single-digital number to double-digital.
     */
    private String format2LenStr(int value) {

        if (value < 10) {
            return "0" + value;
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * Get screen's width pixels
     */
    private int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Get screen's height pixels
     */
    private int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.tvConfirm:
                // Year is minYear plus the index. The month is minMonth plus the index in the
                // first year and 1 plus the index in later years, which matches how
                // initMonthPickerViews built each list.
                if (callback != null) {
                    if (yearPos == 0) {
                        if (monthPos == 0) {
                            callback.onSelected(minYear + yearPos, minMonth + monthPos);
                        } else {
                            callback.onSelected(minYear + yearPos, minMonth + monthPos);
                        }
                    } else {
                        callback.onSelected(minYear + yearPos, 1 + monthPos);
                    }
                }
                // Confirm closes the sheet even when no callback is set, and cancel closes it
                // without reporting anything.
                dialog.dismiss();
                break;
        }
    }


    public interface Callback {
        void onSelected(int year, int month);
    }

}
