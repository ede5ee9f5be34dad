/*
 * Lets the user pick a year, month and day on three scrolling LoopView wheels inside a bottom
 * dialog, and reports the choice through Callback. The builder-style setters (minimal date,
 * current date, max year, callback) must run before show(). show() builds the year, month and day
 * lists in that order, and rebuilds the lower lists whenever an upper wheel scrolls. The wheels
 * share index state (yearPos, monthPos, dayPos), and what an index means depends on the minimal
 * date: in the first year the month list starts at minMonth, and in its first month the day list
 * starts at minDay. onClick turns those indices back into a real date.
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

public class DatePickerDialog implements View.OnClickListener
{

    /**
     * Years run from minYear up to but not including maxYear, so with the defaults the wheel holds
     * this year and the next 49.
     */
    private int minYear = Calendar.getInstance().get(Calendar.YEAR);
    private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 50;

    /**
     * The preselected date stays 0 until a setCurrentDate overload runs. No wheel entry matches 0,
     * so until then the wheels keep their index positions.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;

    /**
     * The earliest selectable month (1–12) and day within minYear. Calendar.MONTH is 0-based,
     * hence the + 1, and both default to today.
     */
    private int minMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
    private int minDay = Calendar.getInstance().get(Calendar.DATE);
    private List<String> yearList = new ArrayList<>();
    private List<String> monthList = new ArrayList<>();
    private List<String> dayList = new ArrayList<>();
    /**
     * Each holds an index into its wheel's list, not a calendar value; onClick adds it to the
     * first value of that list.
     */
    private int yearPos = 0;
    private int monthPos = 0;
    private int dayPos = 0;

    private Context context;
    private Callback callback;
    private Dialog dialog;

    public DatePickerDialog(Context context)
    {
        this.context = context;
    }

    /**
     * Stores the earliest selectable date and moves maxYear 50 further out on each call. The
     * values are assigned before they are checked, and minDay is only validated later, in
     * initDayPickerView.
     */
    public DatePickerDialog setMinimalDate(int year, int month, int date)
    {
        this.minYear = year;
        this.maxYear = this.maxYear + 50;

        this.minMonth = month;
        this.minDay = date;
        if (this.minYear <= 0)
        {
            throw new IllegalArgumentException("No such year [year = " + year + "]");
        }
        if (month > 12 || month <= 0)
        {
            throw new IllegalArgumentException("No such month [month = " + month + "]");
        }
        return this;
    }

    /**
     * Reads year, month and day from the first three "-"-separated fields of
     * TimeFormatUtil.formatDate(time). If fewer than three fields come back, the current date is
     * left as it was, and a non-numeric field makes Integer.valueOf throw NumberFormatException.
     */
    public DatePickerDialog setCurrentDate(long time)
    {
        String timeString = TimeFormatUtil.formatDate(time);
        LogUtil.d("mylog","时间:"+timeString);
        String[] yearmonthdays = timeString.split("-");
        if (yearmonthdays.length>=3)
        {

            this.currentYear = Integer.valueOf(yearmonthdays[0]);
            this.currentMonth = Integer.valueOf(yearmonthdays[1]);
            this.currentDay = Integer.valueOf(yearmonthdays[2]);
            if(this.currentYear <= 0)
            {
                throw new IllegalArgumentException("No such year [year = " + this.currentYear + "]");
            }
            if (this.currentMonth > 12 || this.currentMonth <= 0)
            {
                throw new IllegalArgumentException("No such month [month = " + this.currentMonth + "]");
            }
            if(this.currentDay <= 0)
            {
                throw new IllegalArgumentException("No such date [date = " + this.currentDay + "]");
            }
        }
        return this;
    }


    /**
     * Applies the same checks as the long overload. A day past the month's end passes here and is
     * rejected by initDayPickerView if it exceeds the length of the month being shown.
     */
    public DatePickerDialog setCurrentDate(int year, int month, int date)
    {
        this.currentYear = year;
        this.currentMonth = month;
        this.currentDay = date;
        if(this.currentYear <= 0)
        {
            throw new IllegalArgumentException("No such year [year = " + year + "]");
        }
        if (month > 12 || month <= 0)
        {
            throw new IllegalArgumentException("No such month [month = " + month + "]");
        }
        if(date <= 0)
        {
            throw new IllegalArgumentException("No such date [date = " + date + "]");
        }
        return this;
    }

    /**
     * maxYear is exclusive: setMaxYear(minYear) passes the check and yields an empty year list,
     * while minYear + 1 yields one entry. Call this after setMinimalDate, because the check uses
     * the minYear set at that moment and a later setMinimalDate adds 50 to the value stored here.
     */
    public DatePickerDialog setMaxYear(int maxYear)
    {
        if (maxYear < minYear)
        {
            throw new IllegalArgumentException("最大年份不能小于最小年份");
        }
        this.maxYear = maxYear;
        return this;
    }


    public DatePickerDialog setCallback(Callback callback)
    {
        this.callback = callback;
        return this;
    }

    /**
     * 显示选中日期回调
     */
    public interface Callback
    {
        void onSelected(int year, int month, int day);
    }

    /**
     * Creates a fresh view and Dialog on each call. The dialog sits at the bottom, spans the full
     * screen width and takes 40% of the screen height.
     */
    public void show()
    {
        View view = LayoutInflater.from(context).inflate(R.layout.date_picker, null);
        view.findViewById(R.id.tvConfirm).setOnClickListener(this);
        view.findViewById(R.id.tvCancel).setOnClickListener(this);

        LoopView picker_year = (LoopView) view.findViewById(R.id.picker_year);
        LoopView picker_month = (LoopView) view.findViewById(R.id.picker_month);
        LoopView picker_day = (LoopView) view.findViewById(R.id.picker_day);


        // Order matters: the month list depends on yearPos and the day list on both yearPos and
        // monthPos, so each builder must run after the one above it.
        initYearPickerViews(picker_year, picker_month, picker_day);
        initMonthPickerViews(picker_month);
        initDayPickerView(picker_day);

        picker_year.setLoopListener(new LoopView.LoopScrollListener()
        {
            @Override
            public void onItemSelect(int item)
            {
                yearPos = item;
                // Rebuilding the months first updates monthPos, clamped to the new list, before
                // the days are rebuilt from it.
                initMonthPickerViews(picker_month);
                initDayPickerView(picker_day);

            }
        });

        picker_month.setLoopListener(new LoopView.LoopScrollListener()
        {
            @Override
            public void onItemSelect(int item)
            {
                monthPos = item;
                initDayPickerView(picker_day);
            }
        });

        picker_day.setLoopListener(new LoopView.LoopScrollListener()
        {
            @Override
            public void onItemSelect(int item)
            {
                dayPos = item;
            }
        });


        dialog = new Dialog(context, R.style.Dialog);

        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null)
        {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = getScreenWidth(context);
            lp.height = (int) (getScreenHeight(context) * 0.4);
            window.setAttributes(lp);
        }
        dialog.show();

    }

    /**
     * Fills the year wheel with minYear..maxYear-1; startYear is minYear - 1 because i starts at
     * 1. It then moves the selection to currentYear if that year is in the list. Months and days
     * are rebuilt early only when currentYear is past minYear, and show() rebuilds them right
     * after in any case.
     */
    private void initYearPickerViews(LoopView picker_year, LoopView month, LoopView day)
    {
        int yearLength = maxYear - minYear;
        int startYear = minYear - 1;
        yearList.clear();
        for (int i = 1; i <= yearLength; i++)
        {
            yearList.add(format2LenStr(startYear + i));
        }
        picker_year.setDataList(yearList);
        picker_year.setInitPosition(yearPos);
        for (int i = 0; i < yearList.size(); i++)
        {
            if (String.valueOf(currentYear).equals(yearList.get(i)))
            {
                picker_year.setInitPosition(i);
                this.yearPos = i;
                if(currentYear>minYear)
                {
                    initMonthPickerViews(month);
                    initDayPickerView(day);
                }

            }
        }
    }

    /**
     * Only the first year (yearPos 0) limits months to minMonth onward; later years list all
     * twelve. Example: minMonth 5 gives "05".."12", eight entries, so a monthPos of 10 carried
     * over from a full year is clamped to 7 ("12").
     */
    private void initMonthPickerViews(LoopView month)
    {
        monthList.clear();
        if (yearPos == 0)
        {
            for (int i = minMonth; i <= 12; i++)
            {
                monthList.add(format2LenStr(i));
            }
        }
        else
        {
            for (int i = 1; i <= 12; i++)
            {
                monthList.add(format2LenStr(i));
            }
        }
        month.setDataList(monthList);
        monthPos = Math.min(monthPos, monthList.size() - 1);
        month.setInitPosition(monthPos);

        // Whenever currentMonth is in the list, the selection moves back to it and overrides the
        // clamped position. This happens on every rebuild, not just the first.
        for (int i = 0; i < monthList.size(); i++)
        {
            if (format2LenStr(currentMonth).equals(monthList.get(i)))
            {
                month.setInitPosition(i);
                this.monthPos = i;
            }
        }
    }

    /**
     * dayLength is the length of the chosen month (getActualMaximum, counted from the 1st so that
     * setting the month does not roll over into the next one).
     */
    private void initDayPickerView(LoopView day)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, minYear + yearPos);

        int dayLength;
        dayList.clear();
        // Only the first month of the first year starts its day list at minDay; every other month
        // runs from 1 to its length.
        if (yearPos == 0)
        {
            if (monthPos == 0)
            {
                // Example: minMonth 4 becomes the 0-based month 3, and with minDay 10 that month
                // yields "10".."30", 21 entries.
                calendar.set(Calendar.MONTH, minMonth - 1);
                dayLength = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                if (minDay > dayLength || minDay <= 0)
                {
                    throw new IllegalArgumentException("No such date [date = " + minDay + "]");
                }
                for (int i = minDay; i <= dayLength; i++)
                {
                    dayList.add(format2LenStr(i));
                }
            }
            else
            {
                // In the first year monthPos indexes a list that begins at minMonth, so minMonth +
                // monthPos - 1 is the 0-based calendar month.
                calendar.set(Calendar.MONTH, minMonth + monthPos - 1);
                dayLength = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                if (minDay <= 0)
                {
                    throw new IllegalArgumentException("No such date [date = " + minDay + "]");
                }
                for (int i = 1; i <= dayLength; i++)
                {
                    dayList.add(format2LenStr(i));
                }
            }
        }
        else
        {
            // In later years the list begins at month 1, so monthPos itself is the 0-based
            // calendar month.
            calendar.set(Calendar.MONTH, monthPos);
            dayLength = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            if (minDay <= 0)
            {
                throw new IllegalArgumentException("No such date [date = " + minDay + "]");
            }
            for (int i = 1; i <= dayLength; i++)
            {
                dayList.add(format2LenStr(i));
            }
        }
        day.setDataList(dayList);
        // A day picked in a longer month moves to the last day of this one.
        dayPos = Math.min(dayPos, dayList.size() - 1);
        day.setInitPosition(dayPos);
        // Until currentDay has been matched, a day past the end of the month being built throws
        // here. Once it is matched, currentDay is -1, so neither this check nor the loop below
        // affects later rebuilds.
        if(this.currentDay>dayLength)
        {
            throw new IllegalArgumentException("No such date [date = " + this.currentDay + "] in month " + this.currentMonth);
        }
        for (int i = 0; i < dayList.size(); i++)
        {
            if(format2LenStr(this.currentDay).equals(dayList.get(i)))
            {
                // Clearing currentDay makes the preselection apply once, so scrolling the month or
                // year afterwards keeps dayPos instead of jumping back.
                this.currentDay = -1;
                day.setInitPosition(i);
                this.dayPos = i;
            }
        }
    }

    /**
     * Pads values below 10 to two characters (7 becomes "07"), so list entries and the strings
     * matched against them share one form.
     */
    private String format2LenStr(int num)
    {
        return (num < 10) ? "0" + num : String.valueOf(num);
    }

    /**
     * 获取屏幕宽
     */
    private int getScreenWidth(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取屏幕高
     */
    private int getScreenHeight(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * Turns wheel indices back into a date by adding each index to the first value of its list.
     * The year list starts at minYear, the months start at minMonth only in the first year, and
     * the days start at minDay only in that year's first month. Example: with minMonth 4, minDay
     * 10 and yearPos 0, monthPos 0 and dayPos 5 report month 4, day 15, while monthPos 2 and
     * dayPos 5 report month 6, day 6.
     */
    @Override
    public void onClick(View view)
    {

        switch (view.getId())
        {
            case R.id.tvCancel:
                if (dialog != null)
                {
                    dialog.dismiss();
                }
                break;

            case R.id.tvConfirm:
                if (callback != null)
                {
                    if (this.yearPos == 0)
                    {
                        if (this.monthPos == 0)
                        {
                            callback.onSelected(this.minYear + this.yearPos, this.minMonth +
                                    this.monthPos, this.minDay + this.dayPos);
                        }
                        else
                        {
                            callback.onSelected(this.minYear + this.yearPos, this.minMonth +
                                    this.monthPos, this.dayPos + 1);
                        }
                    }
                    else
                    {
                        callback.onSelected(this.minYear + this.yearPos, this.monthPos +
                                1, this.dayPos + 1);
                    }


                }
                // The dialog closes on confirm even when no callback is set.
                dialog.dismiss();
                break;
        }
    }
}
