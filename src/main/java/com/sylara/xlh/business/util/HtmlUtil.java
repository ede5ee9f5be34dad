/*
 * Decodes HTML character references in one regex scan. Each match is replaced from a fixed table
 * of named entities or by its decimal or hex code point, and everything else is copied through
 * unchanged.
 */
package com.sylara.xlh.business.util;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTML 实体解码
 */
public class HtmlUtil {

    /**
     * Group 1 is the text between & and ;, which is a # number, a #x hex number, or a name
     * starting with a letter. So "&1;" or a bare "&" is never matched.
     */
    private static final Pattern ENTITY = Pattern.compile("&(#[0-9]+|#[xX][0-9a-fA-F]+|[a-zA-Z][a-zA-Z0-9]*);");
    private static final Map<String, String> NAMED = new HashMap<>();

    static {
        NAMED.put("lt", "<");
        NAMED.put("gt", ">");
        NAMED.put("amp", "&");
        NAMED.put("quot", "\"");
        NAMED.put("apos", "'");
        NAMED.put("nbsp", " ");
        NAMED.put("copy", "\u00A9");
        NAMED.put("reg", "\u00AE");
        NAMED.put("trade", "\u2122");
        NAMED.put("hellip", "\u2026");
        NAMED.put("mdash", "\u2014");
        NAMED.put("ndash", "\u2013");
        NAMED.put("lsquo", "\u2018");
        NAMED.put("rsquo", "\u2019");
        NAMED.put("ldquo", "\u201C");
        NAMED.put("rdquo", "\u201D");
        NAMED.put("middot", "\u00B7");
        NAMED.put("times", "\u00D7");
        NAMED.put("divide", "\u00F7");
        NAMED.put("yen", "\u00A5");
    }

    /**
     * 把 HTML 实体（&amp;lt; &amp;gt; &amp;amp; &amp;quot; &amp;#39; &amp;nbsp; 等，及 &amp;#十进制; &amp;#x十六进制;）
     * 还原为字符。One pass only: "&amp;amp;lt;" becomes "&amp;lt;". Unknown entities stay as they are;
     * &amp;nbsp; becomes a plain space.
     */
    public static String htmlDecode(String text) {
        // Without any '&' there is nothing to replace, so the same string is returned without
        // building a copy.
        if (text == null || text.indexOf('&') < 0) {
            return text;
        }
        Matcher matcher = ENTITY.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String name = matcher.group(1);
            String replacement = null;
            if (name.charAt(0) == '#') {
                try {
                    // Example: "&#x41;" parses "41" in base 16 to 65 and becomes "A"; "&#65;"
                    // parses "65" to the same value.
                    int code = (name.charAt(1) == 'x' || name.charAt(1) == 'X')
                            ? Integer.parseInt(name.substring(2), 16)
                            : Integer.parseInt(name.substring(1));
                    // Values past the Unicode range, such as &#1114112;, are kept as typed.
                    if (Character.isValidCodePoint(code)) {
                        replacement = new String(Character.toChars(code));
                    }
                } catch (NumberFormatException ignored) {
                    // too long a number: left as it is
                }
            } else {
                replacement = NAMED.get(name);
            }
            // Quoting is needed because a replacement such as "$" (from &#36;) would otherwise be
            // read as a group reference and throw.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(
                    replacement != null ? replacement : matcher.group()));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
