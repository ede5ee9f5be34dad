/*
 * Splits rich-text HTML into img tags and the text between them, and pulls the src value out of
 * one tag. A caller can walk the pieces from cutStringByImgTag and pass each tag piece to
 * getImgSrc.
 */
package com.sylara.xlh.core.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类（富文本中的图片标签）
 */
public class StringUtils {

    private static final Pattern IMG_TAG = Pattern.compile("<img\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * The value may be double-quoted, single-quoted or bare; the capture stops at a quote,
     * whitespace or '>', so src="a b.png" yields "a".
     */
    private static final Pattern IMG_SRC = Pattern.compile("\\bsrc\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE);

    /**
     * 按 img 标签切分：每个 &lt;img …&gt; 标签单独成段，标签之间的文字各成一段，顺序不变，
     * 所以把各段依次拼接即得原文。空段不返回。
     * e.g. "a&lt;img src='x'&gt;b" gives ["a", "&lt;img src='x'&gt;", "b"].
     */
    public static List<String> cutStringByImgTag(String html) {
        List<String> pieces = new ArrayList<>();
        if (html == null) {
            return pieces;
        }
        Matcher matcher = IMG_TAG.matcher(html);
        int start = 0;
        while (matcher.find()) {
            // A tag at the very start, or straight after another tag, adds no empty text piece.
            if (matcher.start() > start) {
                pieces.add(html.substring(start, matcher.start()));
            }
            pieces.add(matcher.group());
            start = matcher.end();
        }
        if (start < html.length()) {
            pieces.add(html.substring(start));
        }
        return pieces;
    }

    /**
     * img 标签的 src 值（不含引号）；没有 src 时返回 ""。
     */
    public static String getImgSrc(String imgTag) {
        if (imgTag == null) {
            return "";
        }
        Matcher matcher = IMG_SRC.matcher(imgTag);
        return matcher.find() ? matcher.group(1) : "";
    }
}
