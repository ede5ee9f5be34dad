package com.sylara.xlh.core.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 编码工具类
 */
public class CodingUtil {

    /**
     * URL 解码（UTF-8）。Text that is not valid URL encoding comes back unchanged.
     */
    public static String urlDecode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
