/*
 * Encodes bytes as Base64 text with no line breaks. Each full 3-byte group becomes four
 * characters, and a tail of one or two bytes is padded with '=' up to four characters. Null input
 * returns null.
 */
package com.sylara.xlh.alipay;

/**
 * 标准 Base64 编码（RFC 4648 字母表，带 '=' 填充，不换行）。
 */
public final class Base64 {

    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    private Base64() {
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        // The capacity is the exact output length: 5 bytes give (5+2)/3*4 = 8 characters.
        StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4);
        int i = 0;
        for (; i + 2 < data.length; i += 3) {
            // Masking with 0xFF stops negative bytes from sign-extending; the 24 bits are then cut
            // into four 6-bit alphabet indexes.
            int n = ((data[i] & 0xFF) << 16) | ((data[i + 1] & 0xFF) << 8) | (data[i + 2] & 0xFF);
            sb.append(ALPHABET[(n >> 18) & 0x3F]).append(ALPHABET[(n >> 12) & 0x3F])
                    .append(ALPHABET[(n >> 6) & 0x3F]).append(ALPHABET[n & 0x3F]);
        }
        int rest = data.length - i;
        if (rest == 1) {
            // One leftover byte fills two characters followed by "=="; for example, byte 0x4D
            // encodes as "TQ==".
            int n = (data[i] & 0xFF) << 16;
            sb.append(ALPHABET[(n >> 18) & 0x3F]).append(ALPHABET[(n >> 12) & 0x3F]).append("==");
        } else if (rest == 2) {
            int n = ((data[i] & 0xFF) << 16) | ((data[i + 1] & 0xFF) << 8);
            sb.append(ALPHABET[(n >> 18) & 0x3F]).append(ALPHABET[(n >> 12) & 0x3F])
                    .append(ALPHABET[(n >> 6) & 0x3F]).append('=');
        }
        return sb.toString();
    }
}
