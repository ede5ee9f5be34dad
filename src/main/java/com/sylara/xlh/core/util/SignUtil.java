/*
 * Builds a request signature: keys are sorted, each pair whose key and value are both non-empty is
 * joined as key then value, a fixed salt is appended, and the whole string is hashed with
 * EncryptUtil.encryptSHA1.
 */
package com.sylara.xlh.core.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 签名
 */
public class SignUtil {
    public static String sign(Map<String, String> params) {
        StringBuilder stringBuilder = new StringBuilder();
        if (params != null) {
            Set<String> stringSet = params.keySet();
            List<String> keys = new ArrayList<>(stringSet);
            // Sorting makes the signature independent of the map's iteration order.
            Collections.sort(keys);
            for (int i = 0; i < keys.size(); i++) {
                // Pairs with an empty key or value are left out, so {b:"2", a:"1", c:""} gives
                // "a1b2" before the salt.
                if (!TextUtils.isEmpty(keys.get(i)) && !TextUtils.isEmpty(params.get(keys.get(i)))) {
                    stringBuilder.append(keys.get(i)).
                            append(params.get(keys.get(i)));
                }
            }
        }
        stringBuilder.append("YOUR_SIGN_SALT");//最后叠加盐值
        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            return EncryptUtil.encryptSHA1(stringBuilder.toString());
        }

        return null;
    }
}
