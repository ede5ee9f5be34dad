/*
 * Colors chosen character ranges of a TextView's text: callers describe each range with a
 * SpanColorHolder, and setSpanTextView turns every holder into a foreground color span before
 * setting the text.
 */
package com.sylara.xlh.core.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 纯字符串工具类
 */
public class TextStringUtils {


    /**
     * 部分变色位置类
     */

    public static class SpanColorHolder {
        int start, end, color;

        /**
         * 需要定制颜色的位置
         *
         * @param start 开始位置
         * @param end   结束位置
         * @param color color
         */
        public SpanColorHolder(int start, int end, int color) {
            this.start = start;
            this.end = end;
            this.color = color;
        }
    }

    public static void setSpanTextView(TextView textView, String s, SpanColorHolder... holders) {
        // Without holders, the text is set with no styling.
        if (holders == null || holders.length == 0) {
            textView.setText(s);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(s);
        for (int i = 0; i < holders.length; i++) {
            TextStringUtils.SpanColorHolder h = holders[i];
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(h.color);
            // A range outside the string makes setSpan throw. EXCLUSIVE_INCLUSIVE extends the
            // color to text later inserted at the range's end.
            builder.setSpan(foregroundColorSpan, h.start, h.end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        }
        textView.setText(builder);
    }


}
