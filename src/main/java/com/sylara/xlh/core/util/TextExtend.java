/*
 * Static Android text helpers that share no state. Several build SpannableStringBuilder styling
 * that enlarges, shrinks or recolors one part of a string, found by a regex, a separator or a
 * leading ¥. Others check phone numbers, amounts, ID numbers and bank card numbers, where
 * isBankCard recomputes a Luhn check digit through getBankCardCheckCode and compares it with the
 * last digit. formatStorage renders byte counts, and SpanColorHolder ranges are turned into color
 * spans by setSpanTextView.
 */
package com.sylara.xlh.core.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextExtend {
    /**
     * 特殊颜色显示 现价
     */
    public static SpannableStringBuilder getSalePrice(String text, int color) {

        // The pattern takes the first run of digits with an optional decimal part, so in "现价
        // 12.5元" the match is "12.5", which gets the color and double size.
        Pattern p = Pattern.compile("[\\d]+\\.?[\\d]*");
        Matcher m = p.matcher(text);
        int stmp = 0;
        int etmp = 0;
        if (m.find()) {
            stmp = m.start();
            etmp = m.end();
        }
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(color), stmp, etmp, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new RelativeSizeSpan(2.0f), stmp, etmp, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    /**
     * 多色显示
     */
    public static SpannableStringBuilder getMultiColorText(String text, int color) {
        int len = text.length();
        int stmp = 0;
        // A full-width colon is checked before a space, and the span starts just after the last
        // one, so "价格：100" colors "100". With neither character, the whole text is colored.
        if (text.contains("：")) {
            stmp = text.lastIndexOf("：") + 1;
        } else if (text.contains(" ")) {
            stmp = text.lastIndexOf(" ") + 1;
        }
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(color), stmp, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    /**
     * 价格多字号显示
     */
    public static SpannableStringBuilder getMultiSizeText(String text) {
        int len = text.length();
        int stmp = 0;
        // The first separator found in this order decides where shrinking starts. For "¥12.50" it
        // starts at the '.', so ".50" is drawn at 0.7 size, and the leading ¥ is shrunk separately
        // below. With no separator, only the last character shrinks.
        if (text.contains(".")) {
            stmp = text.lastIndexOf(".");
        } else if (text.contains("万")) {
            stmp = text.lastIndexOf("万");
        } else if (text.contains("元")) {
            stmp = text.lastIndexOf("元");
        } else if (text.contains("/")) {
            stmp = text.lastIndexOf("/");
        } else {
            stmp = text.length() - 1;
        }
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new RelativeSizeSpan(0.7f), stmp, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (text.startsWith("¥")) {
            style.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return style;
    }

    /**
     * 价格符号小字号显示
     */
    public static SpannableStringBuilder getMultiSizeText1(String text) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        if (text.startsWith("¥")) {
            style.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return style;
    }

    /**
     * 倒计时多字号显示
     */
    public static SpannableStringBuilder getCountDownText(String text) {
        // Line breaks are inserted after each 天 and 分 before measuring, so len and the index refer
        // to the expanded text. "2天3时" becomes "2天\n3时" and shrinks from index 1 to the end.
        // Without 天, the whole text is shrunk.
        text = text.replace("天", "天\n").replace("分", "分\n");
        int len = text.length();
        int stmp = 0;
        if (text.contains("天")) {
            stmp = text.lastIndexOf("天");
        }
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new RelativeSizeSpan(0.8f), stmp, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    /**
     * 判断手机格式是否正确
     *
     * @param mobile 手机号
     * @return boolean
     */
    public static boolean isMobile(String mobile) {
        // Only the length is tested: any string of exactly 11 characters passes.
        if (TextUtils.isEmpty(mobile))
            return false;
        return mobile.length() == 11;
    }

    public static boolean isPhone(String tel) {
        String regex = "^(010|02[0-9]|0[3456789][1-9][0-9])[0-9]{5,10}$";//区号+普通电话
        String regex1 = "^[1-9]{1}[0-9]{5,8}$";//普通电话

        // Strings longer than 9 characters must start with 010, 02x or a 0 followed by three
        // digits, then 5 to 10 digits. Shorter ones must be 6 to 9 digits not starting with 0.
        if (tel.length() > 9)
            return Pattern.matches(regex, tel);
        else
            return Pattern.matches(regex1, tel);

    }


    /**
     * 判断金额是否正确
     *
     * @param amount 金额
     * @return boolean
     */
    public static boolean isNumber(String amount) {
        if (TextUtils.isEmpty(amount))
            return false;
        else if (TextUtils.isDigitsOnly(amount))
            return true;
        else {
            String regex = "[-+]{0,1}\\d+\\.\\d*|[-+]{0,1}\\d*\\.\\d+";
            // matches() passes the text only if the whole of it is a signed decimal, so "-.5" and "3." both
            // pass.
            return Pattern.compile(regex).matcher(amount).matches();
        }
    }

    /**
     * 判断手机格式是否错误
     *
     * @param mobile 手机号
     * @return boolean
     */
    public static boolean isNotMobile(String mobile) {
        return !isMobile(mobile);
    }

    /**
     * 判断身份证格式是否错误
     *
     * @param idcard 身份证
     * @return boolean
     */
    public static boolean isNotIDCard(String idcard) {
        return !isIDCard(idcard);
    }

    /**
     * 判断身份证格式是否正确
     *
     * @param idcard 身份证
     * @return boolean
     */
    public static boolean isIDCard(String idcard) {
        // Accepts 15 digits, 18 digits, or 17 digits followed by X, x, Y or y; only the shape of
        // the string is tested.
        return idcard != null && idcard.matches("(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x|Y|y)$)");
    }

    /**
     * 格式化文件存储单位
     *
     * @param fileS 存储文件大小
     * @return String
     */
    public static String formatStorage(long fileS) {// 转换文件大小
        String fileSizeString = "";
        // Thresholds are powers of 1024, so 1536 bytes gives "1.5 KB". Values above 100 in MB or
        // KB drop the decimal, so 150 × 1024 × 1024 bytes gives "150 MB".
        if (fileS >= 1024 * 1024 * 1024) {
            fileSizeString = String.format("%.1f GB", (float) fileS / (1024 * 1024 * 1024));
        } else if (fileS >= 1024 * 1024) {
            float size = (float) fileS / (1024 * 1024);
            String f = size > 100 ? "%.0f MB" : "%.1f MB";
            fileSizeString = String.format(f, size);
        } else if (fileS >= 1024) {
            float size = (float) fileS / 1024;
            String f = size > 100 ? "%.0f KB" : "%.1f KB";
            fileSizeString = String.format(f, size);
        } else {
            fileSizeString = String.format("%d B", fileS);
        }
        return fileSizeString;
    }


    public static boolean isNotBankCard(String bankCard) {
        return !isBankCard(bankCard);
    }

    /**
     * 校验银行卡卡号
     */
    public static boolean isBankCard(String bankCard) {
        int length = bankCard.length();
        if (length == 0)
            return false;
        // The check digit is recomputed from every character but the last and compared with the
        // last one. A one-character input leaves an empty prefix, which yields 'N' and so false.
        char lastNum = getBankCardCheckCode(bankCard.substring(0, length - 1));
        if (lastNum == 'N')
            return false;

        return bankCard.charAt(bankCard.length() - 1) == lastNum;
    }

    /**
     * 从不含校验位的银行卡卡号采用 Luhm 校验算法获得校验位
     */
    private static char getBankCardCheckCode(String nonCheckCodeBankCard) {
        if (null == nonCheckCodeBankCard || nonCheckCodeBankCard.trim().length() == 0
                || !nonCheckCodeBankCard.matches("\\d+")) {
            //如果传的不是数据返回N
            return 'N';
        }
        char[] chs = nonCheckCodeBankCard.trim().toCharArray();
        int luhmSum = 0;
        // Walking from the rightmost digit, each digit at an even j is doubled and its two digits
        // are summed. For "7992739871" the total is 67, so the check digit is 10 - 7 = 3.
        for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            if (j % 2 == 0) {
                k *= 2;
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        // When the sum is already a multiple of 10, the check digit is '0' rather than 10.
        return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
    }


    /**
     * 部分变色位置类
     */

    public static class SpanColorHolder {
        /**
         * Char indexes into the string passed to setSpanTextView, which reads these fields
         * directly.
         */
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
        // With no holders, the plain string is set and no spans are built.
        if (holders == null || holders.length == 0) {
            textView.setText(s);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(s);
        for (int i = 0; i < holders.length; i++) {
            SpanColorHolder h = holders[i];
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(h.color);
            // Each range must lie within s or setSpan throws. EXCLUSIVE_INCLUSIVE lets text later
            // inserted at a range's end take that range's color.
            builder.setSpan(foregroundColorSpan, h.start, h.end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        }
        textView.setText(builder);
    }
}
