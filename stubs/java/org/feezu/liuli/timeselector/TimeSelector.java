/*
 * Stand-in for the time-selector library's TimeSelector (not served by any registry): show() opens
 * a dialog with one NumberPicker per field of the mode (YM: year, month; YMDHM: year, month, day,
 * hour, minute) and 取消 / 确定. 确定 hands the ResultHandler the chosen time as
 * "yyyy-MM-dd HH:mm", kept within the start and end given to the constructor ("yyyy-MM-dd HH:mm"
 * or "yyyy-M-d"; a date alone means 00:00 for the start and 23:59 for the end). Fields the mode
 * does not show are day 1 and 00:00.
 */
package org.feezu.liuli.timeselector;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeSelector {

    public enum MODE {
        YM,
        YMDHM
    }

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT_TIME = "yyyy-MM-dd HH:mm";
    private static final String FORMAT_DATE = "yyyy-MM-dd";

    private final Context context;
    private final ResultHandler handler;
    private final Calendar start;
    private final Calendar end;
    private MODE mode = MODE.YMDHM;
    private boolean loop = true;

    public TimeSelector(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        start = parse(startDate, false);
        Calendar parsedEnd = parse(endDate, true);
        end = parsedEnd.before(start) ? (Calendar) start.clone() : parsedEnd;
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
    }

    public void show() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button("取消");
        TextView confirm = button("确定");
        View gap = new View(context);
        bar.addView(cancel);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker year = picker(row, start.get(Calendar.YEAR), end.get(Calendar.YEAR),
                start.get(Calendar.YEAR));
        final NumberPicker month = picker(row, 1, 12, start.get(Calendar.MONTH) + 1);
        final NumberPicker day;
        final NumberPicker hour;
        final NumberPicker minute;
        if (mode == MODE.YMDHM) {
            // The day, hour and minute wheels here always span the whole month and the whole day,
            // and the month wheel always spans 1 to 12. The library instead narrows each wheel at
            // the start and end year, month, day and hour, so a time outside the range cannot be
            // picked at all.
            day = picker(row, 1, start.getActualMaximum(Calendar.DAY_OF_MONTH),
                    start.get(Calendar.DAY_OF_MONTH));
            hour = picker(row, 0, 23, start.get(Calendar.HOUR_OF_DAY));
            minute = picker(row, 0, 59, start.get(Calendar.MINUTE));
            NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    Calendar c = Calendar.getInstance();
                    c.clear();
                    c.set(year.getValue(), month.getValue() - 1, 1);
                    day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
                    day.setWrapSelectorWheel(loop);
                }
            };
            year.setOnValueChangedListener(monthLength);
            month.setOnValueChangedListener(monthLength);
        } else {
            day = null;
            hour = null;
            minute = null;
        }
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar chosen = Calendar.getInstance();
                chosen.clear();
                chosen.set(year.getValue(), month.getValue() - 1,
                        day == null ? 1 : day.getValue(),
                        hour == null ? 0 : hour.getValue(),
                        minute == null ? 0 : minute.getValue());
                // Because the wheels are not narrowed, a time outside the range can be chosen and
                // is pulled back to start or end only here. For example, with a start of
                // 2020-03-10 08:00, choosing 2020-03-01 00:00 returns "2020-03-10 08:00".
                if (chosen.before(start)) {
                    chosen = (Calendar) start.clone();
                } else if (chosen.after(end)) {
                    chosen = (Calendar) end.clone();
                }
                dialog.dismiss();
                handler.handle(new SimpleDateFormat(FORMAT_TIME, Locale.getDefault())
                        .format(chosen.getTime()));
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private NumberPicker picker(LinearLayout row, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(loop);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        row.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private TextView button(String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    /** A "yyyy-MM-dd HH:mm" or date-only string; a date alone is 00:00 or, for an end, 23:59. */
    private static Calendar parse(String text, boolean isEnd) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (text == null) {
            return c;
        }
        try {
            c.setTime(new SimpleDateFormat(FORMAT_TIME, Locale.getDefault()).parse(text));
            return c;
        } catch (ParseException ignored) {
            // Not date and time: try a date alone below.
        }
        try {
            c.setTime(new SimpleDateFormat(FORMAT_DATE, Locale.getDefault()).parse(text));
            if (isEnd) {
                c.set(Calendar.HOUR_OF_DAY, 23);
                c.set(Calendar.MINUTE, 59);
            }
        } catch (ParseException ignored) {
            // Unreadable: the current time stands for it.
        }
        return c;
    }
}
